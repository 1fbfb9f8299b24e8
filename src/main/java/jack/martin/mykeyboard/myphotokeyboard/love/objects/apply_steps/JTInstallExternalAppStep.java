/*
 * A setup step that completes at once when the provider's app is already installed; otherwise it
 * opens the store and completes from the install callback handed to JTAppUtils.openPlayStore.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.apply_steps;

import android.content.Context;

import jack.martin.mykeyboard.myphotokeyboard.love.R;
import jack.martin.mykeyboard.myphotokeyboard.love.listeners.JTPackageInstalledEventService;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.utils.JTAppUtils;

import app.setup.AppEntry;
import app.setup.SetupStep;
import listener.StepListener;

/**
 * Installs the provider's app from the store; the step completes once that package is installed.
 */
public class JTInstallExternalAppStep extends SetupStep {

    public JTInstallExternalAppStep(Context context, AppEntry externalProvider, StepListener listener) {
        super(context, externalProvider, listener);
    }

    @Override
    public void execute() {
        // Checked first, so an installed app completes without a store visit.
        if (externalProvider.isInstalled()) {
            completeStep();
            return;
        }
        JTAppUtils.openPlayStore(context, externalProvider.getStoreLink(), new JTPackageInstalledEventService.InstallListener() {
            public void onPackageInstalled(String packageName) {
                // The installed package's name is not checked here.
                completeStep();
            }
        });
    }

    @Override
    public int getDescriptionStringId() {
        return R.string.apply_step_install;
    }

    /**
     * 0 when the provider's app is installed, 1 otherwise.
     */
    @Override
    public int getStatus() {
        return externalProvider.isInstalled() ? 0 : 1;
    }

    @Override
    public int getRequirementAfterExecute() {
        // Always 0, so runStep never goes on to keyboard activation after this step.
        return 0;
    }
}
