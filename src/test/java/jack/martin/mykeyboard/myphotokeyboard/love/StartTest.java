/*
 * Robolectric tests of app start through AppHarness, which serves a config response with a chosen
 * HTTP status and launches the app until the main screen. The checks cover the preferences stored
 * from the '@'-separated config, the static ads-loaded flag and the app-open manager's cached ad.
 * setUp resets ConfigFlags.adsLoaded because static fields keep their values from one test to the
 * next.
 */
package jack.martin.mykeyboard.myphotokeyboard.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.remoteconfig.ConfigFlags;
import jack.martin.mykeyboard.myphotokeyboard.love.activities.AppOpenManager;
import jack.martin.mykeyboard.myphotokeyboard.love.activities.JTMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.love.activities.MyKeyboardApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit builds a new instance for each test, so every test starts with a fresh harness.
     */
    AppHarness harness = new AppHarness();
    MyKeyboardApplication application;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        application = (MyKeyboardApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(application);
        // a new process: ads not loaded yet
        ConfigFlags.adsLoaded = false;
    }

    @After
    public void tearDown() {
        // Runs after each test, even a failing one, so a served config never carries into the next
        // test.
        harness.close();
    }

    @Test
    public void launchStoresTheConfigAndOpensTheMainScreenAfterTheSplashAppOpenAd() throws Exception {
        harness.serve(200, AppHarness.sampleConfig());
        JTMainActivity main = (JTMainActivity) harness.launch();
        assertEquals("ca-app-pub-3940256099942544/6300978111", prefs.getString("ABanner", null));
        assertTrue(prefs.getBoolean("isABannerShow", false));
        assertEquals(MainScreenTest.KEYBOARD, prefs.getString("CurrPkg", null));
        assertEquals("ca-app-pub-3940256099942544/9257395921", prefs.getString("AOpen", null));
        // with isShowAppOpenInSplash, the main screen opens only once the splash's ad is closed
        assertTrue(prefs.getBoolean("isShowAppOpenInSplash", false));
        // No ad is showing when launch returns, because the stub ads close themselves right after
        // being shown.
        assertFalse(AppOpenManager.isAdShowing);
        assertTrue(ConfigFlags.adsLoaded);
        assertEquals(2, main.stepButtons.getChildCount());
    }

    @Test
    public void shortResponseOrServerErrorStillOpensTheMainScreenAndKeepsStoredValues() throws Exception {
        // Both a 200 response that is too short and a 500 must leave the value stored earlier in
        // place.
        for (int status : new int[] {200, 500}) {
            prefs.edit().putString("ABanner", "earlier").putString("CurrPkg", MainScreenTest.KEYBOARD).commit();
            // A new harness is needed on each pass because the previous one is closed at the end
            // of the loop.
            harness = new AppHarness();
            harness.serve(status, "admob@app@banner");
            assertTrue(harness.launch() instanceof JTMainActivity);
            assertEquals("earlier", prefs.getString("ABanner", null));
            harness.close();
        }
        // the short response still started the ads on the stored values
        assertTrue(ConfigFlags.adsLoaded);
    }

    @Test
    public void blankFieldsStoreTheirDefaults() throws Exception {
        // The limit of -1 keeps trailing empty fields, so the join below rebuilds a config with
        // the same field count.
        String[] fields = AppHarness.sampleConfig().split("@", -1);
        // A field holding one space counts as blank, just like the empty ones below.
        fields[2] = " ";
        fields[6] = "";
        fields[107] = "";
        fields[155] = "";
        harness.serve(200, String.join("@", fields));
        assertTrue(harness.launch() instanceof JTMainActivity);
        // Blank ad ids fall back to the app's string resources, and a blank show flag stores
        // false.
        assertEquals(application.getString(R.string.Ad_banner), prefs.getString("ABanner", null));
        assertFalse(prefs.getBoolean("isABannerShow", true));
        assertEquals(application.getString(R.string.AOpen), prefs.getString("AOpen", null));
        assertTrue(ConfigFlags.adsLoaded);
    }

    @Test
    public void comingBackToTheForegroundShowsTheCachedAppOpenAdAndLoadsTheNext() throws Exception {
        harness.serve(200, AppHarness.sampleConfig());
        harness.launch();
        // The last controller in screens is the main screen.
        ActivityController<? extends Activity> main = harness.screens.get(harness.screens.size() - 1);
        AppOpenAd cached = application.appOpenManager.appOpenAd;
        assertNotNull(cached);

        AppHarness.background(main);
        // Restarting and resuming brings the app back to the foreground, and idling runs the
        // posted ad callbacks.
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(application.appOpenManager.appOpenAd);
        // A different ad object shows that the cached ad was used and the next one loaded.
        assertNotSame(cached, application.appOpenManager.appOpenAd);
        assertFalse(AppOpenManager.isAdShowing);
    }
}
