package ui;

import android.view.View;

/**
 * The screen that shows the apply steps: it gets a button per step, then is told they are all made.
 */
public interface ApplyStepsHost {
    /**
     * Returns the view made for one step's button. The main screen ignores otherResource.
     */
    View addStepButton(String text, Object otherResource);

    void onStepButtonsCreated();
}
