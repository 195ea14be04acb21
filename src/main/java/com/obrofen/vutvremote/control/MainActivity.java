/*
 * Builds the home screen: a navigation drawer, a grid of four tiles, share, info and email
 * buttons, and a Facebook Audience Network rectangle banner. It also picks which interstitial ad
 * helper to use. In onCreate, CheckAds probes the device's consumer IR emitter and stores the
 * result in the "IrC" preferences. AdsIntersitial then reads that flag and builds either a
 * Monitize or an ApplovinMax helper. Each grid tap passes the tapped tile's activity class to that
 * helper. The static VibrationChecked flag follows the drawer's vibration switch, and the
 * lifecycle callbacks release the helper's spinner and the banner.
 */
package com.obrofen.vutvremote.control;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    Toolbar toolbar;
    DrawerLayout drawerLayout;

    NavigationView navigationView;
    ActionBarDrawerToggle toggle;

    /**
     * Backs the grid. The position GridView reports on a click indexes this list, so the add order
     * in onCreate decides which tile opens which class.
     */
    ArrayList<AyyanDType> listItem = new ArrayList<>();
    Switch switcher;
    /**
     * Static, so one value is shared by every instance in the process and can be read as
     * MainActivity.VibrationChecked. It starts true to match the switch, which onCreate sets to
     * checked.
     */
    static Boolean VibrationChecked = true;
    SharedPreferences prefs1;
    static Boolean ClickAdAMOB = false;
    static Boolean ClickAdFAN = false;
    int adNumber;
    /**
     * Only one of mAds and applovinMax is assigned, depending on haveIR, and the other stays null.
     * The grid click and dismissSpinner both depend on this.
     */
    Monitize mAds;
    ApplovinMax applovinMax;
    int restoredMonitize;
    Boolean checkError = false;
    /**
     * Holds the "IrC" preference "nmmber". AdsIntersitial reads it after CheckAds has had its
     * chance to write the probe result.
     */
    Boolean haveIR;
    ConsumerIrManager mIrManager;
    private Context mcontext;
    private AdView adView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Audience Network is initialized before the banner below is created and loaded.
        AudienceNetworkAds.initialize(this);

            //applovin initialize
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // The listener is empty, so nothing in this screen waits for the SDK to finish. The
        // mediation provider is set before initializeSdk is called.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        navigationView = findViewById(R.id.navi_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = findViewById(R.id.getView);
        // The toggle links the toolbar's drawer icon to the drawer. syncState runs after the
        // listener is added so the icon matches the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,
                R.string.Open,R.string.Close);
        drawerLayout.addDrawerListener(toggle);
        toggle.setDrawerIndicatorEnabled(true);
        toggle.syncState();
        mcontext = this;
        // The banner is 250 high, and its placement id comes from a string resource. It is added
        // to the LargeFBBanner container before loadAd, and onDestroy destroys it.
        adView = new AdView(this, mcontext.getString(R.string.facebook_Large_banner_id), AdSize.RECTANGLE_HEIGHT_250);
        LinearLayout adContainer = findViewById(R.id.LargeFBBanner);
        adContainer.addView(adView);
        adView.loadAd();


        // The switch lives in the action view of the switch_vibration menu item. That is why it is
        // found through that item and not through findViewById on the activity.
        switcher = MenuItemCompat.getActionView(navigationView.getMenu().
                findItem(R.id.switch_vibration)).findViewById(R.id.drawer_switch);
        switcher.setChecked(true);

        // This handles taps on the switch itself. Taps on the rest of the drawer row go to
        // onNavigationItemSelected, which flips the switch by hand.
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (switcher.isChecked()) {
                    VibrationChecked = true;

                } else if (!switcher.isChecked()) {
                    VibrationChecked = false;

                }


            }
        });
        // If CheckAds throws, the catch stores false under "IrC". The device is then treated as
        // having no emitter, so the ApplovinMax path is used.
        try {
            CheckAds();
        } catch (Exception ex) {
            SharedPreferences getIRInfo = getSharedPreferences("IrC", Context.MODE_PRIVATE);
            SharedPreferences.Editor editorIR = getIRInfo.edit();
            editorIR.putBoolean("nmmber", false);
            editorIR.apply();

        }

        // SharedPreferences.apply updates the in-memory values at once, so this read sees what
        // CheckAds just wrote even though the disk write may still be pending.
        haveIR = getSharedPreferences("IrC", MODE_PRIVATE).getBoolean("nmmber", false);


        // restoredMonitize is 0 when no Monitize value has been stored yet. Otherwise it is the
        // stored 1 or 2.
        SharedPreferences getMonitize = getSharedPreferences("Monitize", Context.MODE_PRIVATE);
        restoredMonitize = getMonitize.getInt("nmmber", 0);
        if (restoredMonitize != 0) {
            restoredMonitize = getMonitize.getInt("nmmber", 1);
        }
        // Must run after CheckAds. It builds exactly one ad helper from the stored flag, and the
        // grid click below calls into that helper.
        AdsIntersitial();

        // Positions 0 to 3 follow this order. For example, tapping position 1 hands wifitv.class
        // to the ad helper.
        listItem.add(new AyyanDType("VU TV Remote", R.drawable.ic_tv_black_24dp, ActivityAyyanFragment.class));
        listItem.add(new AyyanDType("WiFi TV", R.drawable.ic_wifi_black_24dp, wifitv.class));
        listItem.add(new AyyanDType("Privacy Policy", R.drawable.plus_sign, Privacy_Policy.class));
        listItem.add(new AyyanDType("Saved Remote", R.drawable.ic_star_black_24dp, StoreActivity.class));


        CustomDAdapter mAdapter = new CustomDAdapter(this, listItem, R.layout.grade);

        GridView gridView = findViewById(R.id.gridview);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,

                                    int position, long id) {
                // checkError is always true when it is passed below.
                checkError = true;
                Class activityClass = listItem.get(position).getActivityClass();
                // haveIR still holds the value AdsIntersitial used to choose its helper, so this
                // branch calls the helper that was built. True goes to mAds and false goes to
                // applovinMax.
                if (haveIR) {
                    mAds.showGoogleAdMob(activityClass, checkError);
                } else {
                    applovinMax.ApplovinMaxShowInterstitial(activityClass, checkError);
                }


            }
        });
        View shareBtn = findViewById(R.id.share);

        shareBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // A plain-text ACTION_SEND wrapped in a chooser, so
                                            // the user picks the receiving app each time. The
                                            // drawer's share item builds the same intent.
                                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                            shareIntent.setType("text/plain");

                                            // The same link as the drawer's share item.
                                            String appUrl=getString(R.string.play_store_url);
                                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Remote Control");
                                            shareIntent.putExtra(Intent.EXTRA_TEXT,appUrl );

                                            startActivity(Intent.createChooser(shareIntent, "Share via"));
                                        }
                                    }

        );

        TextView infoView = findViewById(R.id.info);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built in code from a vertical LinearLayout holding one TextView.
                // setPadding takes pixels, so 114 is not scaled for screen density.
                Dialog popDialog = new Dialog(MainActivity.this);
                LinearLayout linearLayout = new LinearLayout(MainActivity.this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                TextView tv = new TextView(MainActivity.this);
                tv.setText("Procedure:\n\n\n"
                        + "Point Phone at Device.\n\n"
                        + "Press Power button or any Button and wait for Device to Respond. \n\n"
                        + "If your Device Responds by “Remote”, Select “Yes and enjoy.\n\n"
                        + "If your Device Does not Responds by “Remote”, Select “no” "
                        + "and Try next Remote.\n\n"
                        + "Keep Trying Until Device Responds.\n\n"
                        + "For WiFi TV, your Phone must be one the same network as your TV\n\n"
                        + "Contact Us.");

                tv.setPadding(114, 114, 114, 114);
                linearLayout.addView(tv);
                popDialog.setContentView(linearLayout);

                popDialog.show();
            }
        });
        View emailBtn = findViewById(R.id.email);

        emailBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // ACTION_SENDTO with a mailto URI matches only email
                                            // apps. resolveActivity checks that one exists before
                                            // starting it, because startActivity with no match
                                            // throws ActivityNotFoundException. With no match, a
                                            // toast is shown instead.
                                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                                                    Uri.fromParts("mailto", "support@remoteapp.example", null ));
                                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support for Remote");
                                            emailIntent.putExtra(Intent.EXTRA_TEXT,"");
                                            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                                                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                                            }else {
                                                Toast.makeText(MainActivity.this, "You do not have any Email Configured", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

        );

    }

    /**
     * Probes only while the stored "IrC" flag is false, so a true result sticks and is never
     * checked again. The "Monitize" value is written only while it is still 0, so the first probe
     * fixes it at 1 for an emitter or 2 otherwise. Example on a device with an emitter: the first
     * launch finds IrC false and Monitize 0, then writes IrC true and Monitize 1. On the next
     * launch IrEnabled is true and nothing runs. Without an emitter, every launch probes again and
     * rewrites IrC false, but Monitize stays 2.
     */
    public void CheckAds() {

        SharedPreferences getIRInfo = getSharedPreferences("IrC", Context.MODE_PRIVATE);
        boolean IrEnabled = getIRInfo.getBoolean("nmmber", false);


        SharedPreferences getMonitize = getSharedPreferences("Monitize", Context.MODE_PRIVATE);
        prefs1 = getMonitize;
        int MonitizeRestored = getMonitize.getInt("nmmber", 0);

        // getSystemService returns null where the service is not available. The else branch below
        // treats null the same as having no emitter.
        mIrManager = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);

        if (!IrEnabled) {
            if (mIrManager != null) {
                if (mIrManager.hasIrEmitter()) {

                    SharedPreferences.Editor editorIR = getIRInfo.edit();
                    editorIR.putBoolean("nmmber", true);
                    editorIR.apply();

                    // Runs only on the first successful probe. A later run cannot overwrite a
                    // stored 1 or 2.
                    if (MonitizeRestored == 0) {
                        SharedPreferences.Editor editorM = getMonitize.edit();
                        editorM.putInt("nmmber", 1);
                        editorM.apply();
                    }

                } else {


                    SharedPreferences.Editor editorIR = getIRInfo.edit();
                    editorIR.putBoolean("nmmber", false);
                    editorIR.apply();


                    // Same first-write-only rule as the emitter branch. Here the value is 2.
                    if (MonitizeRestored == 0) {
                        SharedPreferences.Editor editorM = getMonitize.edit();
                        editorM.putInt("nmmber", 2);
                        editorM.apply();
                    }
                }
            } else {

                // Covers devices with no ConsumerIrManager at all. They get the same values as
                // devices whose manager reports no emitter.
                SharedPreferences.Editor editorIR = getIRInfo.edit();
                editorIR.putBoolean("nmmber", false);
                editorIR.apply();

                if (MonitizeRestored == 0) {
                    SharedPreferences.Editor editorM = getMonitize.edit();
                    editorM.putInt("nmmber", 2);
                    editorM.apply();
                }
            }

        }

    }


    /**
     * Rereads the flag instead of trusting the field and sets haveIR from it. Then it builds one
     * helper and asks it to create its interstitial before the first tile tap.
     */
    public void AdsIntersitial() {
        haveIR = getSharedPreferences("IrC", MODE_PRIVATE).getBoolean("nmmber", false);

        // Logs the flag at verbose level under the tag ">>>>".
        Log.v(">>>>", ">>>>" + haveIR);

        if (haveIR) {

            mAds = new Monitize(this);
            mAds.createAdmobInterstitionalAds();


        } else {

            applovinMax = new ApplovinMax(this);
            applovinMax.ApplovinMaxCreateInterstitial(this);

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the screen that a tile opened, whose spinner has done its work.
        dismissSpinner();
    }

    /** Dismisses the spinner that the ad helper showed here while a tile's screen opened. */
    private void dismissSpinner() {
        // mAds is checked first. Because onCreate builds only one helper, at most one of the two
        // spinners can be present.
        ProgressDialog spinner = mAds != null ? mAds.spinner : applovinMax != null ? applovinMax.spinner : null;
        if (spinner != null) {
            spinner.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any spinner still showing before the activity goes away, so its dialog is not
        // left attached to a destroyed activity's window.
        dismissSpinner();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Each id is tested by its own if, and a menu item has only one id, so at most one branch
     * runs. The drawer is always closed afterwards, and returning true marks the item as handled
     * and selected.
     */
    public boolean onNavigationItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.save) {
            Intent saveIntent = new Intent(MainActivity.this, StoreActivity.class);
            startActivity(saveIntent);
            Toast.makeText(this, "Your Remotes", Toast.LENGTH_SHORT).show();
        }
        if (item.getItemId() == R.id.info) {
            Dialog popDialog = new Dialog(MainActivity.this);
            LinearLayout linearLayout = new LinearLayout(MainActivity.this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView tv = new TextView(MainActivity.this);
            tv.setText("Procedure:\n\n\n"
                    + "Point Phone at Device.\n\n"
                    + "Press Power button or any Button and wait for Device to Respond. \n\n"
                    + "If your Device Responds by “Remote”, Select “Yes and enjoy.\n\n"
                    + "If your Device Does not Responds by “Remote”, Select “no” "
                    + "and Try next Remote.\n\n"
                    + "Keep Trying Until Device Responds.\n\n"
                    + "For WiFi TV, your Phone must be one the same network as your TV."
                    + "\n\n"
                    + "Contact Us.");

            tv.setPadding(114, 114, 114, 114);
            linearLayout.addView(tv);
            popDialog.setContentView(linearLayout);

            popDialog.show();
        }

        // Tapping the row does not toggle the switch in its action view, so the switch is flipped
        // here. The static flag is then set to match it.
        if (item.getItemId() == R.id.switch_vibration) {
            switcher.setChecked(!switcher.isChecked());

            if (switcher.isChecked()) {
                VibrationChecked = true;


            } else if (!switcher.isChecked()) {
                VibrationChecked = false;


            }
        }

        // Shows the policy text in a padded dialog built the same way as the info dialog.
        if (item.getItemId() == R.id.privacypolicy) {
            Dialog popDialog = new Dialog(MainActivity.this);
            LinearLayout linearLayout = new LinearLayout(MainActivity.this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView tv = new TextView(MainActivity.this);
            tv.setText("Privacy Policy\n\n\n"
                    + "At KESTREL one of our main priorities is the privacy of our visitors. " +
                    "This Privacy Policy document contains types of information that is collected and " +
                    "recorded by Lean Remote and how we use it.\n\n"
                    + "If you have additional questions or require more information about our Privacy Policy, do not hesitate to contact us.\n\n"
                    + "Log Files\n\n" +
                    "KESTREL follows a standard procedure of using log files. " +
                    "These files log visitors when they visit websites. " +
                    "All hosting companies do this and a part of hosting services' analytics. " +
                    "The information collected by log files include internet protocol (IP) addresses, " +
                    "browser type, Internet Service Provider (ISP), date and time stamp, referring/exit pages, " +
                    "and possibly the number of clicks. These are not linked to any information that is personally " +
                    "identifiable. The purpose of the information is for analyzing trends, administering the site, " +
                    "tracking users' movement on the website, and gathering demographic information.\n\n" +
                    "Cookies and Web Beacons\n\n" +
                    "Like any other website, KESTREL uses 'cookies'. These cookies are used to store " +
                    "information including visitors' preferences, and the pages on the website " +
                    "that the visitor accessed or visited. The information is used to optimize the users' " +
                    "experience by customizing our web page content based on visitors' browser type and/or other information.\n\n"
                    + "Google DoubleClick DART Cookie\n\n"
                    + "Google is one of a third-party vendor on our site. It also uses cookies, " +
                    "known as DART cookies, to serve ads to our site visitors based upon their "
                    + "visit to www.website.com "
                    + "and other sites on the internet. However, visitors may choose to decline the use of DART cookies " +
                    "by visiting the Google ad and content network Privacy Policy at the following URL – "
                    + "https://policies.google.com/technologies/ads"
                    + "\n\n"
                    + "Our Advertising Partners\n\n"
                    + "Some of advertisers on our site may use cookies and web beacons. " +
                    "Our advertising partners are listed below. Each of our advertising partners has their " +
                    "own Privacy Policy for their policies on user data. " +
                    "For easier access, we hyperlinked to their Privacy Policies below.\n\n"
                    + "Google\n\n"
                    + "https://policies.google.com/technologies/ads"
                    + "\n\n"
                    + "Privacy Policies\n\n" +
                    "You may consult this list to find the Privacy Policy for each of the advertising partners of " +
                    "KESTREL. Our Privacy Policy was created with the help of the Privacy Policy Generator " +

                    "and the Privacy Policy Generator Online.\n\n" +
                    "Third-party ad servers or ad networks uses technologies like cookies, JavaScript, or " +
                    "Web Beacons that are used in their respective advertisements and links that appear on " +
                    "KESTREL, which are sent directly to users' browser. They automatically receive your IP " +
                    "address when this occurs. These technologies are used to measure the effectiveness " +
                    "of their advertising campaigns and/or to personalize the advertising content that " +
                    "you see on websites that you visit.\n\n" +
                    "Note that KESTREL has no access to or control over these cookies that are used by " +
                    "third-party advertisers.\n\n" +
                    "Third Party Privacy Policies\n\n" +
                    "KESTREL Privacy Policy does not apply to other advertisers or websites. Thus, we are " +
                    "advising you to consult the respective Privacy Policies of these third-party " +
                    "ad servers for more detailed information. It may include their practices and " +
                    "instructions about how to opt-out of certain options. You may find a complete list " +
                    "of these Privacy Policies and their links here: Privacy Policy Links.\n\n" +
                    "You can choose to disable cookies through your individual browser options. To know " +
                    "more detailed information about cookie management with specific web browsers, it can " +
                    "be found at the browsers' respective websites. " +
                    "What Are Cookies?\n\n" +
                    "Children's Information\n\n" +
                    "Another part of our priority is adding protection for children while using the internet. " +
                    "We encourage parents and guardians to observe, participate in, and/or monitor and guide their online activity.\n\n" +
                    "KESTREL does not knowingly collect any Personal Identifiable Information " +
                    "from children under the age of 13. If you think that your child provided this " +
                    "kind of information on our website, we strongly encourage you to contact us " +
                    "immediately and we will do our best efforts to promptly remove such information from " +
                    "our records.\n\n" +
                    "Online Privacy Policy Only\n\n" +
                    "This Privacy Policy applies only to our online activities and is valid for " +
                    "visitors to our website with regards to the information that they shared and/or " +
                    "collect in KESTREL. This policy is not applicable to any information collected offline " +
                    "or via channels other than this website.\n\n" +
                    "Consent\n\n" +
                    "By using our website, you hereby consent to our Privacy Policy and " +
                    "agree to its Terms and Conditions."
                    + " Device Responds.\n\n"
                    + "Contact Us.");
            tv.setPadding(114, 114, 114, 114);
            linearLayout.addView(tv);
            popDialog.setContentView(linearLayout);
            popDialog.show();
        }

        // Same plain-text share intent as the share button in onCreate, using the play_store_url
        // string resource.
        if (item.getItemId() == R.id.share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            String appUrl=getString(R.string.play_store_url);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Remote Control");
            shareIntent.putExtra(Intent.EXTRA_TEXT,appUrl );

            startActivity(Intent.createChooser(shareIntent, "Share via"));

        }

        // Same mail-app check as the email button: it opens a chooser when a mail app exists and
        // shows a toast when none does.
        if (item.getItemId() == R.id.email) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", "support@remoteapp.example", null ));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Support for Remote");
            emailIntent.putExtra(Intent.EXTRA_TEXT,"");
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }else {
                Toast.makeText(MainActivity.this, "You do not have any Email Configured", Toast.LENGTH_SHORT).show();
            }
        }

        // Looks up the same DrawerLayout that onCreate stored in drawerLayout, using the getView
        // id.
        DrawerLayout drawer = findViewById(R.id.getView);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    @Override
    public void onBackPressed() {

        // finishAffinity finishes this activity and every activity below it in the task with the
        // same affinity. Back therefore leaves the app rather than returning to an earlier screen.
        finishAffinity();
        super.onBackPressed();
    }
}
