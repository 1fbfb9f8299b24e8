/*
 * Builds the apply-step screen. The first external provider from the factory gets a list of setup
 * steps, each step's view is wired to runStep, and refreshSteps recomputes which step buttons are
 * enabled and activated. refreshSteps runs again when a step reports completion, when the picker
 * helper reports activation, and when the observer on the enabled-input-methods setting fires, so
 * button state follows the system and not only clicks. runStep posts the ad manager's show tasks,
 * runs the step, and sends a step that still has a requirement on to keyboard activation: settings
 * first, then the picker.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import jack.martin.mykeyboard.myphotokeyboard.love.R;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.factories.JTApplyStepsFactory;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.factories.JTExternalProvidersFactory;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.factories.JTPickerHelperFactory;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.listeners.JTKeyboardEnabledContentListener;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.listeners.JTKeyboardEnabledListener;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.utils.JTKeyboardUtils;

import java.util.List;

import app.ads.AdManager;
import app.setup.ActivationNotifier;
import app.setup.AppEntry;
import app.setup.SetupStep;
import listener.AppActivationListener;
import listener.StepListener;
import ui.ApplyStepsHost;

/**
 * Shows the apply steps for the configured keyboard app: install it, then apply this theme and
 * activate the keyboard.
 */
public class JTMainActivity extends Activity implements ApplyStepsHost {

    /**
     * Set first in onCreate: JTTmeKeyboardProvider reads the default package through it.
     */
    public static JTMainActivity instance;

    public SharedPreferences prefs;
    public AdManager adManager;
    public LinearLayout stepButtons;
    public AppEntry requiredExternalProvider;
    public List<SetupStep> applySteps;
    public ActivationNotifier pickerHelper;
    public JTKeyboardEnabledContentListener keyboardEnabledContentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jt_activity_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        stepButtons = findViewById(R.id.step_buttons);
        adManager = new AdManager(this);

        // Takes the first provider only; if the factory's list is empty, List.get(0) throws
        // IndexOutOfBoundsException and onCreate fails.
        requiredExternalProvider = new JTExternalProvidersFactory(this).getExternalProviders().get(0);
        // Each completed step calls refreshSteps, so the next button unlocks without recreating
        // the screen.
        applySteps = JTApplyStepsFactory.getApplySteps(this, requiredExternalProvider, null, new StepListener() {
            public void onStepCompleted(SetupStep step) {
                refreshSteps();
            }
        });
        for (final SetupStep step : applySteps) {
            // A step without a view gets no click handler; the final loop variable lets the
            // anonymous listener capture its own step.
            View button = (View) step.getCorrespondingView();
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        runStep(step);
                    }
                });
            }
        }
        // First pass, so a step that is already done, such as an app installed before this screen
        // opened, shows as done at once.
        refreshSteps();

        pickerHelper = JTPickerHelperFactory.getPickerHelper(this);
        pickerHelper.addListener(new AppActivationListener() {
            public boolean onAppActivated() {
                refreshSteps();
                // True keeps this listener registered with the notifier; false would remove it
                // after the first activation.
                return true;
            }
        });
        keyboardEnabledContentListener = new JTKeyboardEnabledContentListener();
        keyboardEnabledContentListener.addListener(new JTKeyboardEnabledListener() {
            public void onKeyboardEnabled() {
                // Content changes may arrive on another thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The observer fires on any change to the enabled list, including a
                        // keyboard being disabled, so the picker opens only after checking that
                        // this provider's keyboard is really enabled.
                        if (JTKeyboardUtils.isKeyboardEnabled(JTMainActivity.this, requiredExternalProvider.getPackageName())) {
                            pickerHelper.showPicker();
                        }
                        refreshSteps();
                    }
                });
            }
        });
        // false for notifyForDescendants means only this exact setting URI is watched.
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS),
                false, keyboardEnabledContentListener);

        // Each ad is gated by its own stored flag.
        adManager.showAdmobBanner(this, findViewById(R.id.admob_banner), AdSize.BANNER, false);
        adManager.showFacebookBanner(this, findViewById(R.id.facebook_banner), false, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adManager.showAdmobNative(this, this, findViewById(R.id.admob_native), true);
        adManager.showFacebookNative(this, this, findViewById(R.id.facebook_native));
        // Interstitials are only scheduled here; the post*ShowTask calls in runStep are what bring
        // them up.
        adManager.scheduleAdmobInterstitial(this, this);
        adManager.scheduleFacebookInterstitial(this, this);
    }

    /**
     * The keyboard app's package from the remote config, with RemoteConfigHandler's blank default.
     */
    public String getCurrentPackage() {
        return prefs.getString("CurrPkg", "noPkg");
    }

    @Override
    public View addStepButton(String text, Object otherResource) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(getResources().getColorStateList(R.color.jt_step_text));
        // stepButtons must already be set, which onCreate does before it builds the steps.
        stepButtons.addView(button);
        return button;
    }

    @Override
    public void onStepButtonsCreated() {
        // The container is made visible only after all step buttons have been added.
        stepButtons.setVisibility(View.VISIBLE);
    }

    /**
     * A button is enabled only when every step before it is done; a done step before the last is
     * disabled, while the apply step stays usable. Done steps show activated.
     */
    public void refreshSteps() {
        // Example with [install, apply]: install done and apply not done gives install activated
        // but disabled (done, not last) and apply enabled. Install not done gives install enabled
        // and apply disabled, because previousDone is false. A done last step stays enabled so the
        // theme can be applied again.
        boolean previousDone = true;
        for (int i = 0; i < applySteps.size(); i++) {
            SetupStep step = applySteps.get(i);
            // A status of 0 means the step is done; any other value means it is not.
            boolean done = step.getStatus() == 0;
            View button = (View) step.getCorrespondingView();
            if (button != null) {
                button.setActivated(done);
                button.setEnabled(previousDone && (!done || i == applySteps.size() - 1));
            }
            previousDone = previousDone && done;
        }
    }

    public void runStep(SetupStep step) {
        // The ad show tasks are posted before the step runs, so an ad can appear over whatever the
        // step opens.
        adManager.postAdmobShowTask();
        adManager.postFacebookShowTask();
        step.execute();
        // A non-zero value, such as the apply step's status while the keyboard is not the active
        // one, continues to activation.
        if (step.getRequirementAfterExecute() != 0) {
            activateKeyboard();
        }
    }

    /**
     * Opens the keyboard settings until the keyboard is enabled, then the picker to make it the
     * default.
     */
    public void activateKeyboard() {
        // Two stages: while the keyboard is disabled the user is sent to settings, and the content
        // observer brings up the picker once it is enabled.
        if (!JTKeyboardUtils.isKeyboardEnabled(this, requiredExternalProvider.getPackageName())) {
            JTKeyboardUtils.showSettingsEnableKeyboards(this);
        } else {
            pickerHelper.showPicker();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        pickerHelper.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pickerHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super; otherwise the resolver keeps the observer, whose listener
        // captures this activity, after it is destroyed.
        getContentResolver().unregisterContentObserver(keyboardEnabledContentListener);
        super.onDestroy();
    }
}
