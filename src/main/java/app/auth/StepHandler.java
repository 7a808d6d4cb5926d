package app.auth;

import java.util.LinkedList;

/**
 * Step callback; in StepRelay a true advance marks the final step.
 */
public interface StepHandler {
    void onStep(int code, LinkedList results, boolean advance);
}
