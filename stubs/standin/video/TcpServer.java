// Stand-in plumbing for the live-video platform's servers (login, control, media): a TCP listener on 127.0.0.1.
package standin.video;

import com.message.codec.MessageCodec;
import com.message.util.MessageParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Accepts connections on 127.0.0.1 and serves each on its own daemon thread. The login and control
 * servers speak the platform's messages: a 4-byte big-endian length, then that many bytes of UTF-8
 * text (one MessageCodec document).
 */
abstract class TcpServer implements Runnable {
    final VideoPlatform platform;
    private final ServerSocket server;
    private final List<Socket> open = new ArrayList<Socket>();

    TcpServer(VideoPlatform platform, int port) throws IOException {
        this.platform = platform;
        this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Serves one connection until the peer leaves (an IOException ends it). */
    abstract void serve(Socket socket) throws IOException;

    final void start() {
        Thread t = new Thread(this, getClass().getSimpleName());
        t.setDaemon(true);
        t.start();
    }

    final int port() {
        return server.getLocalPort();
    }

    @Override
    public final void run() {
        while (!server.isClosed()) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (open) {
                open.add(s);
            }
            Thread t = new Thread(getClass().getSimpleName() + "-" + s.getPort()) {
                @Override
                public void run() {
                    try {
                        serve(s);
                    } catch (IOException e) {
                        // the peer closed the link
                    } finally {
                        close(s);
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }
    }

    /** Closes every open connection; the listener stays. */
    final void dropConnections() {
        List<Socket> all;
        synchronized (open) {
            all = new ArrayList<Socket>(open);
        }
        for (Socket s : all) {
            close(s);
        }
    }

    final void stop() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        dropConnections();
    }

    private void close(Socket s) {
        synchronized (open) {
            open.remove(s);
        }
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    static Map<String, String> readMessage(DataInputStream in) throws IOException {
        int len = in.readInt();
        if (len < 0 || len > 1 << 20) {
            throw new IOException("bad frame length " + len);
        }
        byte[] data = new byte[len];
        in.readFully(data);
        return MessageParser.parse(new String(data, StandardCharsets.UTF_8));
    }

    /** A reply to request: its commandid, commandtype and commandname, plus the given fields. */
    static void writeReply(DataOutputStream out, Map<String, String> request, HashMap<String, String> fields)
            throws IOException {
        fields.put("commandid", request.get("commandid"));
        fields.put("commandtype", request.get("commandtype"));
        fields.put("commandname", request.get("commandname"));
        byte[] data = MessageCodec.encode(fields).getBytes(StandardCharsets.UTF_8);
        out.writeInt(data.length);
        out.write(data);
        out.flush();
    }
}
