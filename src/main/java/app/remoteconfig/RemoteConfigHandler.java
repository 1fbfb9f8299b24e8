/*
 * Turns the body of a successful config request into stored preferences, then sets up ads and
 * leaves the splash screen. onSuccess splits the body on '@' and writes each field it reads
 * through splashScreen.editor under a fixed key, using the trimmed text when present and a
 * resource string or literal default when blank, then commits the batch. It then reads AAppId back
 * through splashScreen.prefs for JTSplashScreen.applyAppId, initializes and loads adManager, and
 * calls initAds and goNext. onFailure only calls goNext. A field's meaning comes solely from its
 * position, so sender and parser must agree on the exact order.
 */
package app.remoteconfig;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import jack.martin.mykeyboard.myphotokeyboard.love.R;
import jack.martin.mykeyboard.myphotokeyboard.love.activities.JTSplashScreen;

/**
 * Holds no parse state of its own; every parsed value goes into the splash screen's editor, and
 * both callbacks act on that same activity.
 */
public class RemoteConfigHandler extends AsyncHttpResponseHandler {
    /**
     * Final reference to the activity whose editor, prefs and adManager fields the callbacks use;
     * the handler keeps this reference until it is dropped.
     */
    public final JTSplashScreen splashScreen;

    public RemoteConfigHandler(JTSplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        try {
            // The response holds '@'-separated config values, read by position.
            String response = new String(bytes);
            // The limit -1 keeps blank fields at the end. A response with fewer than 156 fields
            // throws ArrayIndexOutOfBoundsException at the first missing index, which skips every
            // write.
            String[] split = response.split("@", -1);
            // Each field follows one pattern: store the trimmed value if it is non-blank, else a
            // fallback. For example, a first field of " yes " stores "yes" under isSplash, while a
            // blank first field stores "none".
            if (!split[0].trim().equals("")) {
                splashScreen.editor.putString("isSplash", split[0].trim());
            } else {
                splashScreen.editor.putString("isSplash", "none");
            }
            if (!split[1].trim().equals("")) {
                splashScreen.editor.putString("AAppId", split[1].trim());
            } else {
                // Ad id keys fall back to bundled string resources rather than literals, so a
                // blank field restores the built-in id instead of clearing it.
                splashScreen.editor.putString("AAppId", splashScreen.getResources().getString(R.string.App_ids));
            }
            if (!split[2].trim().equals("")) {
                splashScreen.editor.putString("ABanner", split[2].trim());
            } else {
                splashScreen.editor.putString("ABanner", splashScreen.getResources().getString(R.string.Ad_banner));
            }
            if (!split[3].trim().equals("")) {
                splashScreen.editor.putString("AFull", split[3].trim());
            } else {
                splashScreen.editor.putString("AFull", splashScreen.getResources().getString(R.string.Ad_full));
            }
            if (!split[4].trim().equals("")) {
                splashScreen.editor.putString("ANative", split[4].trim());
            } else {
                splashScreen.editor.putString("ANative", splashScreen.getResources().getString(R.string.Ad_native));
            }
            if (!split[5].trim().equals("")) {
                splashScreen.editor.putString("AReward", split[5].trim());
            } else {
                splashScreen.editor.putString("AReward", splashScreen.getResources().getString(R.string.Ad_reward));
            }
            if (!split[6].trim().equals("")) {
                // Boolean.parseBoolean yields true only for "true" in any letter case; values such
                // as "1" or "yes" store false, the same as a blank field.
                splashScreen.editor.putBoolean("isABannerShow", Boolean.parseBoolean(split[6].trim()));
            } else {
                splashScreen.editor.putBoolean("isABannerShow", false);
            }
            if (!split[7].trim().equals("")) {
                splashScreen.editor.putBoolean("isAFullShow", Boolean.parseBoolean(split[7].trim()));
            } else {
                splashScreen.editor.putBoolean("isAFullShow", false);
            }
            if (!split[8].trim().equals("")) {
                splashScreen.editor.putBoolean("isANativeShow", Boolean.parseBoolean(split[8].trim()));
            } else {
                splashScreen.editor.putBoolean("isANativeShow", false);
            }
            if (!split[9].trim().equals("")) {
                splashScreen.editor.putBoolean("isARewardShow", Boolean.parseBoolean(split[9].trim()));
            } else {
                splashScreen.editor.putBoolean("isARewardShow", false);
            }
            if (!split[10].trim().equals("")) {
                splashScreen.editor.putString("FBanner", split[10].trim());
            } else {
                splashScreen.editor.putString("FBanner", splashScreen.getResources().getString(R.string.f_banner));
            }
            if (!split[11].trim().equals("")) {
                splashScreen.editor.putString("FFull", split[11].trim());
            } else {
                splashScreen.editor.putString("FFull", splashScreen.getResources().getString(R.string.f_full));
            }
            if (!split[12].trim().equals("")) {
                splashScreen.editor.putString("FNative", split[12].trim());
            } else {
                splashScreen.editor.putString("FNative", splashScreen.getResources().getString(R.string.f_native));
            }
            if (!split[13].trim().equals("")) {
                splashScreen.editor.putString("FReward", split[13].trim());
            } else {
                splashScreen.editor.putString("FReward", splashScreen.getResources().getString(R.string.f_reward));
            }
            if (!split[14].trim().equals("")) {
                splashScreen.editor.putBoolean("isFBannerShow", Boolean.parseBoolean(split[14].trim()));
            } else {
                splashScreen.editor.putBoolean("isFBannerShow", false);
            }
            if (!split[15].trim().equals("")) {
                splashScreen.editor.putBoolean("isFFullShow", Boolean.parseBoolean(split[15].trim()));
            } else {
                splashScreen.editor.putBoolean("isFFullShow", false);
            }
            if (!split[16].trim().equals("")) {
                splashScreen.editor.putBoolean("isFNativeShow", Boolean.parseBoolean(split[16].trim()));
            } else {
                splashScreen.editor.putBoolean("isFNativeShow", false);
            }
            if (!split[17].trim().equals("")) {
                splashScreen.editor.putBoolean("isFRewardShow", Boolean.parseBoolean(split[17].trim()));
            } else {
                splashScreen.editor.putBoolean("isFRewardShow", false);
            }
            if (!split[18].trim().equals("")) {
                splashScreen.editor.putString("CurrPkg", split[18].trim());
            } else {
                // Package keys use the literal "noPkg" as their empty marker, so a blank field
                // never stores an empty string under them.
                splashScreen.editor.putString("CurrPkg", "noPkg");
            }
            if (!split[19].trim().equals("")) {
                splashScreen.editor.putString("InPkg1", split[19].trim());
            } else {
                splashScreen.editor.putString("InPkg1", "noPkg");
            }

            if (!split[20].trim().equals("")) {
                splashScreen.editor.putString("InPkg2", split[20].trim());
            } else {
                splashScreen.editor.putString("InPkg2", "noPkg");
            }

            if (!split[21].trim().equals("")) {
                splashScreen.editor.putString("InPkg3", split[21].trim());
            } else {
                splashScreen.editor.putString("InPkg3", "noPkg");
            }

            if (!split[22].trim().equals("")) {
                splashScreen.editor.putString("InPkg4", split[22].trim());
            } else {
                splashScreen.editor.putString("InPkg4", "noPkg");
            }

            // Reward-style keys default to "none" and native-style keys to "admob"; the same pair
            // of defaults repeats for the theme, sticker, gif and art groups.
            if (!split[23].trim().equals("")) {
                splashScreen.editor.putString("ThemeReward", split[23].trim());
            } else {
                splashScreen.editor.putString("ThemeReward", "none");
            }

            if (!split[24].trim().equals("")) {
                splashScreen.editor.putString("ThemeNative", split[24].trim());
            } else {
                splashScreen.editor.putString("ThemeNative", "admob");
            }

            if (!split[25].trim().equals("")) {
                splashScreen.editor.putString("StickerReward", split[25].trim());
            } else {
                splashScreen.editor.putString("StickerReward", "none");
            }

            if (!split[26].trim().equals("")) {
                splashScreen.editor.putString("StickerNative", split[26].trim());
            } else {
                splashScreen.editor.putString("StickerNative", "admob");
            }


            if (!split[27].trim().equals("")) {
                splashScreen.editor.putString("FBNativeBanner", split[27].trim());
            } else {
                splashScreen.editor.putString("FBNativeBanner", splashScreen.getResources().getString(R.string.f_bannernative));
            }

            if (!split[28].trim().equals("")) {
                splashScreen.editor.putBoolean("isFBNativeBannerShow", Boolean.parseBoolean(split[28].trim()));
            } else {
                splashScreen.editor.putBoolean("isFBNativeBannerShow", false);
            }

            if (!split[29].trim().equals("")) {
                splashScreen.editor.putString("GifReward", split[29].trim());
            } else {
                splashScreen.editor.putString("GifReward", "none");
            }

            if (!split[30].trim().equals("")) {
                splashScreen.editor.putString("GifNative", split[30].trim());
            } else {
                splashScreen.editor.putString("GifNative", "admob");
            }


            if (!split[31].trim().equals("")) {
                splashScreen.editor.putString("ArtReward", split[31].trim());
            } else {
                splashScreen.editor.putString("ArtReward", "none");
            }

            if (!split[32].trim().equals("")) {
                splashScreen.editor.putString("ArtNative", split[32].trim());
            } else {
                splashScreen.editor.putString("ArtNative", "admob");
            }

            // BackNative, KTestNative and KPreviewNative have no reward partner but share the
            // "admob" default.
            if (!split[33].trim().equals("")) {
                splashScreen.editor.putString("BackNative", split[33].trim());
            } else {
                splashScreen.editor.putString("BackNative", "admob");
            }

            if (!split[34].trim().equals("")) {
                splashScreen.editor.putString("KTestNative", split[34].trim());
            } else {
                splashScreen.editor.putString("KTestNative", "admob");
            }

            if (!split[35].trim().equals("")) {
                splashScreen.editor.putString("KPreviewNative", split[35].trim());
            } else {
                splashScreen.editor.putString("KPreviewNative", "admob");
            }


            // Indices here are absolute positions, so index 40 is the forty-first field whatever
            // sits between. Unlike the booleans above, there is no else branch: a blank field
            // leaves any earlier stored isFirstAdsLoad in place.
            if (!split[40].trim().equals("")) {
                splashScreen.editor.putBoolean("isFirstAdsLoad", Boolean.parseBoolean(split[40].trim()));
            }

            // Same keep-the-old-value rule as index 40: a blank field leaves the earlier isGift
            // untouched.
            if (!split[44].trim().equals("")) {
                splashScreen.editor.putBoolean("isGift", Boolean.parseBoolean(split[44].trim()));
            }

            // Tests raw length rather than trimmed text; a whitespace-only field passes but trims
            // to an empty string, which parseBoolean turns into false, matching the else branch.
            if (split[106].length() > 0) {
                splashScreen.editor.putBoolean("isAOpenShow", Boolean.parseBoolean(split[106].trim()));
            } else {
                splashScreen.editor.putBoolean("isAOpenShow", false);
            }

            if (!split[107].trim().equals("")) {
                splashScreen.editor.putString("AOpen", split[107].trim());
            } else {
                splashScreen.editor.putString("AOpen", splashScreen.getResources().getString(R.string.AOpen));
            }

            // Indices 109, 112 and 155 also keep the earlier stored value when their field is
            // blank.
            if (!split[109].trim().equals("")) {
                splashScreen.editor.putBoolean("isLoadOnResumeAppOpen", Boolean.parseBoolean(split[109].trim()));
            }

            if (!split[112].trim().equals("")) {
                splashScreen.editor.putBoolean("isRemoveAdsOptionIsOn", Boolean.parseBoolean(split[112].trim()));
            }

            // Index 155 is the highest position read, so a response that ends earlier throws here,
            // after each preceding put has been staged on the editor but before the commit below.
            if (!split[155].trim().equals("")) {
                splashScreen.editor.putBoolean("isShowAppOpenInSplash", Boolean.parseBoolean(split[155].trim()));
            }

            // commit writes the staged values synchronously before returning, so they are stored
            // before AAppId is read back below; apply then writes the same editor again
            // asynchronously.
            splashScreen.editor.commit();
            splashScreen.editor.apply();
        } catch (Exception e) {
            // A short or malformed response stores nothing; the ads start on the values stored
            // before.
        }

        // Runs after the try, so even when parsing failed it uses whatever AAppId was stored
        // earlier, or the App_ids resource when none was ever stored.
        JTSplashScreen.applyAppId(splashScreen,
                splashScreen.prefs.getString("AAppId", splashScreen.getResources().getString(R.string.App_ids)));
        // applyAppId runs first so the stored id is in place before the ad manager starts; init
        // then load, each given the application context rather than the activity.
        splashScreen.adManager.init(splashScreen.getApplicationContext());
        splashScreen.adManager.load(splashScreen.getApplicationContext());
        // initAds comes after the manager setup and before goNext, so ads are set up before the
        // splash screen moves on.
        JTSplashScreen.initAds(splashScreen);

        // goNext runs on every path: after success, after a parse failure, and on network
        // failure. The splash screen never waits for good config.
        splashScreen.goNext();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // A network or HTTP-status failure skips parsing and all ad setup, unlike a parse failure
        // in onSuccess, which still runs applyAppId and the ad manager calls.
        splashScreen.goNext();
    }
}
