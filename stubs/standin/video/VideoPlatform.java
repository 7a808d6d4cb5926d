// Stand-in for the live-video platform that com.sdk.ListActivity/PlayActivity use: its login, control and media servers on 127.0.0.1, from video-data.json.
package standin.video;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Usage: {@code VideoPlatform p = VideoPlatform.start();} (login server on 8006, the port the
 * client uses; control and media servers on free ports), point the client at it with
 * {@code System.setProperty("video.login.hosts", "127.0.0.1")}, and {@code p.stop()} at the end.
 * The data file holds accounts (user, password, userid = root node, clubname, expires, keeplivetime
 * ms), nodes (id, name, parent, active) and cameras (id, name, node, active, ptz, color, sound).
 */
public final class VideoPlatform {
    public static final int LOGIN_PORT = 8006;

    private final JSONObject data;
    /** What the control server accepted, as "user commandname" ("user 1001 refused" for refusals). */
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private LoginServer login;
    private ControlServer control;
    private MediaServer media;

    private VideoPlatform(JSONObject data) {
        this.data = data;
    }

    public static VideoPlatform start() throws IOException {
        return start(LOGIN_PORT, 0, 0);
    }

    /** Ports 0 take any free port. */
    public static VideoPlatform start(int loginPort, int controlPort, int mediaPort) throws IOException {
        VideoPlatform p;
        try (InputStream in = VideoPlatform.class.getResourceAsStream("video-data.json")) {
            p = new VideoPlatform(JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        try {
            p.media = new MediaServer(p, mediaPort);
            p.control = new ControlServer(p, controlPort);
            p.login = new LoginServer(p, loginPort);
        } catch (IOException e) {
            p.stop();
            throw e;
        }
        p.media.start();
        p.control.start();
        p.login.start();
        return p;
    }

    public int getLoginPort() {
        return login.port();
    }

    public int getControlPort() {
        return control.port();
    }

    public int getMediaPort() {
        return media.port();
    }

    public void stop() {
        for (TcpServer s : new TcpServer[] {login, control, media}) {
            if (s != null) {
                s.stop();
            }
        }
    }

    /** Cuts every control-server session, as a lost network would; clients must log in again. */
    public void dropSessions() {
        control.dropConnections();
    }

    /** How many times the control server accepted commandname from user ("1001 refused" counts refusals). */
    public int count(String user, String commandname) {
        return Collections.frequency(new ArrayList<String>(received), user + " " + commandname);
    }

    void record(String user, String what) {
        received.add(user + " " + what);
    }

    JSONObject account(String user) {
        return find("accounts", "user", user);
    }

    JSONObject camera(String id) {
        return find("cameras", "id", id);
    }

    /** 1 if user exists, md5hex(password) equals encoded and the account has not expired; else -2, -1 or -5. */
    int login(String user, String encoded) {
        JSONObject a = account(user);
        if (a == null) {
            return -2;
        }
        if (!md5(a.getString("password")).equals(encoded)) {
            return -1;
        }
        if (LocalDate.parse(a.getString("expires")).isBefore(LocalDate.now())) {
            return -5;
        }
        return 1;
    }

    /** Fills reply with the child nodes (1002) or the cameras (1003) of nodeId. */
    void list(String commandname, String nodeId, HashMap<String, String> reply) {
        boolean nodes = "1002".equals(commandname);
        String[] keys = nodes
                ? new String[] {"nodeidlist", "nodenamelist", "parentidlist", "activelist",
                        "subcameracountlist", "subnodecountlist"}
                : new String[] {"cameraidlist", "cameranamelist", "parentnodeidlist", "attermlist",
                        "activelist", "ptzflaglist", "serveriplist", "serverportlist"};
        StringBuilder[] lists = new StringBuilder[keys.length];
        for (int i = 0; i < keys.length; i++) {
            lists[i] = new StringBuilder();
        }
        JSONArray items = data.getJSONArray(nodes ? "nodes" : "cameras");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            String id = item.getString("id");
            if (!nodeId.equals(item.getString(nodes ? "parent" : "node"))) {
                continue;
            }
            // a logged-in account is within its term, so every camera it sees is "at term" (1)
            Object[] values = nodes
                    ? new Object[] {id, item.getString("name"), nodeId, item.getIntValue("active"),
                            children("cameras", "node", id), children("nodes", "parent", id)}
                    : new Object[] {id, item.getString("name"), nodeId, 1, item.getIntValue("active"),
                            item.getIntValue("ptz"), "127.0.0.1", getMediaPort()};
            for (int k = 0; k < keys.length; k++) {
                lists[k].append(values[k]).append(',');
            }
        }
        for (int k = 0; k < keys.length; k++) {
            reply.put(keys[k], lists[k].toString());
        }
    }

    private int children(String array, String key, String id) {
        int n = 0;
        JSONArray items = data.getJSONArray(array);
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(items.getJSONObject(i).getString(key))) {
                n++;
            }
        }
        return n;
    }

    private JSONObject find(String array, String key, String value) {
        JSONArray items = data.getJSONArray(array);
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
