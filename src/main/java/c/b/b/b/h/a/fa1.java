package c.b.b.b.h.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.fendenia.guide.lviv.App;
import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

/**
 * The app's own merged helpers, under the name its files call them by.
 */
public final class fa1 {

    private fa1() {
    }

    /** The app's own id: its package name (the guidebook key and the backend's data segment). */
    public static String v0() {
        return App.instance.getPackageName();
    }

    /** The app's version name. */
    public static String l0() {
        try {
            return App.instance.getPackageManager().getPackageInfo(v0(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Whether the package is installed on the device. */
    public static boolean D0(String packageName) {
        try {
            App.instance.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Copies a list into a list of a supertype (map markers, list items). */
    public static <T> ArrayList<T> L(ArrayList<? extends T> list) {
        return new ArrayList<>(list);
    }

    public static <T> ArrayList<T> M(ArrayList<? extends T> list) {
        return L(list);
    }

    public static <T> ArrayList<T> N(ArrayList<? extends T> list) {
        return L(list);
    }

    /** Parses "lat,lng". */
    public static LatLng O(String gps) {
        String[] parts = gps.split(",");
        return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
    }

    /**
     * The picture of a stored image link: the downloaded file of the same name under
     * App.getImagesDir(), else the link itself.
     */
    public static String P(String link) {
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
    public static int[] s0(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }
}
