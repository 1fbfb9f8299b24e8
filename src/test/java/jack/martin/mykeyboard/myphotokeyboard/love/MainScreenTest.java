/*
 * Robolectric tests of the keyboard-setup main screen and the helpers behind it. Before each test
 * the keyboard package is stored under "CurrPkg" in the default preferences, so the activity reads
 * it when built. The screen tests then fake the package manager, input-method manager and secure
 * settings, press the two step buttons, and check the intents started, the content insert and each
 * button's enabled and activated state. The other tests call the helpers directly: store-link
 * parsing, an app entry's setters, the providers factory and the activation notifier. step reads
 * main, so start must run first.
 */
package jack.martin.mykeyboard.myphotokeyboard.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.setup.ActivationNotifier;
import app.setup.AppEntry;
import jack.martin.mykeyboard.myphotokeyboard.love.activities.JTMainActivity;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.external_providers.JTTmeKeyboardProvider;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.factories.JTExternalProvidersFactory;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.factories.JTPickerHelperFactory;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.utils.JTAppUtils;
import jack.martin.mykeyboard.myphotokeyboard.love.objects.utils.JTKeyboardUtils;
import listener.AppActivationListener;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * StartTest also uses this package: it expects the served sample config to store this same
     * value under "CurrPkg".
     */
    static final String KEYBOARD = "org.example.keyboard";
    /**
     * getId() of this info is the flattened component name built from the package and the ".Ime"
     * class; setKeyboards writes that id as the default input method.
     */
    static final InputMethodInfo KEYBOARD_IME = new InputMethodInfo(KEYBOARD, KEYBOARD + ".Ime", "Keyboard", null);

    Application application;
    JTMainActivity main;

    @Before
    public void storeTheKeyboardPackage() {
        application = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the package is stored before start() builds the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putString("CurrPkg", KEYBOARD).commit();
    }

    JTMainActivity start() {
        // setup() takes the activity through create, start and resume, and the result is kept in
        // main for step().
        return main = Robolectric.buildActivity(JTMainActivity.class).setup().get();
    }

    Button step(int index) {
        // Index 0 is the install step and index 1 the apply step, as the button texts checked
        // below show.
        return (Button) main.applySteps.get(index).getCorrespondingView();
    }

    void installKeyboard() {
        PackageInfo info = new PackageInfo();
        info.packageName = KEYBOARD;
        // This only makes the package manager report the package as installed; the screen learns
        // of it through broadcastPackageAdded.
        shadowOf(application.getPackageManager()).installPackage(info);
    }

    void broadcastPackageAdded(String packageName) {
        // The "package:" URI carries the package name in the intent data, and idling the main
        // looper runs the screen's receiver before the asserts.
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void setKeyboards(List<InputMethodInfo> enabled, String defaultId) {
        // Sets the enabled list and the default together; a null defaultId leaves no default
        // keyboard.
        shadowOf((InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(enabled);
        Settings.Secure.putString(application.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultId);
    }

    @Test
    public void installOpensTheStoreAndCompletesWhenThatPackageIsAdded() {
        start();
        assertEquals("1. Install Keyboard", step(0).getText().toString());
        assertEquals("2. Apply theme", step(1).getText().toString());
        assertTrue(step(0).isEnabled());
        assertFalse(step(1).isEnabled());

        step(0).performClick();
        // the market link alone while a store app takes it
        assertTrue(shadowOf(application).getNextStartedActivity().getDataString().startsWith("market://details?id=" + KEYBOARD + "&"));
        // Null here means the click started one activity only, with no web link after the market
        // link.
        assertNull(shadowOf(application).getNextStartedActivity());
        // with no store app, its web form in the browser
        shadowOf(application).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // An implicit startActivity only matches filters with CATEGORY_DEFAULT, so the browser
        // filter needs it to resolve the https link.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(browser, web);
        step(0).performClick();
        assertTrue(shadowOf(application).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/details?id=" + KEYBOARD + "&"));

        installKeyboard();
        // A package other than the stored one must leave the install step untouched.
        broadcastPackageAdded("org.example.other");
        assertTrue(step(0).isEnabled());
        broadcastPackageAdded(KEYBOARD);
        // A finished step is shown as disabled and activated, and it unlocks the apply step.
        assertFalse(step(0).isEnabled());
        assertTrue(step(0).isActivated());
        assertTrue(step(1).isEnabled());
    }

    @Test
    public void applySendsTheThemeThenActivatesTheKeyboard() {
        // The keyboard is installed before start, so the apply step is enabled from the first
        // render.
        installKeyboard();
        setKeyboards(Collections.<InputMethodInfo>emptyList(), null);
        start();
        assertTrue(step(1).isEnabled());

        step(1).performClick();
        // The theme goes out as the first insert on the keyboard's own content URI, carrying this
        // app's package name.
        ShadowContentResolver.InsertStatement insert = shadowOf(main.getContentResolver()).getInsertStatements().get(0);
        assertEquals(Uri.parse("content://" + KEYBOARD), insert.getUri());
        assertEquals(application.getPackageName(), insert.getContentValues().getAsString("PackageName"));
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // enabled in settings: the screen notices and shows the picker; the keyboard is picked
        setKeyboards(Collections.singletonList(KEYBOARD_IME), null);
        // Notifying on the enabled-methods URI wakes the screen's settings observer, and idling
        // the looper lets it run.
        application.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The default is set only after the observer ran, so the pick is made as if in the picker.
        setKeyboards(Collections.singletonList(KEYBOARD_IME), KEYBOARD_IME.getId());
        assertFalse(step(1).isActivated());
        // The step becomes activated only when the window regains focus, which is when the screen
        // rechecks the default keyboard.
        main.onWindowFocusChanged(true);
        assertTrue(step(1).isActivated());
        assertTrue(step(1).isEnabled());
        // Null means activation started no further activity for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void keyboardIsEnabledWhenListedAndActiveOnlyAsTheDefault() {
        setKeyboards(Collections.<InputMethodInfo>emptyList(), null);
        assertFalse(JTKeyboardUtils.isKeyboardEnabled(application, KEYBOARD));
        InputMethodInfo other = new InputMethodInfo("org.example.other", "org.example.other.Ime", "Other", null);
        setKeyboards(Arrays.asList(other, KEYBOARD_IME), other.getId());
        assertTrue(JTKeyboardUtils.isKeyboardEnabled(application, KEYBOARD));
        // Being in the enabled list is not enough; a keyboard is active only when its id is the
        // default.
        assertFalse(JTKeyboardUtils.isKeyboardActive(application, KEYBOARD));
        setKeyboards(Arrays.asList(other, KEYBOARD_IME), KEYBOARD_IME.getId());
        assertTrue(JTKeyboardUtils.isKeyboardActive(application, KEYBOARD));
    }

    @Test
    public void storeLinksAndNamesFollowTheirRules() {
        assertEquals("a.b", JTAppUtils.getPackageName("market://details?id=a.b&referrer=x"));
        assertEquals("a.b", JTAppUtils.getPackageName("market://details?id=a.b"));
        assertNull(JTAppUtils.getPackageName("https://play.google.com/store/apps/details?id=a.b"));

        AppEntry entry = new JTTmeKeyboardProvider(application, "a.b");
        String link = entry.getStoreLink();
        // After an empty link the entry gives back its first link, not the market link set just
        // before.
        assertEquals(link, entry.setStoreLink("market://details?id=c.d").setStoreLink("").getStoreLink());
        assertEquals("market://details?id=a.b", entry.setStoreLink("market://details?id=a.b").getStoreLink());
        // A null or empty name both give the default name "Keyboard".
        assertEquals("Keyboard", entry.setName(null).setName("").getName());
        assertEquals("Mine", entry.setName("Mine").getName());
    }

    @Test
    public void updateProvidersPutsTheSetupAppFirstSkipsDuplicatesAndFallsBackToTheDefault() {
        JTExternalProvidersFactory factory = new JTExternalProvidersFactory(start());
        // The list holds a repeat, the setup app's own package and an empty name; the expected
        // result is the setup app first, then a.b once.
        factory.updateProviders("Setup", "s.app", "market://details?id=s.app&x", Arrays.asList("a.b", "s.app", "a.b", ""));
        List<String> packages = new ArrayList<>();
        for (AppEntry entry : factory.getExternalProviders())
            packages.add(entry.getPackageName());
        assertEquals(Arrays.asList("s.app", "a.b"), packages);
        assertEquals("Setup", factory.getExternalProviders().get(0).getName());
        assertEquals("market://details?id=s.app&x", factory.getExternalProviders().get(0).getStoreLink());

        // With no setup app and no packages, the factory falls back to one entry for the package
        // stored under "CurrPkg".
        factory.updateProviders(null, null, null, Collections.<String>emptyList());
        assertEquals(KEYBOARD, factory.getExternalProviders().get(0).getPackageName());
        assertEquals(1, factory.getExternalProviders().size());
    }

    @Test
    public void notifierRemovesListenersThatReturnFalse() {
        ActivationNotifier notifier = JTPickerHelperFactory.getPickerHelper(application);
        // An array lets the anonymous listeners count calls into an effectively final local.
        final int[] calls = new int[2];
        notifier.addListener(new AppActivationListener() {
            public boolean onAppActivated() {
                calls[0]++;
                return true;
            }
        });
        notifier.addListener(new AppActivationListener() {
            public boolean onAppActivated() {
                calls[1]++;
                return false;
            }
        });
        notifier.notifyListeners();
        notifier.notifyListeners();
        // The first listener returned true, so it stays and is called twice; the second returned
        // false, so it is dropped after the first notify.
        assertEquals(2, calls[0]);
        assertEquals(1, calls[1]);
    }
}
