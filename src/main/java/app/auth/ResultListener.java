package app.auth;

import java.util.LinkedList;

/**
 * Login callbacks. They are invoked on the worker threads, not on the thread that called login.
 */
public interface ResultListener {
    void onSuccess(String userId, String clubName);

    void onBatch(int code, LinkedList<SessionState> modules);

    void onResult(int code, String message, LinkedList<SessionState> modules);
}
