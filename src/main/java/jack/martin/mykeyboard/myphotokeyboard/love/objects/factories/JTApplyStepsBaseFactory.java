/*
 * Instantiates setup steps by reflection from the given classes, in order, and gives each one a
 * numbered button in the host screen. Every step gets the same context, required provider and
 * completion listener. The context must implement ApplyStepsHost, which receives each button and
 * then one onStepButtonsCreated call. Numbers count only the steps that actually got a button.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.factories;

import android.content.Context;
import android.view.View;

import jack.martin.mykeyboard.myphotokeyboard.love.R;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.JTApplyStepResource;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.apply_steps.JTFinalApplyThemeStep;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.apply_steps.JTInstallExternalAppStep;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import listener.StepListener;
import app.setup.AppEntry;
import app.setup.SetupStep;
import setup.StepResourcesFactory;
import ui.ApplyStepsHost;

public class JTApplyStepsBaseFactory {

    private Context context;

    private AppEntry requiredExternalProvider;

    private StepListener applyThemeStepCompletedListener;

    private StepResourcesFactory applyStepsResourcesFactory;

    public JTApplyStepsBaseFactory(Context context, AppEntry requiredExternalProvider,
                            StepResourcesFactory stepResourcesFactory,
                            StepListener applyThemeStepCompletedListener) {
        this.context = context;
        this.requiredExternalProvider = requiredExternalProvider;
        this.applyStepsResourcesFactory = stepResourcesFactory;
        this.applyThemeStepCompletedListener = applyThemeStepCompletedListener;
    }

    private SetupStep createApplyStep(Class stepClass) {
        try {
            // Each step class needs a declared (Context, AppEntry, StepListener) constructor; any
            // reflection failure is printed and yields null.
            Constructor ctor = stepClass.getDeclaredConstructor(Context.class, AppEntry.class, StepListener.class);
            return (SetupStep) ctor.newInstance(context, requiredExternalProvider, applyThemeStepCompletedListener);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    private void attachOtherResourcesToApplyThemeStep(SetupStep applyThemeStep) {
        if (applyStepsResourcesFactory != null) {
            for (JTApplyStepResource applyThemeStepResource : new ArrayList<JTApplyStepResource>()) {
                if (applyThemeStepResource.getApplyStepType() == applyThemeStep.getClass()
                        && applyThemeStepResource.getExternalProviderType() == applyThemeStep.getExternalProvider().getClass()) {
                    applyThemeStep.setOtherResource(applyThemeStepResource.getResource());
                }
            }
        }
    }

    private void createApplyStepButton(SetupStep applyThemeStep, int position) {
        View button = null;

        int descriptionStringResourceId = applyThemeStep.getDescriptionStringId();
        // A description id of 0 means the step shows no button, and its corresponding view is set
        // to null.
        if (descriptionStringResourceId != 0) {
            String description = context.getResources().getString(descriptionStringResourceId);

            // The install step fills its format placeholder with the provider's name, and the
            // other steps, apart from the final one, fill it with the shared suffix string; the
            // final step's text is used unformatted.
            if (applyThemeStep instanceof JTInstallExternalAppStep) {
                description = String.format(description, applyThemeStep.getExternalProvider().getName());
            } else if (!(applyThemeStep instanceof JTFinalApplyThemeStep)) {
                description = String.format(description, context.getResources().getString(R.string.button_apply_step_suffix));
            }

            // The label is prefixed with its number, so position 2 gives "2. " followed by the
            // description.
            button = ((ApplyStepsHost) context).addStepButton(
                    position + ". " + description,
                    applyThemeStep.getOtherResource());
        }

        applyThemeStep.setCorrespondingView(button);
    }

    public List<SetupStep> createApplySteps(Class... classes) {
        ArrayList<SetupStep> applySteps = new ArrayList<>();

        // buttons counts the steps that received a view and sets the next number, so a step
        // without a button leaves no gap in the numbering.
        int buttons = 0;

        for (Class cls : classes) {
            SetupStep applyThemeStep = createApplyStep(cls);

            applySteps.add(applyThemeStep);

            attachOtherResourcesToApplyThemeStep(applyThemeStep);
        }

        for (int i = 0; i < applySteps.size(); i++) {
            // A trailing final step gets no button once more than two buttons exist. With
            // JTApplyStepsFactory's two steps, buttons is at most 1 here, so the final step is
            // numbered 2 when it has a description.
            if (i == applySteps.size() - 1
                    && applySteps.get(i) instanceof JTFinalApplyThemeStep
                    && buttons > 2) {
                continue;
            }

            createApplyStepButton(applySteps.get(i), buttons + 1);

            if (applySteps.get(i).getCorrespondingView() != null)
                buttons++;
        }

        ((ApplyStepsHost) context).onStepButtonsCreated();

        return applySteps;
    }
}
