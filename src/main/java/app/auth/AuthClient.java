package app.auth;

public final class AuthClient {
    ResultListener listener;

    String user;
    String server;
    String version;
    int port;
    StepHandler resultHandler;
    String[] servers;
    String errorMessage;
    String token;

    /**
     * Fixed version and port 8006 are used for server selection and login. resultHandler routes
     * step callbacks back to this client's listener.
     */
    public AuthClient(final String[] servers) {
        listener = null;
        user = "";
        server = "";
        version = "2.1.6";
        errorMessage = "";
        resultHandler = new StepRelay(this);
        this.servers = servers;
        port = 8006;
    }

    public final void setListener(final ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The ver argument is stored as server. Login runs on a new LoginThread, so this returns
     * immediately.
     */
    public final void login(final String mUser, final String ver, final String mToken) {
        user = mUser;
        server = ver;
        token = mToken;
        new LoginThread(this).start();
    }
}
