/*
 * Gives callers the input method picker helper typed only as an ActivationNotifier, so they depend
 * only on that base type.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.factories;

import android.content.Context;

import jack.martin.mykeyboard.myphotokeyboard.love.objects.utils.JTKeyboardUtils;

import app.setup.ActivationNotifier;

public class JTPickerHelperFactory {

    public static ActivationNotifier getPickerHelper(Context context) {
        return new JTKeyboardUtils.InputMethodPickerHelper(context);
    }
}
