// Stand-in for the video platform's transport callbacks (com.transport), written from the callers in app.session.
package com.transport;

/**
 * Callbacks of a TransportClient. They run on the client's reader thread.
 */
public interface TransportListener {
    /** The link was lost (read error or the peer closed it). */
    void resetConnection();

    /** One whole message: data is a byte[] holding exactly the payload of one frame. */
    void onMessage(Object data);
}
