/*
 * Asks the input method service whether a package's keyboard is enabled or is the current default,
 * opens the keyboard settings screen, and provides a picker helper. The helper relies on the host
 * forwarding window focus changes: showPicker sets a flag, and the next focus gain clears it and
 * notifies the listeners once.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import app.setup.ActivationNotifier;

public class JTKeyboardUtils extends JTExternalProviderBaseUtils {

    public static class InputMethodPickerHelper extends ActivationNotifier {

        private boolean showingInputMethodPicker;

        public InputMethodPickerHelper(Context context) {
            super(context);
        }

        @Override
        public void showPicker() {
            // Remember that the picker is open so that regaining window focus notifies the listeners.
            showingInputMethodPicker = true;

            InputMethodManager imm = (InputMethodManager) context.getApplicationContext().
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.showInputMethodPicker();
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onWindowFocusChanged(boolean gotFocus) {
            // Losing focus, or gaining it with no picker pending, does nothing.
            if (gotFocus) {
                if (showingInputMethodPicker) {
                    showingInputMethodPicker = false;

                    notifyListeners();
                }
            }
        }
    }

    public static boolean isKeyboardActive(Context context, String packageName) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        for (InputMethodInfo method : imm.getEnabledInputMethodList()) {
            if (method.getPackageName().equals(packageName)) {

                // Active means one of the package's enabled input methods has the id stored in the
                // secure DEFAULT_INPUT_METHOD setting; being enabled alone is not enough.
                if (method.getId().equals(Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD))) {

                    return true;
                }
            }
        }

        return false;
    }

    public static boolean isKeyboardEnabled(Context context, String packageName) {
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);

        for (InputMethodInfo method : imm.getEnabledInputMethodList()) {
            if (method.getPackageName().equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    public static void showSettingsEnableKeyboards(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        // NO_HISTORY keeps the settings screen off the back stack once the user leaves it, and the
        // result comes back with request code 0.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        activity.startActivityForResult(intent, 0);
    }

    @Override
    public int getActivatedStatus(Context context, String packageName) {
        // 0 means the package's keyboard is the default input method, and 1 means anything else,
        // including merely enabled.
        return JTKeyboardUtils.isKeyboardActive(context, packageName) ? 0 : 1;
    }
}
