package app.auth;

import szy.protocol.ServerAddressResponse;
import app.session.ServerSelector;

public final class LoginThread extends Thread {
    private AuthClient parent;

    protected LoginThread(final AuthClient client) {
        super();
        parent = client;
    }

    @Override
    public final void run() {
        SessionManager.getInstance();
        // Keep-alive is stopped before a new server is selected.
        SessionManager.getApi().stopKeepAlive();
        // The stopped flag is cleared before selection, so a logout during login still holds.
        SessionManager.getApi().getClient().setStopped(false);
        ServerSelector loginer = new ServerSelector(parent.servers, parent.port);
        ServerAddressResponse resp = loginer.login(parent.user, parent.version);
        if (resp != null) {
            // Results 1 and 5 both go on to QueryThread, storing the returned port as level
            // and the IP as user name. Result 5 also keeps the server message. Results other than
            // 1, 4 and 5 are reported as -7.
            if (resp.getResult() == 1) {
                SessionManager.getInstance().setLevel(resp.getPort());
                SessionManager.getInstance().setUserName(resp.getIp());
                new QueryThread(parent).start();
            } else if (resp.getResult() == 4) {
                parent.listener.onResult(-6, resp.getMsg(), null);
            } else if (resp.getResult() == 5) {
                SessionManager.getInstance().setLevel(resp.getPort());
                SessionManager.getInstance().setUserName(resp.getIp());
                parent.errorMessage = resp.getMsg();
                new QueryThread(parent).start();
            } else {
                parent.listener.onResult(-7, resp.getMsg(), null);
            }
        } else {
            // Reports -7 without a message from an earlier attempt.
            parent.listener.onResult(-7, null, null);
        }
        SessionManager.getInstance();
        super.run();
    }
}
