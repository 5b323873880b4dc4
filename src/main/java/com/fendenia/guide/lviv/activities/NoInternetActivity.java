/*
 * Blocks the app until a network is available: Try again opens LaunchActivity and closes this
 * screen when isNetworkAvailable reports a connection, and otherwise only shows the no-internet
 * toast.
 */
package com.fendenia.guide.lviv.activities;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.fendenia.guide.lviv.R;

public class NoInternetActivity extends BaseActivity {

    // Overridden

    @Override
    public void onBackPressed() {
        finish();
        // After finishing, Back ends the whole process instead of returning to an earlier screen.
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        // Try again button
        MaterialButton tryAgainButton = findViewById(R.id.button_try_again);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNetworkAvailable()) {
                    openActivity(NoInternetActivity.this, LaunchActivity.class);
                    finish();
                } else {
                    showToast(getResources().getString(R.string.error_no_internet));
                }
            }
        });
    }
}
