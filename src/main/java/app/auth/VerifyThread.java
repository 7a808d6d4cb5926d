package app.auth;

public final class VerifyThread extends Thread {
    private AuthClient parent;

    protected VerifyThread(final AuthClient client) {
        super();
        parent = client;
    }

    @Override
    public final void run() {
        SessionManager.getInstance();
        // The device id is passed as both arguments. Only a failed check is reported, as -8;
        // success reports nothing.
        boolean check = SessionManager.getApi().getClient().authenticate(SessionManager.getInstance().getDeviceId(), SessionManager.getInstance().getDeviceId());
        if (!check) {
            if (parent.listener != null) {
                parent.listener.onResult(-8, "", null);
            }
        }
        super.run();
    }
}
