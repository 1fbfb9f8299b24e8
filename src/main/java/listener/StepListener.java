/*
 * Callback a setup step uses to report its completion to its host.
 */
package listener;

import app.setup.SetupStep;

public interface StepListener {
    void onStepCompleted(SetupStep step);
}
