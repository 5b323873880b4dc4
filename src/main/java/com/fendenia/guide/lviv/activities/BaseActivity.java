/*
 * Shared base for activities, bundling helpers that start other screens through intents (dialer,
 * links, other apps, the map, any activity class), check connectivity, show or hide banner ads,
 * show snackbars and toasts, and restart the process. Ad visibility reads the free_ads flag
 * through App.getSettings, so it depends on the application object being App. openLink fulfils the
 * ErrorListener contract.
 */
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

import androidx.appcompat.app.AppCompatActivity;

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
public class BaseActivity extends AppCompatActivity implements ErrorListener {

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call,
     * so no call permission is needed.
     */
    public void callPhone(String phone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + phone));
        startActivity(dialIntent);
    }

    /**
     * From API 29 only cellular or Wi-Fi transports count, so an active network with only another
     * transport such as Ethernet reports false; older versions use NetworkInfo and also accept a
     * connection that is still being established.
     */
    public boolean isNetworkAvailable() {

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

            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                return info != null && info.isConnectedOrConnecting();
            }

            return false;
        }
    }

    /**
     * With a default of true, ads stay hidden until free_ads has been stored as false.
     */
    public boolean isAdFree() {

        App app = (App) getApplicationContext();
        SettingsStore settingsStore = app.getSettings();

        return settingsStore.preferences.getBoolean("free_ads", true);
    }

    /**
     * Schedules LaunchActivity about 100 ms ahead with a wall-clock alarm, then ends the process
     * with System.exit so the launch starts in a fresh process. FLAG_CANCEL_CURRENT replaces any
     * earlier pending intent with the same request code.
     */
    public void restartApp() {

        Intent intent = new Intent(getApplicationContext(), LaunchActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(),
                1988, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        System.exit(0);
    }

    public void openApp(String packageName) {
        PackageManager pm = getPackageManager();
        // Looks up the launcher entry of another installed package through the package manager.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        startActivity(intent);
    }

    /**
     * Hidden ads use GONE so the banner takes no layout space; otherwise a new request is loaded
     * on every call.
     */
    public void showAd(AdView ad){

        if(isAdFree()) ad.setVisibility(View.GONE);
        else {
            ad.setVisibility(View.VISIBLE);
            AdRequest request = new AdRequest.Builder().build();
            ad.loadAd(request);
        }
    }

    public void openMap(Context context, DishItem item){

        // MapActivity.createIntent takes a list, so the single item is wrapped in a one-element
        // list.
        ArrayList<DishItem> items = new ArrayList<>();
        items.add(item);

        Intent map = MapActivity.createIntent(context, items);
        startActivity(map);
    }

    public void showSnackbar(View anchorView, String text, String  buttonText, final View.OnClickListener listener){

        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or its action is
        // pressed.
        Snackbar snackbar = Snackbar.make(anchorView, text, Snackbar.LENGTH_INDEFINITE);

        // A null or empty buttonText (or a null listener) hides the action.
        snackbar.setAction(buttonText, listener);

        // Set styles
        int buttonColor = getResources().getColor(R.color.blue);
        snackbar.setActionTextColor(buttonColor);

        snackbar.show();
    }

    public void showToast(String text){
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The intent is built with the given context but started from this activity.
     */
    public void openActivity(Context context, Class<?> cls){
        Intent intent = new Intent(context, cls);
        startActivity(intent);
    }

    @Override
    public void openLink(String link) {

        // The system picks the handler for the parsed URI, such as a browser for an http link.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        startActivity(intent);
    }
}
