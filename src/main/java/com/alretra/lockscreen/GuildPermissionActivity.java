/*
 * Shows a transparent, dialog-like screen with a picture that depends on an integer passed in the
 * launching intent, and closes it either when cancel is tapped or by itself four seconds after
 * creation.
 */
package com.alretra.lockscreen;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.common.LanguageUtilsKt;

public class GuildPermissionActivity extends AppCompatActivity {

    /**
     * Stays 0 when the extra is missing or reading it fails, which keeps the layout's own image; 1
     * and 2 select the overlay picture, 3 the settings picture, and any other value changes
     * nothing.
     */
    int initParam;

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            initParam = getIntent().getIntExtra("init_param", 0);
        } catch (Exception e) {
            // Ignore
        }

        // Runs before setContentView, so any locale it applies is already in effect when the
        // layout's strings are resolved.
        LanguageUtilsKt.applySavedLocale(this);
        setContentView(R.layout.dialog_about);

        if (initParam == 1 || initParam == 2) {
            ImageView imageView = findViewById(R.id.imgShowOnLockDesc);
            imageView.setImageResource(R.drawable.ic_permission_overlay);
        } else if (initParam == 3) {
            ImageView imageView = findViewById(R.id.imgShowOnLockDesc);
            imageView.setImageResource(R.drawable.ic_permission_setting);
        }

        // Swaps the window background for a transparent one, so nothing is painted behind the
        // layout's own views.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.btn_cancel).setOnClickListener(this::onCloseClicked);

        // The Handler is created on the main thread in onCreate, so autoClose runs there 4000 ms
        // later.
        new Handler().postDelayed(this::autoClose, 4000);
    }


    private void autoClose() {
        finish();
    }

}
