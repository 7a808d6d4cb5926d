// Stand-in for the video platform's TCP transport (com.transport), written from the callers in app.session.
package com.transport;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP client carrying one message per frame. Wire format, both directions: a 4-byte big-endian
 * length N, then N bytes of payload (the UTF-8 text of one message). Each received frame goes to
 * the listener's onMessage(byte[]) on a reader thread; a lost link calls resetConnection().
 */
public class TransportClient {
    /** Largest payload accepted; a longer length means a garbled stream. */
    public static final int MAX_FRAME = 1 << 20;
    private static final int CONNECT_TIMEOUT = 5000;

    private TransportListener listener;
    private Socket socket;
    private DataOutputStream out;
    private boolean finished;

    /** Process-wide set-up before a client is used; plain sockets need none. */
    public static void prepare() {
    }

    /** Process-wide settings after init(); plain sockets need none. */
    public static void configure() {
    }

    /** Puts this client in the unconnected, usable state. */
    public synchronized void init() {
        close();
        finished = false;
    }

    public void setListener(TransportListener listener) {
        this.listener = listener;
    }

    /** Opens a link to host:port (replacing any current one) and starts reading; false on failure. */
    public boolean connect(String host, int port) {
        final Socket s = new Socket();
        try {
            synchronized (this) {
                if (finished) {
                    return false;
                }
            }
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
            s.setTcpNoDelay(true);
            synchronized (this) {
                close();
                socket = s;
                out = new DataOutputStream(s.getOutputStream());
            }
        } catch (IOException e) {
            closeQuietly(s);
            return false;
        }
        Thread reader = new Thread("transport-reader") {
            @Override
            public void run() {
                read(s);
            }
        };
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    /** Sends data as one frame. */
    public synchronized void send(byte[] data) throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }

    public synchronized boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    /**
     * Drops the current link. With false the client may connect again (a stale link is dropped);
     * with true the client is finished with, and later connect() calls fail.
     */
    public synchronized void setEnabled(boolean done) {
        close();
        if (done) {
            finished = true;
        }
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                int len = in.readInt();
                if (len < 0 || len > MAX_FRAME) {
                    throw new IOException("bad frame length " + len);
                }
                byte[] data = new byte[len];
                in.readFully(data);
                TransportListener l = listener;
                if (l != null) {
                    l.onMessage(data);
                }
            }
        } catch (IOException e) {
            boolean lost;
            synchronized (this) {
                lost = s == socket;
                if (lost) {
                    close();
                }
            }
            closeQuietly(s);
            TransportListener l = listener;
            if (lost && l != null) {
                l.resetConnection();
            }
        }
    }

    private void close() {
        closeQuietly(socket);
        socket = null;
        out = null;
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
