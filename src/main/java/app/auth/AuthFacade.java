package app.auth;

/**
 * init() creates the client once. Later init() calls are ignored, including the listener they
 * pass.
 */
public final class AuthFacade {
    private AuthClient client;

    public AuthFacade() {
        client = null;
    }

    /**
     * Does nothing before init(). Keep-alive is stopped and the client marked stopped before
     * reset() discards the singleton.
     */
    public final void logout() {
        if (client != null) {
            SessionManager.getInstance();
            SessionManager.getApi().stopKeepAlive();
            SessionManager.getInstance();
            SessionManager.getApi().getClient().setStopped(true);
            SessionManager.getInstance().reset();
        }
    }

    public final void report(String userId, String payload, int code) {
        if (client != null) {
            SessionManager.getInstance();
            SessionManager.getApi().getClient().sendCommand(userId, SessionManager.getInstance().getDeviceId(), payload, code);
        }
    }

    public final void login(String sessionId, String host, String token) {
        if (client != null) {
            client.login(sessionId, host, token);
        }
    }

    public final void init(String[] hosts, ResultListener listener) {
        if (client == null) {
            client = new AuthClient(hosts);
            client.setListener(listener);
        }
    }
}
