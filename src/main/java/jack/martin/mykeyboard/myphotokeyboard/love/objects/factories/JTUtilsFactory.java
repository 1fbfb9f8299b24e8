/*
 * Returns a new keyboard implementation of the provider utilities on each call, behind the
 * abstract base type.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.factories;

import jack.martin.mykeyboard.myphotokeyboard.love.objects.utils.JTExternalProviderBaseUtils;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.utils.JTKeyboardUtils;

public class JTUtilsFactory {

    public static JTExternalProviderBaseUtils getUtils() {
        return new JTKeyboardUtils();
    }
}
