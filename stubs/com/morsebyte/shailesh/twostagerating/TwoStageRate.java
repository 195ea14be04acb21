package com.morsebyte.shailesh.twostagerating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * Working replacement for the two-stage rating library (no registry serves it), with only the
 * members this app calls. First stage: a rate prompt once launches, days since first use and
 * events reach the set numbers. Second stage: a rating of 4 or more asks to post a review on the
 * store page; a lower one asks for feedback, which goes to the FeedbackReceivedListener.
 */
public class TwoStageRate {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static TwoStageRate instance;

    private Context context;
    private int installDays, eventsTimes, launchTimes;
    private boolean resetOnDismiss;
    private FeedbackReceivedListener feedbackReceivedListener;
    private String ratePromptTitle, ratePromptLaterText, ratePromptNeverText;
    private boolean ratePromptDismissible = true;
    private String confirmRateDialogTitle, confirmRateDialogDescription;
    private String confirmRateDialogPositiveText, confirmRateDialogNegativeText;
    private boolean confirmRateDialogDismissible = true;
    private String feedbackDialogTitle, feedbackDialogDescription;
    private String feedbackDialogPositiveText, feedbackDialogNegativeText;
    private boolean feedbackDialogDismissible = true;

    /** The app's one prompt: what any with() call sets reaches the dialogs shown later. */
    public static TwoStageRate with(Context context) {
        if (instance == null) {
            instance = new TwoStageRate();
        }
        instance.context = context;
        return instance;
    }

    public TwoStageRate setInstallDays(int installDays) {
        this.installDays = installDays;
        return this;
    }

    public TwoStageRate setEventsTimes(int eventsTimes) {
        this.eventsTimes = eventsTimes;
        return this;
    }

    public TwoStageRate setLaunchTimes(int launchTimes) {
        this.launchTimes = launchTimes;
        return this;
    }

    public TwoStageRate resetOnDismiss(boolean resetOnDismiss) {
        this.resetOnDismiss = resetOnDismiss;
        return this;
    }

    public TwoStageRate setFeedbackReceivedListener(FeedbackReceivedListener listener) {
        this.feedbackReceivedListener = listener;
        return this;
    }

    public TwoStageRate setRatePromptTitle(String title) {
        this.ratePromptTitle = title;
        return this;
    }

    public TwoStageRate setRatePromptLaterText(String text) {
        this.ratePromptLaterText = text;
        return this;
    }

    public TwoStageRate setRatePromptNeverText(String text) {
        this.ratePromptNeverText = text;
        return this;
    }

    public TwoStageRate setRatePromptDismissible(boolean dismissible) {
        this.ratePromptDismissible = dismissible;
        return this;
    }

    public TwoStageRate setConfirmRateDialogTitle(String title) {
        this.confirmRateDialogTitle = title;
        return this;
    }

    public TwoStageRate setConfirmRateDialogDescription(String description) {
        this.confirmRateDialogDescription = description;
        return this;
    }

    public TwoStageRate setConfirmRateDialogPositiveText(String text) {
        this.confirmRateDialogPositiveText = text;
        return this;
    }

    public TwoStageRate setConfirmRateDialogNegativeText(String text) {
        this.confirmRateDialogNegativeText = text;
        return this;
    }

    public TwoStageRate setConfirmRateDialogDismissible(boolean dismissible) {
        this.confirmRateDialogDismissible = dismissible;
        return this;
    }

    public TwoStageRate setFeedbackDialogTitle(String title) {
        this.feedbackDialogTitle = title;
        return this;
    }

    public TwoStageRate setFeedbackDialogDescription(String description) {
        this.feedbackDialogDescription = description;
        return this;
    }

    public TwoStageRate setFeedbackDialogPositiveText(String text) {
        this.feedbackDialogPositiveText = text;
        return this;
    }

    public TwoStageRate setFeedbackDialogNegativeText(String text) {
        this.feedbackDialogNegativeText = text;
        return this;
    }

    public TwoStageRate setFeedbackDialogDismissible(boolean dismissible) {
        this.feedbackDialogDismissible = dismissible;
        return this;
    }

    /**
     * Counts a launch, then shows the rate prompt when the launches, the days since first use and
     * the events reach the set numbers, unless the user chose "Never".
     */
    public void showIfMeetsConditions() {
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        long firstUse = prefs.getLong("firstUse", now);
        int launches = prefs.getInt("launches", 0) + 1;
        prefs.edit().putLong("firstUse", firstUse).putInt("launches", launches).apply();
        // The app records no events, so only a required count of 0 is reached.
        if (!prefs.getBoolean("never", false) && launches >= launchTimes
                && now - firstUse >= installDays * DAY_MILLIS && eventsTimes <= 0) {
            showRatePrompt();
        }
    }

    private void showRatePrompt() {
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        LinearLayout frame = new LinearLayout(context);
        frame.setGravity(Gravity.CENTER);
        frame.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog prompt = new AlertDialog.Builder(context)
                .setTitle(ratePromptTitle)
                .setView(frame)
                .setNeutralButton(ratePromptLaterText, (dialog, which) -> dismissed())
                .setNegativeButton(ratePromptNeverText, (dialog, which) -> prefs().edit().putBoolean("never", true).apply())
                .setOnCancelListener(dialog -> dismissed())
                .setCancelable(ratePromptDismissible)
                .show();
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            prompt.dismiss();
            if (rating >= 4) {
                showConfirmRateDialog();
            } else {
                showFeedbackDialog();
            }
        });
    }

    private void showConfirmRateDialog() {
        new AlertDialog.Builder(context)
                .setTitle(confirmRateDialogTitle)
                .setMessage(confirmRateDialogDescription)
                .setPositiveButton(confirmRateDialogPositiveText, (dialog, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()))))
                .setNegativeButton(confirmRateDialogNegativeText, null)
                .setCancelable(confirmRateDialogDismissible)
                .show();
    }

    private void showFeedbackDialog() {
        EditText feedback = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle(feedbackDialogTitle)
                .setMessage(feedbackDialogDescription)
                .setView(feedback)
                .setPositiveButton(feedbackDialogPositiveText, (dialog, which) ->
                        feedbackReceivedListener.onFeedbackReceived(feedback.getText().toString()))
                .setNegativeButton(feedbackDialogNegativeText, null)
                .setCancelable(feedbackDialogDismissible)
                .show();
    }

    /** "Later", or a dismissal, starts the count again when resetOnDismiss is on. */
    private void dismissed() {
        if (resetOnDismiss) {
            prefs().edit().remove("firstUse").remove("launches").apply();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("TwoStageRate", Context.MODE_PRIVATE);
    }
}
