/*
 * Sends one infrared code when its view is clicked, after optionally showing a checking view and
 * giving a short vibration. The code is a comma-separated string of integer durations, parsed into
 * an int array on every click and passed with the carrier frequency to ConsumerIrManager.transmit.
 * A null manager, a device without an emitter, or an exception from transmit each lead to end().
 */
package com.obrofen.vutvremote.control;

import android.app.Activity;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClickListener implements View.OnClickListener {
    private int mFrequency;
    private int[] mPattern;
    private ConsumerIrManager mIrManager;
    private Context mContext;
    private Activity mActivity;
    private String mMainFrame;
    private int mResource;
    Boolean mShowChecking;
    View mView;

    /**
     * Mainframe holds comma-separated integers passed to transmit as alternating on/off durations.
     * For example, "9000, 4500, 560" becomes [9000, 4500, 560]. frequency is the carrier in Hz.
     */
    public ClickListener(View view, Context context, int source, int frequency, String Mainframe, ConsumerIrManager consumerIrManager, Activity activity, Boolean showChecking) {
        this.mFrequency = frequency;
        this.mIrManager = consumerIrManager;
        this.mResource = source;
        this.mActivity = activity;
        this.mShowChecking = showChecking;
        this.mMainFrame = Mainframe;
        this.mView = view;
        this.mContext = context;
    }


    @Override
    public void onClick(View v) {
        // mView, not the clicked view, is searched for R.id.checking, so that view must exist
        // under mView when showChecking is true.
        if (mShowChecking) {
            mView.findViewById(R.id.checking).setVisibility(View.VISIBLE);
        }
        // Reads the static MainActivity.VibrationChecked flag at click time, so changing it
        // affects the next click.
        if (MainActivity.VibrationChecked) {
            Vibrator mVibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
            if (mVibrator != null && mVibrator.hasVibrator()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // A 20 ms one-shot at default amplitude on API 26 and later; older versions
                    // use the duration-only call.
                    mVibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    mVibrator.vibrate(20);
                }
            }
        }

        // Stores the stripped string back in the field, so later clicks split the already stripped
        // text.
        mMainFrame = mMainFrame.replace(" ", "");
        List<String> mList = new ArrayList<>(Arrays.asList(mMainFrame.split(",")));
        mPattern = new int[(mList.size())];

        for (int k = 0; k < mList.size(); k++) {
            // Every token must be an integer; parsing runs outside the try, so an empty token
            // between two commas, as in "9000,,560", throws NumberFormatException from onClick.
            mPattern[k] = Integer.parseInt(mList.get(k));
        }
        try {
            if (mIrManager != null) {
                if (mIrManager.hasIrEmitter()) {
                    mIrManager.transmit(mFrequency, mPattern);
                } else {
                    end();
                }

            } else {
                end();
            }
        } catch (Exception e) {
            end();
        }
    }



    private void end() {

    }
}
