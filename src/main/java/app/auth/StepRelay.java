package app.auth;

import java.util.LinkedList;

final class StepRelay implements StepHandler {
    private AuthClient ownerClient;

    StepRelay(AuthClient client) {
        super();
        ownerClient = client;
    }

    @Override
    public final void onStep(int code, LinkedList items, boolean done) {
        if (ownerClient.listener != null) {
            // On the final step the listener sees result 1 before the token, user, server and
            // version are copied into SessionManager and keep-alive starts. Nothing is stored when
            // no listener is set.
            if (done) {
                ownerClient.listener.onResult(1, ownerClient.errorMessage, items);
                SessionManager.getInstance().setAccessToken(ownerClient.token);
                SessionManager.getInstance().setSessionId(ownerClient.user);
                SessionManager.getInstance().setHost(ownerClient.server);
                SessionManager.getInstance().setSecret(ownerClient.version);
                SessionManager.getInstance();
                SessionManager.getApi().startKeepAlive();
            } else {
                ownerClient.listener.onBatch(code, items);
            }
        }
    }
}
