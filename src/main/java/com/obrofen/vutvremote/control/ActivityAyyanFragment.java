/*
 * Hosts four remote-control pages in a tabbed ViewPager with two banner ads, and handles exit
 * through a double back press. onCreate loads the AppLovin MAX banner from the layout, reads the
 * stored IR flag, fills the pager adapter and links the tabs to it, then builds and loads a
 * Facebook banner in code. Selecting or reselecting a tab writes the shared static slide index.
 * The first back press arms exit for 20 seconds and, when the IR flag is false, may show a
 * two-stage rating prompt; a second press inside that window runs the default back handling and
 * starts MainActivity.
 */
package com.obrofen.vutvremote.control;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.morsebyte.shailesh.twostagerating.FeedbackReceivedListener;
import com.morsebyte.shailesh.twostagerating.TwoStageRate;

public class ActivityAyyanFragment extends AppCompatActivity implements MaxAdViewAdListener {
    private CustomFragmentAdapter adapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Static, so one value is shared by every instance; it holds the index of the last selected or
     * reselected tab, 0 to 3 for the four pages added in onCreate, and stays 0 until a tab event
     * arrives.
     */
    public static int slide;
    private ConsumerIrManager irManager;
    /**
     * Boxed flag set in onCreate and unboxed in onBackPressed.
     */
    Boolean haveIR;
    /**
     * True only during the 20-second window after a first back press.
     */
    boolean doubleBackToExitPressedOnce=false;
    private AdView adView;
    private Context mcontext;
    private MaxAdView adViewMax;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        irManager = (ConsumerIrManager)getSystemService(Context.CONSUMER_IR_SERVICE);

        // The MAX banner comes from the layout and reports to this activity, whose listener
        // methods are all empty, so load and display results change nothing here.
        adViewMax = findViewById( R.id.banner_ad_view );
        adViewMax.setListener( this );
        adViewMax.loadAd();

        // A missing key yields false, which makes onBackPressed offer the rating prompt.
        SharedPreferences in = getSharedPreferences("IrC", Context.MODE_PRIVATE);
        haveIR= in.getBoolean("nmmber",false);

        tabLayout=findViewById(R.id.tablayout_id);
        viewPager=findViewById(R.id.viewpager_id);

        // Pages appear in the order added, so VU1TV is index 0 and Email Model is index 3; the
        // second argument becomes the tab title.
        adapter=new CustomFragmentAdapter(getSupportFragmentManager());

        adapter.AddFragment(new VU1TV(),"VU1TV");
        adapter.AddFragment(new VU2TV(),"VU2TV");
        adapter.AddFragment(new VU3TV(),"VU3TV");
        adapter.AddFragment(new EmailModel(),"Email Model");


        viewPager.setAdapter(adapter);
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // For example, tapping the third tab sets slide to 2.
                slide=tab.getPosition();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                slide=tab.getPosition();
            }
        });


        // Used as the Context for the Facebook banner and to read the banner id from resources.
        mcontext = this;

        // Instantiate an AdView view
        adView = new AdView(mcontext, mcontext.getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer =  findViewById(R.id.facebook_banner_container);

        // Make the Ad Container visible
        adContainer.setVisibility(View.VISIBLE);

        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Loads only after the view is attached to the container that was just made visible.
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Both banners are released before the superclass teardown.
        adViewMax.destroy();
        adView.destroy();
        super.onDestroy();
    }

    /**
     * Moves relative to the current page: on page 1, step -1 goes to page 0 and step 2 to page 3;
     * ViewPager clamps the target to the page range.
     */
    public void setCurrentItem(int step, boolean smoothScroll) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + step, smoothScroll);
    }

    public void ActivityNull(){
        // Writes a null string under the empty key in the Activity preferences; for
        // SharedPreferences.Editor a null value acts as removing that key, and apply writes it
        // asynchronously.
        SharedPreferences sharedPreferences = getSharedPreferences("Activity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("", null);
        editor.apply();
    }

    @Override
    public void onBackPressed() {
        // Second press inside the window: the default back handling runs first, then MainActivity
        // is started.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            startActivity(new Intent(ActivityAyyanFragment.this,MainActivity.class));
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The rating prompt is offered only on the arming press and only when the stored IR flag
        // is false.
        if (!haveIR) {
            AppRaterNIR();
        }

        // Clears the flag after 20000 ms, so a press 25 seconds after the first one counts as a
        // first press again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 20000);
    }

    /**
     * Prompts after 2 launches, with no minimum number of install days or events. The feedback
     * listener and the dialog texts are set before showIfMeetsConditions, each on the object
     * returned by a fresh with(this) call.
     */
    public void AppRaterNIR() {


        TwoStageRate rate =TwoStageRate.with(this);
        rate.setInstallDays(0).setEventsTimes(0).setLaunchTimes(2);
        rate.resetOnDismiss(true);
        rate.setFeedbackReceivedListener(new FeedbackReceivedListener() {
            @Override
            public void onFeedbackReceived( String rating) {
                // Echoes the received feedback string back to the user as a short toast.
                Toast.makeText(ActivityAyyanFragment.this, rating, Toast.LENGTH_SHORT).show();
            }
        });

        TwoStageRate.with(this).setRatePromptTitle("How do you like our App")
                .setRatePromptLaterText("LATER_TEXT")
                .setRatePromptNeverText("NEVER_TEXT").setRatePromptDismissible(false);


        TwoStageRate.with(this)
                .setConfirmRateDialogTitle("Thanks You!")
                .setConfirmRateDialogDescription("Do you like to post the review.")
                .setConfirmRateDialogPositiveText("Sure")
                .setConfirmRateDialogNegativeText("No Thanks!")
                .setConfirmRateDialogDismissible(false);

        TwoStageRate.with(this)
                .setFeedbackDialogTitle("We're Really Sorry")
                .setFeedbackDialogDescription("Could You tell us what problem did you face. It will Help us improve.")
                .setFeedbackDialogPositiveText("Submit")
                .setFeedbackDialogNegativeText("No Thanks!")
                .setFeedbackDialogDismissible(false);
        rate.showIfMeetsConditions();
    }

    @Override
    public void onAdLoaded(MaxAd ad) {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {

    }

    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdExpanded(MaxAd ad) {

    }

    @Override
    public void onAdCollapsed(MaxAd ad) {

    }
}
