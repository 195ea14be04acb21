/*
 * Splash screen that plays two animations on one image in turn, antirotate then rotate, each
 * started from the end callback of the one before. When rotate ends it begins a fade, finishes
 * this activity and starts MainActivity, so the splash is left out of the back stack.
 */
package com.obrofen.vutvremote.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

public class Splash extends AppCompatActivity {

    public static final int DELAY_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreenmaker);

        final ImageView imgView = findViewById(R.id.imageView);
        final Animation rotateAnimation = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.rotate);
        final Animation antiRotateAnimation = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.antirotate);


        final Animation fadeAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.abc_fade_out);
        // The listener below is attached after this start call; it only needs to be in place by
        // the time the animation ends.
        imgView.startAnimation(antiRotateAnimation);

        antiRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgView.startAnimation(rotateAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // finish() only schedules the close, so the startActivity below still runs from
                // this activity.
                imgView.startAnimation(fadeAnim);
                finish();
                Intent intent=new Intent(getBaseContext(), MainActivity.class);
                logAndStartActivity(Splash.this, intent);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Logs before the null check; a null intent is logged and nothing starts.
     */
    public static void logAndStartActivity(Splash activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/obrofen/vutvremote/control/Splash;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
