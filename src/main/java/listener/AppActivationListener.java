package listener;

/**
 * Registered on an ActivationNotifier through addListener.
 */
public interface AppActivationListener {
    /**
     * @return false to be removed from the notifier, true to stay registered
     */
    boolean onAppActivated();
}
