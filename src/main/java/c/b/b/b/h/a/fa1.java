package c.b.b.b.h.a;

import com.fendenia.guide.lviv.App;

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
}
