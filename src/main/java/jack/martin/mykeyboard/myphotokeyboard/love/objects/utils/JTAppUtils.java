/*
 * Opens a store listing for a package and, when a listener is given, records it so it can be told
 * when that package installs. Listeners live in JTPackageInstalledEventService's shared map, keyed
 * by package name and guarded by its lock, and the service is started after registering. Store
 * links are read as market URLs, and a web store link is the fallback.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import jack.martin.mykeyboard.myphotokeyboard.love.listeners.JTPackageInstalledEventService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class JTAppUtils {

    public static final String MARKET_PREFIX = "market://details?id=";

    @SuppressLint("WrongConstant")
    public static void openPlayStore(Context context, String packageStoreUrl, JTPackageInstalledEventService.InstallListener listener) {

        if (listener != null) {
            // This is null when the URL lacks the market prefix, and HashMap accepts null as a
            // key.
            String packageNameToInstall = getPackageName(packageStoreUrl);

            JTPackageInstalledEventService.register(context);

            try {
                // The lock covers creating the map as well as the lookup and put, so concurrent
                // callers for the same package share a single set.
                JTPackageInstalledEventService.listenerLock.lock();
                if (JTPackageInstalledEventService.pendingListeners == null)
                    JTPackageInstalledEventService.pendingListeners =
                            new HashMap<String, Set<JTPackageInstalledEventService.InstallListener>>();

                // checking if already exists
                Set<JTPackageInstalledEventService.InstallListener> listeners =
                        JTPackageInstalledEventService.pendingListeners.get(packageNameToInstall);

                boolean alreadyExist = true;

                if (listeners == null) {
                    listeners = new HashSet<JTPackageInstalledEventService.InstallListener>();

                    alreadyExist = false;
                }

                // The set keeps only one copy of a listener registered twice for the same package.
                listeners.add(listener);

                if (!alreadyExist) {
                    JTPackageInstalledEventService.pendingListeners.put(packageNameToInstall, listeners);
                }

            } finally {
                JTPackageInstalledEventService.listenerLock.unlock();
            }

            try {
                // A failure to start the service is ignored; the listener stays registered and the
                // store still opens.
                context.startService(new Intent(context, JTPackageInstalledEventService.class));
            } catch (Throwable ignored) {
            }
        }

        // The market link opens the store app; only when no app takes it does its web form open.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse(packageStoreUrl));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
            return;
        } catch (ActivityNotFoundException ignored) {
        }

        Intent goToWebBrowser = new Intent(Intent.ACTION_VIEW);
        // The package id keeps its case in the web link.
        String url = packageStoreUrl.replace(MARKET_PREFIX, "https://play.google.com/store/apps/details?id=");
        goToWebBrowser.setData(Uri.parse(url));
        goToWebBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the web link either, the ActivityNotFoundException reaches the caller.
        context.startActivity(goToWebBrowser);
    }

    @SuppressLint("WrongConstant")
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Any failure, including NameNotFoundException for an absent package, counts as not
            // installed.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Throwable e) {
            return false;
        }

        return true;
    }

    public static String getPackageName(String packageStoreUrl) {
        String packageName = null;

        if (packageStoreUrl.contains(MARKET_PREFIX)) {
            final int start = MARKET_PREFIX.length();
            int end = packageStoreUrl.length();
            int last = packageStoreUrl.indexOf('&', start);
            packageName = packageStoreUrl.substring(start, last != -1 ? last : end);
        }

        return packageName;
    }
}
