/*
 * Keeps a list of activation listeners behind a fair read-write lock and calls them when notified,
 * pruning those that ask to stop; subclasses supply the window-focus, stop and picker behaviour.
 */
package app.setup;

import android.content.Context;

import listener.AppActivationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class ActivationNotifier {
    public Context context;

    public ActivationNotifier(Context context) {
        this.context = context;
    }

    public abstract void onWindowFocusChanged(boolean focused);

    public abstract void onStop();

    public abstract void showPicker();

    private List<AppActivationListener> listeners = new ArrayList<>();

    /**
     * Fair mode, so waiting threads acquire the lock roughly in arrival order.
     */
    private ReentrantReadWriteLock listenersLock = new ReentrantReadWriteLock(true);

    public void addListener(AppActivationListener listener) {
        listenersLock.writeLock().lock();
        listeners.add(listener);
        listenersLock.writeLock().unlock();
    }

    /**
     * Calls every listener in list order while holding the write lock; listeners whose
     * onAppActivated returns false are gathered first and removed after the loop, since removing
     * during the for-each would throw ConcurrentModificationException. Those returning true stay
     * for the next call.
     */
    public void notifyListeners() {
        listenersLock.writeLock().lock();
        List<AppActivationListener> toRemoveListeners = new ArrayList<>();
        for (AppActivationListener listener : listeners) {
            if (!listener.onAppActivated()) {
                toRemoveListeners.add(listener);
            }
        }
        // The write lock keeps concurrent notify calls from modifying the list together.
        listeners.removeAll(toRemoveListeners);
        listenersLock.writeLock().unlock();
    }
}
