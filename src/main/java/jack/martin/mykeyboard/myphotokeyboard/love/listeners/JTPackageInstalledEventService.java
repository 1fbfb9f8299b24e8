package jack.martin.mykeyboard.myphotokeyboard.love.listeners;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the app running while the store is open; the listeners registered for a package are
 * called once when it is installed.
 */
public class JTPackageInstalledEventService extends Service {

    public static Lock listenerLock = new ReentrantLock();

    /**
     * Created lazily by JTAppUtils.openPlayStore; every access goes through listenerLock.
     */
    public static Map<String, Set<InstallListener>> pendingListeners;

    /**
     * The application context the receiver is registered on, so it is registered once.
     */
    private static Context registeredContext;

    public interface InstallListener {
        void onPackageInstalled(String packageName);
    }

    public static void register(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Compared by identity: repeat calls with the same application context register nothing
        // more.
        if (registeredContext == applicationContext) {
            return;
        }
        registeredContext = applicationContext;

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // The package-added broadcast carries a "package:" URI, so the filter must name that
        // scheme or it never matches.
        filter.addDataScheme("package");
        applicationContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // For "package:<name>" the scheme-specific part is the package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                Set<InstallListener> listeners = null;
                try {
                    listenerLock.lock();
                    if (pendingListeners != null)
                        listeners = pendingListeners.remove(packageName);
                } finally {
                    listenerLock.unlock();
                }
                // Called outside the lock, so a listener may open the store again.
                if (listeners != null) {
                    for (InstallListener listener : listeners) {
                        listener.onPackageInstalled(packageName);
                    }
                }
            }
        }, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }
}
