/*
 * Hands the chosen keyboard app this app's package name by inserting a row into that app's content
 * provider, whose authority is the provider's package name, and can then launch the keyboard app.
 * Insert and launch failures are only logged, so applyTheme still reaches the optional open step
 * after a failed insert.
 */
package jack.martin.mykeyboard.myphotokeyboard.love.objects.external_providers;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import jack.martin.mykeyboard.myphotokeyboard.love.activities.JTMainActivity;

import app.setup.AppEntry;

public class JTTmeKeyboardProvider extends AppEntry {

    public static final String DEFAULT_NAME = "Keyboard";

    /**
     * The class initializer dereferences JTMainActivity.instance, so that field must already be
     * set when this class is first touched.
     */
    public static final String DEFAULT_PACKAGE_NAME = 
            JTMainActivity.instance.getCurrentPackage();

    public static final String TAG = "JTTmeKeyboardProvider";

    public JTTmeKeyboardProvider(Context context) {
        super(context, DEFAULT_NAME, DEFAULT_PACKAGE_NAME);
    }

    public JTTmeKeyboardProvider(Context context, String packageName) {
        super(context, DEFAULT_NAME, packageName);
    }

    @Override
    public void applyTheme() {
        try {
            Uri uri = Uri.parse("content://" + getPackageName());

            ContentValues contentValues=new ContentValues();

            contentValues.put("PackageName",
                    context.getPackageName());

            context.getContentResolver().insert(uri,
                    contentValues);
        } catch (Throwable e) {
            Log.e(TAG, "Unable to apply theme " + e.toString());
        }

        if (openApp) {
            open();
        }
    }

    @SuppressLint("WrongConstant")
    public void open() {
        try {
            Intent launchApp = context.getPackageManager()
                    .getLaunchIntentForPackage(getPackageName());

            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launcher activity, and then nothing is started.
            if (launchApp != null) {
                // NEW_TASK lets a context that is not an Activity start the activity.
                launchApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchApp);
            }
        }
        catch (Throwable e) {
            Log.e(TAG, "Unable to start keyboard " + e.toString());
        }
    }
}
