package app.auth;

import szy.protocol.LoginResponse;

public final class QueryThread extends Thread {
    private AuthClient parent;

    protected QueryThread(final AuthClient client) {
        super();
        parent = client;
    }

    @Override
    public final void run() {
        SessionManager.getInstance();
        // Set before connecting, so step callbacks reach this client's relay.
        SessionManager.getApi().setListener(parent.resultHandler);
        SessionManager.getInstance();
        // If no connection can be made, nothing is reported to the listener.
        if (SessionManager.getApi().ensureConnected()) {
            SessionManager.getInstance();
            LoginResponse resp = SessionManager.getApi().getClient().login(parent.user, parent.server, parent.token, parent.version);
            if (resp != null) {
                // Any positive result is success. Device id, heartbeat and module map are stored
                // and verification starts in parallel before onSuccess.
                if (resp.getResult() > 0) {
                    SessionManager.getInstance().setDeviceId(resp.getUserId());
                    SessionManager.getInstance();
                    resp.getClubName();
                    SessionManager.getInstance().setHeartbeat(resp.getKeepLiveTime());
                    SessionManager.getInstance().putPairs(resp.getModuleIdList(), resp.getModuleNameList());
                    new VerifyThread(parent).start();
                    SessionManager.getInstance().getUserName();
                    SessionManager.getInstance().getLevel();
                    // Assumes setListener was called with a non-null listener.
                    parent.listener.onSuccess(resp.getUserId(), resp.getClubName());
                } else {
                    parent.errorMessage = "";
                    // For -4 the maximum online count goes into errorMessage; the reported message
                    // is always empty.
                    if (resp.getResult() == -4) {
                        parent.errorMessage = resp.getMaxOnlineNum();
                    }
                    parent.listener.onResult(resp.getResult(), "", null);
                }
            } else {
                parent.listener.onResult(-7, "", null);
            }
        }
        super.run();
    }
}
