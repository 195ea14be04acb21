/*
 * Robolectric tests of the remote tester, its IR pages, the saved-remotes screen and the rating
 * prompt. Each test registers a fresh IrEmitter whose frequencies and patterns lists record every
 * transmit in order, so index i is the i-th button press of that test. page jumps the pager to a
 * page and returns its fragment's view. rows counts the saved rows for a page name, read straight
 * from the database that the pages write and StoreActivity reads.
 */
package com.obrofen.vutvremote.control;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.IConsumerIrService;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.obrofen.vutvremote.db.RemoteDbHelper;
import com.obrofen.vutvremote.stubs.IrEmitter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.obrofen.vutvremote.control.HomeTest.chosen;
import static com.obrofen.vutvremote.control.HomeTest.idle;
import static com.obrofen.vutvremote.control.HomeTest.installMailApp;
import static com.obrofen.vutvremote.control.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote tester, its pages, the saved remotes and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private IrEmitter emitter;

    @Before
    public void registerEmitter() {
        // Vibration is on for every test; the vibration test turns it off and back on itself.
        MainActivity.VibrationChecked = true;
        emitter = new IrEmitter();
        // A new IrEmitter per test, so its recorded lists start empty.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, emitter);
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, true);
    }

    private static ActivityAyyanFragment tester() {
        return Robolectric.buildActivity(ActivityAyyanFragment.class).setup().get();
    }

    /** Shows page i of the activity's pager and gives that page's view. */
    private static View page(android.app.Activity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.viewpager_id);
        // There is no smooth scroll, so the page becomes current at once.
        pager.setCurrentItem(i, false);
        // Lets the pager create the page's fragment view before getView is read.
        idle(100);
        return ((CustomFragmentAdapter) pager.getAdapter()).getItem(i).getView();
    }

    private static int rows(Context context, String name) {
        try (Cursor cursor = new RemoteDbHelper(context).getReadableDatabase()
                .rawQuery("SELECT _id FROM remotes WHERE name = ?", new String[]{name})) {
            return cursor.getCount();
        }
    }

    @Test
    public void testerShowsTabsAndBannersAndLeavesOnSecondBack() {
        ActivityAyyanFragment tester = tester();
        TabLayout tabs = tester.findViewById(R.id.tablayout_id);
        // Four tabs: the three remote pages, and Email Model at index 3.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Email Model", tabs.getTabAt(3).getText().toString());
        assertTrue(tester.findViewById(R.id.banner_ad_view) instanceof MaxAdView);
        assertTrue(((LinearLayout) tester.findViewById(R.id.facebook_banner_container)).getChildAt(0) instanceof AdView);
        tabs.getTabAt(2).select();
        // Selecting a tab records its index in the static slide.
        assertEquals(2, ActivityAyyanFragment.slide);

        tester.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // Twenty-one seconds of fake time pass before the second press. That press opens the
        // rating prompt instead of leaving, and only the third press finishes and returns home.
        idle(21000);
        tester.onBackPressed();
        assertFalse(tester.isFinishing());
        tester.onBackPressed();
        assertTrue(tester.isFinishing());
        assertEquals(MainActivity.class, started(tester));
    }

    @Test
    public void eachPageSendsItsOwnCodesAndAsksWhetherTheTvAnswered() {
        ActivityAyyanFragment tester = tester();
        int[][] power = new int[3][];
        for (int i = 0; i < 3; i++) {
            View page = page(tester, i);
            // The Yes/No panel stays hidden until a button on the page is pressed.
            assertEquals(View.GONE, page.findViewById(R.id.checking).getVisibility());
            page.findViewById(R.id.power).performClick();
            assertEquals(View.VISIBLE, page.findViewById(R.id.checking).getVisibility());
            // Press i is transmit i, sent on a 38000 Hz carrier.
            assertEquals(Integer.valueOf(38000), emitter.frequencies.get(i));
            power[i] = emitter.patterns.get(i);
            // 67 is 2 leader values plus 32 bits times 2 plus 1 stop mark, starting with the 9000
            // leader.
            assertEquals(67, power[i].length);
            assertEquals(9000, power[i][0]);
        }
        // The pages differ only in their address, so their power frames must all differ.
        assertFalse(Arrays.equals(power[0], power[1]));
        assertFalse(Arrays.equals(power[1], power[2]));
        assertFalse(Arrays.equals(power[0], power[2]));

        page(tester, 0).findViewById(R.id.mute).performClick();
        // On the same page, a different command gives a different frame: mute's differs from
        // power's.
        assertFalse(Arrays.equals(power[0], emitter.patterns.get(3)));
    }

    @Test
    public void noTriesTheNextRemote() {
        ActivityAyyanFragment tester = tester();
        View page = page(tester, 0);
        page.findViewById(R.id.power).performClick();
        // No, after a press, moves the pager from page 0 to page 1.
        page.findViewById(R.id.notworking).performClick();
        assertEquals(1, ((ViewPager) tester.findViewById(R.id.viewpager_id)).getCurrentItem());
    }

    @Test
    public void yesSavesTheRemoteOnceAndOpensTheSavedRemotes() {
        ActivityAyyanFragment tester = tester();
        View page = page(tester, 1);
        page.findViewById(R.id.power).performClick();
        // Yes on page 1 stores its class name, VU2TV, and opens the saved remotes.
        page.findViewById(R.id.working).performClick();
        assertEquals(1, rows(tester, "VU2TV"));
        assertEquals(StoreActivity.class, started(tester));

        // A second Yes adds no row and shows the toast instead.
        page.findViewById(R.id.working).performClick();
        assertEquals("Already store: ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows(tester, "VU2TV"));
    }

    @Test
    public void aPressVibratesOnlyWhenVibrationIsOn() {
        ActivityAyyanFragment tester = tester();
        Vibrator vibrator = (Vibrator) tester.getSystemService(Context.VIBRATOR_SERVICE);
        View page = page(tester, 0);
        // The static flag is read on each press, not when the page is built.
        MainActivity.VibrationChecked = false;
        page.findViewById(R.id.ok).performClick();
        assertFalse(shadowOf(vibrator).isVibrating());

        MainActivity.VibrationChecked = true;
        page.findViewById(R.id.ok).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        // A press vibrates for 20 ms.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void emailModelSendsDeviceAndModel() throws Exception {
        ActivityAyyanFragment tester = tester();
        View page = page(tester, 3);
        page.findViewById(R.id.email).performClick();
        // No mail app is installed yet, so nothing starts and the toast shows.
        assertNull(started(tester));
        assertEquals("You do not have any Email Configured", ShadowToast.getTextOfLatestToast());

        installMailApp();
        ((EditText) page.findViewById(R.id.modelNo)).setText("43GA");
        page.findViewById(R.id.email).performClick();
        Intent email = chosen(tester);
        assertNull(started(tester));
        assertEquals("mailto", email.getData().getScheme());
        // The body is the device line, a blank line, then TV followed by the typed model; for
        // example, 43GA gives TV43GA.
        assertEquals("Device Name : " + EmailModel.getDeviceName() + "\n\nTV43GA", email.getStringExtra(Intent.EXTRA_TEXT));

        ((EditText) page.findViewById(R.id.modelNo)).setText("");
        page.findViewById(R.id.email).performClick();
        // An empty model still sends, leaving just TV at the end.
        assertTrue(chosen(tester).getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nTV"));

        page.findViewById(R.id.externalir).performClick();
        // externalir goes back to MainActivity.
        assertEquals(MainActivity.class, started(tester));
    }

    @Test
    public void savedRemoteWorksInStoreActivityWithoutTheYesNoPanel() {
        ActivityAyyanFragment tester = tester();
        View tried = page(tester, 2);
        // One press on page 2 is transmit 0; Yes then saves VU3TV.
        tried.findViewById(R.id.channel_up).performClick();
        tried.findViewById(R.id.working).performClick();
        // The intent that Yes started is used to build StoreActivity, so the store gets whatever
        // the tester passed.
        Intent open = shadowOf(tester).getNextStartedActivity();

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, open).setup().get();
        TabLayout tabs = store.findViewById(R.id.tablayout_id);
        assertEquals(1, tabs.getTabCount());
        assertEquals("VU3TV", tabs.getTabAt(0).getText().toString());
        assertEquals(View.GONE, store.findViewById(R.id.no_remote).getVisibility());
        View saved = page(store, 0);
        // In StoreActivity the page's activity name is different, so the panel, text1 and checking
        // all stay hidden, even after a press.
        assertEquals(View.GONE, saved.findViewById(R.id.working).getVisibility());
        assertEquals(View.GONE, saved.findViewById(R.id.text1).getVisibility());
        saved.findViewById(R.id.channel_up).performClick();
        assertEquals(View.GONE, saved.findViewById(R.id.checking).getVisibility());
        // The saved page sends the same frame as the tried one: same class, same address and the
        // same channel_up command.
        assertTrue(Arrays.equals(emitter.patterns.get(0), emitter.patterns.get(1)));
    }

    @Test
    public void storeActivitySaysWhenNoRemoteIsSaved() {
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Relies on the database starting empty in this test: no rows, so no tabs, and the
        // no_remote text is shown.
        assertEquals(0, ((TabLayout) store.findViewById(R.id.tablayout_id)).getTabCount());
        assertEquals(View.VISIBLE, store.findViewById(R.id.no_remote).getVisibility());
    }

    @Test
    public void ratingPromptOnSecondBackTakesFeedbackToTheApp() {
        ActivityAyyanFragment tester = tester();
        tester.onBackPressed();
        // A first press shows only the exit toast, with no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        idle(21000);
        tester.onBackPressed();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("How do you like our App", shadowOf(prompt).getTitle().toString());
        RatingBar stars = find(prompt.getWindow().getDecorView(), RatingBar.class);
        // A rating of 2 opens a second dialog for written feedback.
        stars.setRating(2);

        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        assertNotEquals(prompt, feedback);
        find(feedback.getWindow().getDecorView(), EditText.class).setText("The mute key does nothing");
        // Its positive button shows the typed text as a toast, which idle(0) lets run before the
        // check.
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("The mute key does nothing", ShadowToast.getTextOfLatestToast());
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Searches depth-first, checking the view itself and then each child in order; returns
        // null when no view of the type exists.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
