/*
 * Shows the loading layout, then after DELAY_MS starts the player screen and finishes itself.
 */
package com.galvono.dt.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galvono.core.BasePlayerActivity;
import com.supermusic.free.music.player.online.offline.music.R;

/**
 * The launcher screen: shows the app's name for a moment, then opens the main screen.
 */
public class LoadingActivity extends AppCompatActivity {
    public static final long DELAY_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        // The callback is posted on the decor view, so it runs on the main thread after the delay.
        getWindow().getDecorView().postDelayed(this::openMain, DELAY_MS);
    }

    public void openMain() {
        // If the user has already left this screen, the main screen is not opened.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, BasePlayerActivity.class));
        finish();
    }
}
