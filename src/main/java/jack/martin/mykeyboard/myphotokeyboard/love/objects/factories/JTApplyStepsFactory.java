/*
 * Supplies the fixed apply sequence: install the external app first, then the final apply step.
 * The order of the classes passed below sets both the order of the returned steps and their button
 * numbering. Building the steps also adds their buttons to the host context.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.factories;

import android.content.Context;

import jack.martin.mykeyboard.myphotokeyboard.love.objects.apply_steps.JTFinalApplyThemeStep;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.apply_steps.JTInstallExternalAppStep;

import java.util.List;

import listener.StepListener;
import app.setup.AppEntry;
import app.setup.SetupStep;
import setup.StepResourcesFactory;

public class JTApplyStepsFactory {

    public static List<SetupStep> getApplySteps(Context context, AppEntry requiredExternalProvider,
                                                StepResourcesFactory applyStepsResourcesFactory,
                                                StepListener applyThemeStepCompletedListener) {
        JTApplyStepsBaseFactory applyStepsBaseFactory = new JTApplyStepsBaseFactory(context,
                requiredExternalProvider, applyStepsResourcesFactory, applyThemeStepCompletedListener);

        return applyStepsBaseFactory.createApplySteps(JTInstallExternalAppStep.class,
                JTFinalApplyThemeStep.class);
    }
}
