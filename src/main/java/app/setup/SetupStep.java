/*
 * Base for one step of a setup flow: each instance gets a sequential id from a static counter,
 * carries the app entry it concerns and a listener, and reports completion to that listener.
 * Subclasses run the step and give its description resource, status and post-execution
 * requirement; a view and any extra resource can be attached as untyped objects.
 */
package app.setup;

import android.content.Context;

import listener.StepListener;

public abstract class SetupStep {
    public Context context;
    public AppEntry externalProvider;
    public StepListener listener;
    /**
     * Next id to hand out, shared by all instances; the first step built gets 0, the second 1.
     */
    private static int currentId = 0;
    private int id;
    private Object correspondingView;
    private Object otherResource;

    public SetupStep(Context context, AppEntry externalProvider, StepListener listener) {
        id = currentId++;
        this.context = context;
        this.externalProvider = externalProvider;
        this.listener = listener;
    }

    public Object getOtherResource() {
        return otherResource;
    }

    public void setOtherResource(Object otherResource) {
        this.otherResource = otherResource;
    }

    public int getId() {
        return id;
    }

    public void setCorrespondingView(Object correspondingView) {
        this.correspondingView = correspondingView;
    }

    public Object getCorrespondingView() {
        return correspondingView;
    }

    public AppEntry getExternalProvider() {
        return externalProvider;
    }

    /**
     * Does nothing without a listener; otherwise hands this step to onStepCompleted.
     */
    public void completeStep() {
        if (listener != null) {
            listener.onStepCompleted(this);
        }
    }

    public abstract void execute();

    public abstract int getDescriptionStringId();

    public abstract int getStatus();

    public abstract int getRequirementAfterExecute();

    @Override
    public boolean equals(Object o) {
        // Compares ids only, ignoring every other field.
        return (o instanceof SetupStep) && ((SetupStep) o).getId() == this.getId();
    }
}
