// Stand-in for the live-video platform's control server ("View-CS"): login 1001, node list 1002, camera list 1003, heartbeat 1029, key re-login 1030.
package standin.video;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * One connection is one session (app.session.CommandClient). 1001 and 1030 log it in when the
 * account exists, the password's MD5 matches and the account has not expired (else result -2, -1
 * or -5). Lists (1002, 1003) and heartbeats (1029) are answered only for the logged-in account's
 * own user id; list fields are comma-terminated ("a,b,").
 */
final class ControlServer extends TcpServer {

    ControlServer(VideoPlatform platform, int port) throws IOException {
        super(platform, port);
    }

    @Override
    void serve(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        JSONObject account = null;
        while (true) {
            Map<String, String> request = readMessage(in);
            String name = request.get("commandname");
            HashMap<String, String> reply = new HashMap<String, String>();
            if ("1001".equals(name) || "1030".equals(name)) {
                String user = request.get("user");
                int result = platform.login(user, request.get("1001".equals(name) ? "password" : "key"));
                account = result > 0 ? platform.account(user) : null;
                reply.put("result", String.valueOf(result));
                if (account != null && "1001".equals(name)) {
                    reply.put("userid", account.getString("userid"));
                    reply.put("clubname", account.getString("clubname"));
                    reply.put("keeplivetime", account.getString("keeplivetime"));
                    reply.put("moduleidlist", "");
                    reply.put("modulenamelist", "");
                    reply.put("maxonlinenum", "0");
                }
                platform.record(user, name + (result > 0 ? "" : " refused"));
            } else if (account == null) {
                continue;
            } else if ("1029".equals(name)) {
                platform.record(account.getString("user"), name);
            } else if (("1002".equals(name) || "1003".equals(name))
                    && account.getString("userid").equals(request.get("userid"))) {
                platform.list(name, request.get("nodeid"), reply);
            } else {
                continue;
            }
            writeReply(out, request, reply);
        }
    }
}
