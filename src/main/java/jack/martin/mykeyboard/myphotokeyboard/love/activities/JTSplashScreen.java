package jack.martin.mykeyboard.myphotokeyboard.love.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.loopj.android.http.AsyncHttpClient;

import jack.martin.mykeyboard.myphotokeyboard.love.R;

import app.ads.AdManager;
import app.remoteconfig.ConfigFlags;
import app.remoteconfig.RemoteConfigHandler;

/**
 * Launcher: requests the remote config, which RemoteConfigHandler stores before calling goNext on
 * every path.
 */
public class JTSplashScreen extends Activity {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        adManager = new AdManager(this);
        // RemoteConfigHandler receives this activity so it can call goNext when it finishes.
        new AsyncHttpClient().get(getResources().getString(R.string.config_url), new RemoteConfigHandler(this));
    }

    /**
     * The ad SDK reads the application id from the application's meta-data, where the manifest
     * gives the string resource as its default.
     */
    public static void applyAppId(JTSplashScreen splashScreen, String appId) {
        try {
            // Any exception, including a null metaData bundle, is swallowed and the id is left
            // unchanged.
            splashScreen.getPackageManager().getApplicationInfo(splashScreen.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.putString("com.google.android.gms.ads.APPLICATION_ID", appId);
        } catch (Exception ignored) {
        }
    }

    public static void initAds(JTSplashScreen splashScreen) {
        // The flag is set before the app-open ad starts loading.
        ConfigFlags.adsLoaded = true;
        ((MyKeyboardApplication) splashScreen.getApplication()).appOpenManager.loadAd();
    }

    /**
     * With isShowAppOpenInSplash the main screen opens once the app-open ad is done, otherwise at
     * once.
     */
    public void goNext() {
        // The flag defaults to false, so with no stored config the main screen opens at once.
        if (prefs.getBoolean("isShowAppOpenInSplash", false)) {
            ((MyKeyboardApplication) getApplication()).appOpenManager.showAdIfAvailable(this, new MyKeyboardApplication.AppOpenListener() {
                public void onAdFinished() {
                    openMainScreen();
                }
            });
        } else {
            openMainScreen();
        }
    }

    public void openMainScreen() {
        startActivity(new Intent(this, JTMainActivity.class));
        // Finished so that Back from the main screen does not return here.
        finish();
    }
}
