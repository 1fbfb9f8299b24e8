package jack.martin.mykeyboard.myphotokeyboard.love.objects.apply_steps;

import android.content.Context;

import jack.martin.mykeyboard.myphotokeyboard.love.R;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.factories.JTUtilsFactory;

import app.setup.AppEntry;
import app.setup.SetupStep;
import listener.StepListener;

/**
 * Sends this theme to the provider's app; the keyboard still has to be the active one.
 */
public class JTFinalApplyThemeStep extends SetupStep {

    public JTFinalApplyThemeStep(Context context, AppEntry externalProvider, StepListener listener) {
        super(context, externalProvider, listener);
    }

    @Override
    public void execute() {
        // The step completes right after the theme is sent, even if the keyboard is not yet
        // active.
        externalProvider.applyTheme();
        completeStep();
    }

    @Override
    public int getDescriptionStringId() {
        return R.string.apply_step_apply;
    }

    /**
     * 0 when the provider's keyboard is the active one.
     */
    @Override
    public int getStatus() {
        return JTUtilsFactory.getUtils().getActivatedStatus(context, externalProvider.getPackageName());
    }

    /**
     * Non-zero asks the host to activate the keyboard.
     */
    @Override
    public int getRequirementAfterExecute() {
        // Equal to getStatus, so after applying, the host activates the keyboard unless it is
        // already active.
        return getStatus();
    }
}
