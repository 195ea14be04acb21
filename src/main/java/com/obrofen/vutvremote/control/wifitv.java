/*
 * Opens the system cast settings from the Connect button, but only when the active network is a
 * connected WiFi one; otherwise a long toast asks the user to join the TV's network.
 */
package com.obrofen.vutvremote.control;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * WiFi TV: with the phone on the TV's WiFi network, "Connect" opens the system's cast settings,
 * where the phone reaches the TV over that network.
 */
public class wifitv extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifitv);

        findViewById(R.id.connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, and the check below
                // treats that the same as mobile data.
                NetworkInfo network = connectivity.getActiveNetworkInfo();
                // All three conditions must hold; for example, connected mobile data passes the
                // first two and fails on the type.
                if (network != null && network.isConnected() && network.getType() == ConnectivityManager.TYPE_WIFI) {
                    startActivity(new Intent(Settings.ACTION_CAST_SETTINGS));
                } else {
                    Toast.makeText(wifitv.this, "Connect your phone to the same WiFi network as your TV", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
