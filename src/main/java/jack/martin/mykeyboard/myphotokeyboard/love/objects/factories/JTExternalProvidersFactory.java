/*
 * Maps every non-empty package name to a keyboard provider for that package, and uses a single
 * keyboard provider with the default package as the default list.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.factories;

import android.content.Context;
import android.text.TextUtils;

import jack.martin.mykeyboard.myphotokeyboard.love.objects.external_providers.JTTmeKeyboardProvider;

import java.util.ArrayList;

import app.setup.AppEntry;

public class JTExternalProvidersFactory extends JTAbstractExternalProvidersFactory {

    public JTExternalProvidersFactory(Context context) {
        super(context);
    }

    @Override
    public AppEntry getProviderByPackageName(Context context, String packageName) {
        // A null or empty name yields null, which updateProviders skips.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        } else {
            return new JTTmeKeyboardProvider(context, packageName);
        }
    }

    @Override
    public void setupDefaultProviders() {
        externalProviders = new ArrayList<>();

        // Uses the constructor that takes the package name from the main activity.
        externalProviders.add(new JTTmeKeyboardProvider(context));
    }
}
