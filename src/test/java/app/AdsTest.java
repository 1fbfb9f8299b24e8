/*
 * Robolectric tests for AdManager that configure it only through SharedPreferences. Each ad type
 * reads a unit-id key and a show-flag key, and the tests check what is placed in plain
 * RelativeLayouts after the main looper has run briefly. setUp clears AdManager's static
 * interstitial fields so each test starts as a fresh process would. The tests cover banners, the
 * AdMob native ad, the Facebook native ad with its AdMob fallback, and the schedule-then-post
 * interstitial cycle.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads.AdManager;
import jack.martin.mykeyboard.myphotokeyboard.love.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    Activity activity;
    SharedPreferences prefs;
    AdManager adManager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        adManager = new AdManager(activity);
        // a new process: nothing loaded or loading
        AdManager.admobInterstitialAd = null;
        // The static loaded, loading and show-pending fields would otherwise carry over from an
        // earlier test and change whether a load or show starts.
        AdManager.admobInterstitialLoading = AdManager.admobShowPending = false;
        AdManager.facebookInterstitialAd = null;
        AdManager.facebookInterstitialLoading = AdManager.facebookShowPending = false;
    }

    static void idle() {
        // Runs main-looper tasks due within 10 ms of simulated time, where the ad load callbacks
        // are delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    RelativeLayout[] banners(String id, boolean show) {
        // The same id and flag go to both networks, so one call sets up both banners.
        prefs.edit().putString("ABanner", id).putBoolean("isABannerShow", show)
                .putString("FBanner", id).putBoolean("isFBannerShow", show).commit();
        RelativeLayout[] layouts = {new RelativeLayout(activity), new RelativeLayout(activity)};
        adManager.showAdmobBanner(activity, layouts[0], AdSize.BANNER, false);
        adManager.showFacebookBanner(activity, layouts[1], false, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        idle();
        return layouts;
    }

    @Test
    public void bannersAreAddedOnAnIdAndHiddenOnAnEmptyIdOrWithTheirFlagOff() {
        RelativeLayout[] shown = banners("unit", true);
        assertTrue(shown[0].getChildAt(0) instanceof AdView);
        assertTrue(shown[1].getChildAt(0) instanceof com.facebook.ads.AdView);
        // Two hidden cases: an empty id with the flag on, and a valid id with the flag off. Both
        // must leave each layout GONE with no child.
        for (RelativeLayout[] hidden : new RelativeLayout[][] {banners("", true), banners("unit", false)}) {
            for (RelativeLayout layout : hidden) {
                assertEquals(View.GONE, layout.getVisibility());
                assertEquals(0, layout.getChildCount());
            }
        }
    }

    @Test
    public void admobNativeFillsTheHeadlineAndHidesAbsentAssets() {
        prefs.edit().putString("ANative", "unit").putBoolean("isANativeShow", true).commit();
        RelativeLayout layout = new RelativeLayout(activity);
        adManager.showAdmobNative(activity, activity, layout, false);
        idle();
        NativeAdView adView = (NativeAdView) layout.getChildAt(0);
        assertEquals("Test ad", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(View.VISIBLE, adView.findViewById(R.id.ad_body).getVisibility());
        // Assets that the test ad lacks must be hidden, not left as empty views.
        for (int absent : new int[] {R.id.ad_call_to_action, R.id.ad_app_icon, R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser})
            assertEquals(View.GONE, adView.findViewById(absent).getVisibility());
    }

    RelativeLayout facebookNative(String id, boolean failLoad) {
        // A valid AdMob native is configured too, for the fallback case that isFailLoad enables.
        prefs.edit().putString("FNative", id).putBoolean("isFNativeShow", true).putBoolean("isFailLoad", failLoad)
                .putString("ANative", "unit").putBoolean("isANativeShow", true).commit();
        RelativeLayout layout = new RelativeLayout(activity);
        adManager.showFacebookNative(activity, activity, layout);
        idle();
        return layout;
    }

    @Test
    public void facebookNativeShowsOrFallsBackToAdmobWithIsFailLoad() {
        // Valid placement gives a TextView child; an empty id without isFailLoad hides the layout;
        // an empty id with isFailLoad falls back to an AdMob NativeAdView.
        assertTrue(facebookNative("placement", false).getChildAt(0) instanceof TextView);
        assertEquals(View.GONE, facebookNative("", false).getVisibility());
        assertTrue(facebookNative("", true).getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void scheduledInterstitialsAreShownByTheirPostAndReloadAfterDismissal() {
        prefs.edit().putString("AFull", "unit").putBoolean("isAFullShow", true)
                .putString("FFull", "placement").putBoolean("isFFullShow", true).commit();
        // Preloads both interstitials so the post calls below have loaded ads to show.
        adManager.load(activity);
        idle();
        InterstitialAd admob = AdManager.admobInterstitialAd;
        com.facebook.ads.InterstitialAd facebook = AdManager.facebookInterstitialAd;
        assertNotNull(admob);
        assertTrue(facebook.isAdLoaded());

        adManager.scheduleAdmobInterstitial(activity, activity);
        adManager.scheduleFacebookInterstitial(activity, activity);
        // Scheduling alone shows nothing; posting the show tasks triggers display, and within one
        // idle each ad is shown, dismissed and replaced.
        adManager.postAdmobShowTask();
        adManager.postFacebookShowTask();
        idle();
        // each was shown and dismissed, and the next one loaded
        assertNotSame(admob, AdManager.admobInterstitialAd);
        assertNotNull(AdManager.admobInterstitialAd);
        assertNotSame(facebook, AdManager.facebookInterstitialAd);
        assertTrue(AdManager.facebookInterstitialAd.isAdLoaded());
    }
}
