/*
 * Describes an external app by package, display name and store link, with chainable setters;
 * subclasses implement applyTheme. Constructors funnel into the two-argument one, so packageName
 * is already set when setStoreLink checks the link against it.
 */
package app.setup;

import android.content.Context;
import android.text.TextUtils;

import jack.martin.mykeyboard.myphotokeyboard.love.objects.utils.JTAppUtils;

public abstract class AppEntry {
    public Context context;
    public String packageName;
    public String name;
    public String storeLink;
    public boolean openApp = false;
    public boolean requireActivation = false;

    public AppEntry(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    public AppEntry(Context context, String name, String packageName, String storeLink) {
        this(context, packageName);
        this.name = name;
        // Goes through setStoreLink rather than assigning directly, so the link is checked against
        // the package set just above.
        this.setStoreLink(storeLink);
    }

    public AppEntry(Context context, String name, String packageName) {
        this(context, name, packageName, "market://details?id=" + packageName + "&referrer=utm_source%3DthemeTMECategory%26utm_medium%3Dhyperlink%26utm_campaign%3Dnotset");
    }

    /**
     * Looks up whatever getPackageName currently returns, so it reflects later setPackageName
     * calls.
     */
    public boolean isInstalled() {
        return JTAppUtils.isPackageInstalled(context, getPackageName());
    }
    public abstract void applyTheme();

    public String getName() {
        return name;
    }

    public AppEntry setName(String name) {
        // Null or empty names are ignored, keeping the earlier name.
        if (TextUtils.isEmpty(name)) {
            return this;
        }
        this.name = name;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Does not re-check storeLink, which keeps whatever value it held for the previous package.
     */
    public AppEntry setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public AppEntry setStoreLink(String storeLink) {
        // Null or empty links are ignored, as are links lacking the market prefix for this
        // package; in both cases the earlier link stays.
        if (TextUtils.isEmpty(storeLink)) {
            return this;
        }
        // Only accept store links that point to this entry's package
        if (!storeLink.contains("market://details?id=" + packageName)) {
            return this;
        }
        this.storeLink = storeLink;
        return this;
    }

    public boolean getRequireActivation() {
        return this.requireActivation;
    }

    public AppEntry setOpenApp(boolean openApp) {
        this.openApp = openApp;
        return this;
    }
}
