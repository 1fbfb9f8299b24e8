/*
 * Builds the ordered list of external provider entries from a setup app and extra package names.
 * Subclasses decide how a package maps to an entry and what the default list is. updateProviders
 * replaces the whole list on each call and restores the defaults when no name resolved to an
 * entry.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.factories;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.setup.AppEntry;

public abstract class JTAbstractExternalProvidersFactory {

    public Context context;

    public List<AppEntry> externalProviders;

    public abstract void setupDefaultProviders();

    public abstract AppEntry getProviderByPackageName(Context context, String packageName);

    public JTAbstractExternalProvidersFactory(Context context) {
        // context is assigned before setupDefaultProviders because the subclass override runs here
        // and may read it, before any subclass field initializers have run.
        this.context = context;

        setupDefaultProviders();
    }

    public List<AppEntry> getExternalProviders() {
        return externalProviders;
    }

    public void updateProviders(String appName, String setupAppPackageName, String setupAppUrl, List<String> externalProvidersPackageNames) {
        externalProviders = new ArrayList<>();

        if (!TextUtils.isEmpty(setupAppPackageName)) {
            AppEntry provider = getProviderByPackageName(context, setupAppPackageName);
            if (provider != null) {
                externalProviders.add(provider.setName(appName).setStoreLink(setupAppUrl));
            }
        }

        // Each name is checked against the entries added so far, so repeats are dropped, including
        // a repeat of the setup package: setup "a.b" with names ["a.b","c.d","c.d"] gives [a.b,
        // c.d].
        for (String packageName : externalProvidersPackageNames) {
            boolean exist = false;

            for (AppEntry provider : externalProviders) {
                if (packageName.equals(provider.getPackageName())) {
                    exist = true;
                    break;
                }
            }

            if (!exist) {
                AppEntry provider = getProviderByPackageName(context, packageName);
                if (provider != null) {
                    externalProviders.add(provider);
                }
            }
        }

        if (externalProviders.size() == 0) {
            setupDefaultProviders();
        }
    }
}
