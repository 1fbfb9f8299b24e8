/*
 * Forwards every content change it observes to the registered listeners as a keyboard-enabled
 * event, without checking what changed.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.listeners;

import android.database.ContentObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JTKeyboardEnabledContentListener extends ContentObserver {

    /**
     * Copy-on-write lets listeners be added or removed while onChange is iterating, including from
     * another thread, without a ConcurrentModificationException.
     */
    private List<JTKeyboardEnabledListener> keyboardEnabledListeners = new CopyOnWriteArrayList<>();

    public void addListener(JTKeyboardEnabledListener keyboardEnabledListener) {
        keyboardEnabledListeners.add(keyboardEnabledListener);
    }

    public void removeListener(JTKeyboardEnabledListener keyboardEnabledListener) {
        keyboardEnabledListeners.remove(keyboardEnabledListener);
    }

    public JTKeyboardEnabledContentListener() {
        // A null Handler makes onChange run on the thread that dispatches the change instead of
        // being posted to a looper.
        super(null);
    }

    @Override
    public boolean deliverSelfNotifications() {
        return true;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        for (JTKeyboardEnabledListener keyboardEnabledListener : keyboardEnabledListeners) {
            keyboardEnabledListener.onKeyboardEnabled();
        }
    }
}
