package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.fendenia.guide.lviv.App;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's own small helpers: package and version, installed apps, list copies, gps, pictures and
 * screen size.
 */
public final class AppHelpers {

    private AppHelpers() {
    }

    /** The app's own id: its package name (the guidebook key and the backend's data segment). */
    public static String packageName() {
        return App.instance.getPackageName();
    }

    /** The app's version name. */
    public static String versionName() {
        try {
            return App.instance.getPackageManager().getPackageInfo(packageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether the package is installed on the device. */
    public static boolean isInstalled(String packageName) {
        try {
            App.instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Copies a list into a list of a supertype (map markers, list items). */
    public static <T> ArrayList<T> copyList(ArrayList<? extends T> list) {
        return new ArrayList<>(list);
    }

    /** Parses "lat,lng". */
    public static LatLng parseGps(String gps) {
        String[] parts = gps.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    /**
     * The picture of a stored image link: the downloaded file of the same name under
     * App.getImagesDir(), else the link itself.
     */
    public static String picturePath(String link) {
        String name = link.substring(link.lastIndexOf('/') + 1);
        for (String folder : new String[] {"sight", "eat_sleep", "food", "guidebooks"}) {
            File file = new File(App.instance.getImagesDir() + File.separator + folder, name);
            if (file.isFile()) {
                return file.toURI().toString();
            }
        }
        return link;
    }

    /** {screen width, screen height} in pixels. */
    public static int[] screenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }
}
