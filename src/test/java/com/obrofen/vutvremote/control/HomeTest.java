/*
 * Robolectric tests that build the home screen and the screens it opens, then check what each
 * action started, showed or stored. homeController decides whether an IR emitter is visible before
 * MainActivity is created, because the home screen reads that at start and records it in the IrC
 * and Monitize preferences, which choose between the mAds and applovinMax paths. started and
 * chosen each remove the next intent an activity launched, so every call sees only newer starts.
 * idle advances the paused main looper so that delayed posts and animations run.
 * MainActivity.VibrationChecked is static and shared by all tests.
 */
package com.obrofen.vutvremote.control;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.IConsumerIrService;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.material.navigation.NavigationView;
import com.obrofen.vutvremote.stubs.IrEmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the home screen and the screens it opens directly. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void vibrationOn() {
        MainActivity.VibrationChecked = true;
    }

    static MainActivity home(boolean emitter) {
        // setup() takes the activity through create, start and resume, so it is ready for clicks.
        return homeController(emitter).get();
    }

    static ActivityController<MainActivity> homeController(boolean emitter) {
        // Robolectric keeps an added binder service from one test to the next, so each test says.
        if (emitter) {
            ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, new IrEmitter());
        }
        // This is called in both cases, so an IrEmitter left registered by an earlier test is
        // hidden when emitter is false.
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, emitter);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Installs an app that takes mailto, as on a phone with a mail app. */
    static void installMailApp() throws Exception {
        // Any component works; what matters to the app is only whether a mailto SENDTO intent
        // resolves, and if it does not, the app shows the no-email toast.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        // Implicit intents started as activities match only filters with CATEGORY_DEFAULT, so
        // without it the app would still find no mail app.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, filter);
    }

    static SharedPreferences prefs(String name) {
        // Opens the same file in the same mode the app uses; for example, prefs("IrC") reads the
        // emitter flag under the key nmmber.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The class of the activity that the activity started last, or null. */
    static Class<?> started(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a later call gives the next
        // start or null. assertNull(started(x)) therefore proves that nothing new was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            // Only explicit intents have a component; a chooser here would make getComponent
            // return null.
            return intent == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }

    /** The intent inside the chooser that the activity started last. */
    static Intent chosen(android.app.Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Fails the test unless the app wrapped its intent in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The text of the first TextView in a view tree, found down each first child. */
    static String firstText(View view) {
        // Each non-TextView on the way down must be a ViewGroup with at least one child, or the
        // cast or the call fails.
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    static void idle(long millis) {
        // Runs the main-looper tasks that fall due within millis of fake time; for example,
        // idle(3000) lets Splash's delayed start fire without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void splashOpensHomeAndFinishes() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(3000);
        assertEquals(MainActivity.class, started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsToolbarDrawerTilesAndBannerAndRecordsTheEmitter() {
        MainActivity main = home(true);
        assertNotNull(main.getSupportActionBar());
        assertTrue(main.toggle.isDrawerIndicatorEnabled());
        GridView grid = main.findViewById(R.id.gridview);
        // There are four tiles; position 3 is the Saved Remote tile that the click tests use.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("Saved Remote", ((AyyanDType) grid.getAdapter().getItem(3)).getName());
        assertTrue(((LinearLayout) main.findViewById(R.id.LargeFBBanner)).getChildAt(0) instanceof AdView);
        // With an emitter, IrC is true and Monitize holds 1, which selects the mAds path and
        // leaves applovinMax unset.
        assertTrue(prefs("IrC").getBoolean("nmmber", false));
        assertEquals(1, prefs("Monitize").getInt("nmmber", 0));
        assertNotNull(main.mAds);
        assertNull(main.applovinMax);
    }

    @Test
    public void checkAdsKeepsTheFirstMonetisationChoice() {
        // Without an emitter, Monitize becomes 2 and only the MAX object is built.
        MainActivity main = home(false);
        assertFalse(prefs("IrC").getBoolean("nmmber", true));
        assertEquals(2, prefs("Monitize").getInt("nmmber", 0));
        assertNotNull(main.applovinMax);
        assertNull(main.mAds);

        // An emitter found later sets IrC, but Monitize is written only while it holds 0.
        home(true);
        assertTrue(prefs("IrC").getBoolean("nmmber", false));
        assertEquals(2, prefs("Monitize").getInt("nmmber", 0));
    }

    @Test
    public void tileOpensItsScreenAtOnceWhenNoAdIsReady() {
        ActivityController<MainActivity> home = homeController(false);
        MainActivity withoutIr = home.get();
        GridView grid = withoutIr.findViewById(R.id.gridview);
        // Position and id are both 3, the Saved Remote tile, whose target is StoreActivity.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals(StoreActivity.class, started(withoutIr));

        // A MAX ad closing opens the stored target, with the spinner, which is gone once back home.
        withoutIr.applovinMax.onAdHidden(null);
        assertEquals(StoreActivity.class, started(withoutIr));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // Cycling the lifecycle back to resumed, as happens on returning from StoreActivity, is
        // what dismisses the spinner.
        home.pause().stop().restart().start().resume();
        assertFalse(spinner.isShowing());

        // An ad that fails to show opens the target as well.
        withoutIr.applovinMax.onAdDisplayFailed(null, null);
        // The target stored by the tile click is still there after the close, so a failed display
        // opens it a second time.
        assertEquals(StoreActivity.class, started(withoutIr));

        MainActivity withIr = home(true);
        grid = withIr.findViewById(R.id.gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // With an emitter, tile 0 opens the tester.
        assertEquals(ActivityAyyanFragment.class, started(withIr));
    }

    @Test
    public void admobCallbacksOpenTheStoredTarget() throws Exception {
        ActivityController<MainActivity> home = homeController(true);
        MainActivity main = home.get();
        // These private fields are read by name, so renaming mInterstitialAd or the ad class's
        // listener field breaks this test.
        Field ad = Monitize.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        Field listener = com.google.android.gms.ads.InterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // main.mAds exists because the emitter gave Monitize the value 1.
        AdListener admob = (AdListener) listener.get(ad.get(main.mAds));

        // With false, the target opens at once; the later load failure opens nothing more but
        // switches Monitize to 2.
        main.mAds.showGoogleAdMob(wifitv.class, false);
        assertEquals(wifitv.class, started(main));
        admob.onAdFailedToLoad(3);
        assertNull(started(main));
        assertEquals(2, prefs("Monitize").getInt("nmmber", 0));

        // Opened at once, the target does not open again when the load fails later.
        main.mAds.showGoogleAdMob(Privacy_Policy.class, true);
        assertEquals(Privacy_Policy.class, started(main));
        admob.onAdFailedToLoad(3);
        assertNull(started(main));
        // A close still opens the stored target, this time with the spinner, which goes away once
        // home resumes, as in the MAX test.
        admob.onAdClosed();
        assertEquals(Privacy_Policy.class, started(main));
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        home.pause().stop().restart().start().resume();
        assertFalse(spinner.isShowing());

        // The Facebook path also opens the target at once when it is passed true.
        main.mAds.FbAdpopupShow(wifitv.class, true);
        assertEquals(wifitv.class, started(main));
    }

    @Test
    public void drawerItemsDoTheirWorkAndCloseTheDrawer() {
        MainActivity main = home(true);
        DrawerLayout drawer = main.findViewById(R.id.getView);
        Menu menu = ((NavigationView) main.findViewById(R.id.navi_view)).getMenu();

        int[] items = {R.id.save, R.id.info, R.id.switch_vibration, R.id.privacypolicy, R.id.share, R.id.email};
        for (int item : items) {
            // Opening without animation makes the drawer open at once, so each item starts from
            // the same state.
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(item, 0);
            // Forty frames of 16 ms, 640 ms of fake time in all, let the drawer's closing slide
            // settle; computeScroll advances it one step per frame.
            for (int i = 0; i < 40; i++) {
                drawer.computeScroll();
                idle(16);
            }
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));

            if (item == R.id.save) {
                assertEquals(StoreActivity.class, started(main));
                assertEquals("Your Remotes", ShadowToast.getTextOfLatestToast());
            } else if (item == R.id.info || item == R.id.privacypolicy) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                String title = item == R.id.info ? "Procedure:" : "Privacy Policy";
                // The dialog's first text, found down the first children from its content view,
                // starts with its title.
                assertTrue(firstText(dialog.findViewById(android.R.id.content)).startsWith(title));
                dialog.dismiss();
            } else if (item == R.id.switch_vibration) {
                // Choosing the item turned vibration off; the switch in the drawer turns it back
                // on.
                assertFalse(MainActivity.VibrationChecked);
                main.switcher.performClick();
                assertTrue(MainActivity.VibrationChecked);
            } else if (item == R.id.share) {
                assertEquals(main.getString(R.string.play_store_url), chosen(main).getStringExtra(Intent.EXTRA_TEXT));
            } else {
                // No mail app is installed in this test, so nothing starts and the toast shows.
                assertNull(started(main));
                assertEquals("You do not have any Email Configured", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void homeButtonsShareInformAndEmail() throws Exception {
        MainActivity main = home(true);
        main.findViewById(R.id.share).performClick();
        assertEquals(main.getString(R.string.play_store_url), chosen(main).getStringExtra(Intent.EXTRA_TEXT));

        main.findViewById(R.id.info).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.email).performClick();
        assertNull(started(main));
        assertEquals("You do not have any Email Configured", ShadowToast.getTextOfLatestToast());

        // From here on, the same button finds a mail app and goes through a chooser instead of
        // showing the toast.
        installMailApp();
        main.findViewById(R.id.email).performClick();
        assertEquals("mailto", chosen(main).getData().getScheme());
        // chosen already removed the chooser intent, so this shows nothing else was started.
        assertNull(started(main));
    }

    @Test
    public void backOnHomeLeavesTheApp() {
        MainActivity main = home(true);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyPolicyShowsThePolicyAndBackOpensHome() {
        Privacy_Policy policy = Robolectric.buildActivity(Privacy_Policy.class).setup().get();
        assertTrue(firstText(policy.findViewById(android.R.id.content)).startsWith("Privacy Policy"));
        policy.onBackPressed();
        Intent home = shadowOf(policy).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Back returns to the home screen below instead of stacking another one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void wifiTvConnectsOnlyOnWifi() {
        wifitv wifi = Robolectric.buildActivity(wifitv.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) wifi.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, type, subtype, availability and state; only the type
        // differs between the two cases.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        wifi.findViewById(R.id.connect).performClick();
        // Connected mobile data starts nothing and shows the toast.
        assertNull(shadowOf(wifi).getNextStartedActivity());
        assertEquals("Connect your phone to the same WiFi network as your TV", ShadowToast.getTextOfLatestToast());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        wifi.findViewById(R.id.connect).performClick();
        // On WiFi, the button starts the cast settings action.
        assertEquals(Settings.ACTION_CAST_SETTINGS, shadowOf(wifi).getNextStartedActivity().getAction());
    }

    @Test
    public void filterMatchesNamePrefixesIgnoringCase() throws Exception {
        MainActivity main = home(true);
        CustomDAdapter adapter = (CustomDAdapter) ((GridView) main.findViewById(R.id.gridview)).getAdapter();
        // wI matches WiFi TV at the start of the name, ignoring case.
        filter(adapter, "wI");
        assertEquals(1, adapter.getCount());
        assertEquals("WiFi TV", adapter.getItem(0).getName());
        // TV appears inside WiFi TV but not at the start of the name, so nothing matches.
        filter(adapter, "TV");
        assertEquals(0, adapter.getCount());
        // An empty query gives back all four tiles.
        filter(adapter, "");
        assertEquals(4, adapter.getCount());
    }

    private static void filter(CustomDAdapter adapter, String query) throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // Filter does its work on a background thread and posts the result to the main looper, so
        // the listener fires only once that looper is idled.
        adapter.getFilter().filter(query, count -> done.set(true));
        // Tries up to 500 rounds of 10 ms, about 5 seconds, so the assertion fails instead of the
        // test hanging.
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
    }
}
