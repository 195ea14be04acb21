/*
 * Activity that shows the privacy_policy layout and, on back, returns to MainActivity through
 * logAndStartActivity.
 */
package com.obrofen.vutvremote.control;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.safedk.android.utils.Logger;

public class Privacy_Policy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy);

    }
    /**
     * Back returns to the MainActivity below, closing this screen, instead of stacking a new one.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, MainActivity.class);
        // With SINGLE_TOP, an existing MainActivity gets the intent in onNewIntent instead of
        // being recreated; if none is in the task, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        logAndStartActivity(this, intent);


    }

    /**
     * Logs before the null check; a null intent is ignored.
     */
    public static void logAndStartActivity(Privacy_Policy activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/obrofen/vutvremote/control/Privacy_Policy;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
