package app.auth;

import java.util.HashMap;

import app.session.ConnectionManager;

/**
 * getApi() returns null until getInstance() has run, which is why callers call getInstance()
 * first.
 */
public final class SessionManager {
    private static SessionManager instance = null;
    private static ConnectionManager api = null;

    private int counter;
    private int heartbeat;
    private String userName;
    private int level;
    private String sessionId;
    private String host;
    private String accessToken;
    private String secret;
    private String deviceId;
    private HashMap pairs;

    public SessionManager(){
        counter = 888888;
        heartbeat = 20000;
        userName = "";
        level = 0;
        sessionId = "";
        host = "";
        accessToken = "";
        secret = "";
        deviceId = "";
        pairs = new HashMap();
    }

    /**
     * Builds the singleton and the shared ConnectionManager lazily. After reset() both are rebuilt
     * here.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        if (api == null) {
            api = new ConnectionManager();
        }
        return instance;
    }

    public static ConnectionManager getApi() {
        return api;
    }

    public final void setLevel(int s) {
        level = s;
    }

    /**
     * Unparseable or null input is only logged and leaves the previous value, 20000 by default.
     */
    public final void setHeartbeat(String s) {
        try {
            heartbeat = Integer.valueOf(s).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole map and pairs entries by position. Keys without a value are dropped:
     * "a,b,c" with "1,2" gives {a=1, b=2}. A null argument throws after the map is already
     * cleared.
     */
    public final void putPairs(String keys, String values) {
        pairs.clear();
        String[] keyArr = keys.split(",");
        String[] valArr = values.split(",");
        for (int i = 0; i < keyArr.length; i++) {
            if (i < valArr.length) {
                pairs.put(keyArr[i], valArr[i]);
            }
        }
    }

    /**
     * Increments before returning, so the first id is 888889.
     */
    public final int nextId() {
        counter = counter + 1;
        return counter;
    }

    public final void setUserName(String s) {
        userName = s;
    }

    public final int getHeartbeat() {
        return heartbeat;
    }

    public final void setAccessToken(String s) {
        accessToken = s;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setSecret(String s) {
        secret = s;
    }

    public final int getLevel() {
        return level;
    }

    public final void setHost(String s) {
        host = s;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setSessionId(String s) {
        sessionId = s;
    }

    public final String getSecret() {
        return secret;
    }

    public final void setDeviceId(String s) {
        deviceId = s;
    }

    public final String getHost() {
        return host;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * Clears only some fields. accessToken, secret and heartbeat are left on this object, but
     * nulling instance and api makes the next getInstance() start from defaults.
     */
    public final void reset() {
        if (pairs != null) {
            pairs.clear();
        }
        host = "";
        sessionId = "";
        deviceId = "";
        userName = "";
        level = 0;
        api = null;
        instance = null;
    }
}
