package com.fendenia.guide.lviv.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.presentation.callbacks.ErrorListener;
import app.model.contracts.DishItem;
import app.storage.SettingsStore;

import b.b.k.j_2;

import c.b.b.c.i0.o;
import c.b.b.c.i0.p;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.R;

import java.util.ArrayList;

/**
 * Custom base activity class with useful methods
 */
public class BaseActivity extends j_2 implements ErrorListener {

    public void callPhone(String phone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phone));
        startActivity(dialIntent);
    }

    public boolean isNetworkAvailable() {

        // On API 29+, only a cellular or Wi-Fi transport counts as online. Any other transport, or
        // no active network, returns false.
        if (Build.VERSION.SDK_INT >= 29) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities capabilities
                    = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

            if (capabilities != null) {
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            } else {
                return false;
            }

        } else {

            // Before API 29, a network that is still connecting already counts as available.
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.isConnectedOrConnecting();
            }

            return false;
        }
    }

    /**
     * The default is true, so ads stay hidden until "free_ads" is explicitly stored as false.
     */
    public boolean isAdFree() {

        App app = (App) getApplicationContext();
        SettingsStore settingsStore = app.getSettings();

        return settingsStore.preferences.getBoolean("free_ads", true);
    }

    /**
     * Schedules LaunchActivity 100 ms ahead on an RTC alarm, then kills the process.
     * FLAG_CANCEL_CURRENT replaces any earlier pending intent with request code 1988, so repeated
     * calls leave one restart.
     */
    public void restartApp() {

        Intent i = new Intent(getApplicationContext(), LaunchActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                1988, i, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        System.exit(0);
    }

    /**
     * Precondition: the package must be installed and have a launch activity, otherwise no intent
     * is returned to start.
     */
    public void openApp(String package_name) {
        PackageManager pm = getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(package_name);
        startActivity(intent);
    }

    public void showAd(AdView ad){

        if(isAdFree()) ad.setVisibility(View.GONE);
        else {
            ad.setVisibility(View.VISIBLE);
            AdRequest request = new AdRequest.Builder().build();
            ad.loadAd(request);
        }
    }

    /**
     * The map screen always gets a one-element list.
     */
    public void openMap(Context context, DishItem item){

        ArrayList<DishItem> items = new ArrayList<>();
        items.add(item);

        Intent map = MapActivity.createIntent(context, items);
        startActivity(map);
    }

    public void showSnackbar(View anchorView, String text, String  buttonText, final View.OnClickListener listener){

        int timeout = Snackbar.LENGTH_INDEFINITE;
        Snackbar snackbar = Snackbar.make(anchorView, text, Snackbar.LENGTH_INDEFINITE);
        FrameLayout snackbarLayout = snackbar.c_4;
        SnackbarContentLayout contentLayout = (SnackbarContentLayout) snackbarLayout.getChildAt(0);
        TextView btnAction = contentLayout.getActionView();


        // A null or empty buttonText hides the action, drops its listener and clears the action
        // flag used for the timeout below.
        if (!TextUtils.isEmpty(buttonText)) {

            snackbar.t = true;

            // Style the button with action
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(buttonText);
            btnAction.setOnClickListener(new o(snackbar, listener));

        } else {

            btnAction.setVisibility(View.GONE);
            btnAction.setOnClickListener(null);
            snackbar.t = false;
        }

        // Set styles
        int buttonColor = getResources().getColor(R.color.blue);

        SnackbarContentLayout contentL = (SnackbarContentLayout) snackbar.c_4.getChildAt(0);
        TextView buttonView = contentL.getActionView();
        buttonView.setTextColor(buttonColor);

        // Show the snackbar through the snackbar manager
        p manager = p.b();
        int duration = snackbar.e;
        if (duration != Snackbar.LENGTH_INDEFINITE) {
            // On API 29+ the timeout comes from accessibility settings. Text and icons are always
            // flagged (1|2 = 3), and an action adds controls (4), giving 7.
            if (Build.VERSION.SDK_INT >= 29) {
                // content flags: controls (4), icons (1), text (2)
                int controlsFlag = snackbar.t ? 4 : 0;
                timeout = snackbar.s.getRecommendedTimeoutMillis(duration, controlsFlag | 1 | 2);
            } else if (!snackbar.t || !snackbar.s.isTouchExplorationEnabled()) {
                timeout = duration;
            }
        }

        p.b_2 callback = snackbar.n_2;
        // If this snackbar is already current, its timeout is replaced and its timer restarted.
        // Otherwise it becomes or updates the next entry, and it is shown at once when nothing is
        // current or a(current, 4) returns false.
        synchronized (manager.a) {
            if (manager.c(callback)) {
                manager.c.b = timeout;
                manager.b.removeCallbacksAndMessages(manager.c);
                manager.g(manager.c);
            } else {
                if (manager.d(callback)) {
                    manager.d.b = timeout;
                } else {
                    manager.d = new p.c_2(timeout, callback);
                }
                if (manager.c == null || !manager.a(manager.c, 4)) {
                    manager.c = null;
                    manager.h();
                }
            }
        }
    }

    public void showToast(String text){
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void openActivity(Context context, Class<?> cls){
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    /**
     * The link must parse to a URI that some activity can view.
     */
    @Override
    public void onError(String link) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }
}
