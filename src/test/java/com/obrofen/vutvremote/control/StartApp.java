/*
 * Runs the real start chain once: Splash's launch intent is followed into a full activity built
 * from that same intent, and the activity's decor view is drawn in software and saved as a PNG.
 */
package com.obrofen.vutvremote.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.IConsumerIrService;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obrofen.vutvremote.stubs.IrEmitter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's start of the app, not a test: runs Splash under Robolectric with the IR stand-in
 * registered, lets its animations run out, follows the intent it starts into MainActivity, prints
 * the screen reached and writes a picture of it to target/screen.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The emitter must be registered before Splash runs, so that the home screen sees an IR
        // device.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class, new IrEmitter());
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Five seconds covers the 3 seconds that the splash test allows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // This is null if Splash started nothing, which would make the next line fail.
        Intent next = shadowOf(splash).getNextStartedActivity();
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(AppCompatActivity.class), next).setup().get();
        System.out.println("Reached " + screen.getClass().getSimpleName());

        // Runs the posts left over from setup, so the window is laid out and has a size.
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        // createBitmap throws for a zero width or height, so layout must already have happened.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument has no effect; the target directory must
            // already exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
