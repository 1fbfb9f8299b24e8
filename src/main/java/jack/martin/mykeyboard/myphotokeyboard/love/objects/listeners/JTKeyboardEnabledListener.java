/*
 * Callback fired when an observed content change is reported as a keyboard-enabled event.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.listeners;

public interface JTKeyboardEnabledListener {
    void onKeyboardEnabled();
}
