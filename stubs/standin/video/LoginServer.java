// Stand-in for the live-video platform's login ("View-Mater") server: answers 1001 with the control server's address.
package standin.video;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * For each View-Mater 1001 (app.session.LoginClient) it replies result 1 with the control
 * server's ip and port; the account itself is checked by the control server.
 */
final class LoginServer extends TcpServer {

    LoginServer(VideoPlatform platform, int port) throws IOException {
        super(platform, port);
    }

    @Override
    void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        while (true) {
            Map<String, String> request = readMessage(in);
            if ("1001".equals(request.get("commandname")) && "View-Mater".equals(request.get("commandtype"))) {
                HashMap<String, String> reply = new HashMap<String, String>();
                reply.put("result", "1");
                reply.put("ip", "127.0.0.1");
                reply.put("port", String.valueOf(platform.getControlPort()));
                reply.put("msg", "");
                writeReply(out, request, reply);
            }
        }
    }
}
