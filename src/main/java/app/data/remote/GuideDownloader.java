package app.data.remote;

import android.util.Log;

import b.x.u;

import c.b.b.b.h.a.fa1;
import c.b.b.b.o.h0;
import c.b.d.w.d0;

import app.data.callbacks.ItemMarker;
import app.data.callbacks.VisitedCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public class GuideDownloader {

    public static GuideDownloader instance;

    public final SightDirectory paths;

    public final c.b.d.w.c_2 storage;

    /**
     * Throws IllegalArgumentException when the configured bucket name cannot be parsed into a
     * storage URI.
     */
    public GuideDownloader(final SightDirectory directories) {
        paths = directories;
        // Storage of the default app, bound to its configured bucket when there is one
        c.b.d.c_2 app = c.b.d.c_2.b();
        u.d(true, "You must call FirebaseApp.initialize() first.");
        u.d(true, "Null is not a valid value for the FirebaseApp.");
        app.a();
        String bucket = app.c_4.f;
        c.b.d.w.c_2 bucketStorage;
        if (bucket == null) {
            bucketStorage = c.b.d.w.c_2.a(app, null);
        } else {
            try {
                app.a();
                bucketStorage = c.b.d.w.c_2.a(app, fa1.K0(app, "gs://" + app.c_4.f));
            } catch (UnsupportedEncodingException e) {
                Log.e("FirebaseStorage", "Unable to parse bucket:" + bucket, e);
                throw new IllegalArgumentException("The storage Uri could not be parsed.");
            }
        }
        storage = bucketStorage;
    }

    /**
     * Lists the remote folder for the category, downloads every file in it, then tells the
     * callback the result.
     */
    public final void downloadCategory(final byte category, final VisitedCallback callback) {
        String country = retrieveCountry();
        String path;
        // Code 0 uses one shared folder. Codes 1 to 9 build data/<country>/<name>, so code 2 gives
        // data/<country>/food.
        switch (category) {
            case 0:
                path = "guidebooks";
                break;
            case 1:
                path = "data".concat("/").concat(country).concat("/").concat("eat_sleep");
                break;
            case 2:
                path = "data".concat("/").concat(country).concat("/").concat("food");
                break;
            case 3:
                path = "data".concat("/").concat(country).concat("/").concat("sight_buy");
                break;
            case 4:
                path = "data".concat("/").concat(country).concat("/").concat("sight_fun");
                break;
            case 5:
                path = "data".concat("/").concat(country).concat("/").concat("sight_see_building");
                break;
            case 6:
                path = "data".concat("/").concat(country).concat("/").concat("sight_see_entertainment");
                break;
            case 7:
                path = "data".concat("/").concat(country).concat("/").concat("sight_see_monument");
                break;
            case 8:
                path = "data".concat("/").concat(country).concat("/").concat("sight_see_other");
                break;
            case 9:
                path = "data".concat("/").concat(country).concat("/").concat("sight_see_outdoors");
                break;
            // Any other code yields an empty path.
            default:
                path = "";
                break;
        }
        ItemMarker state = new DownloadState(this, callback, category);
        c.b.d.w.j_2 ref = storage.b().f(path);

        // Lists every file under the folder, page by page, into one result
        c.b.b.b.o.i_2 resultSource = new c.b.b.b.o.i_2<>();
        ArrayList prefixes = new ArrayList<>();
        ArrayList items = new ArrayList<>();
        ThreadPoolExecutor executor = d0.c_4;
        c.b.b.b.o.i_2 pageSource = new c.b.b.b.o.i_2<>();
        c.b.d.w.f_2 listTask = new c.b.d.w.f_2(ref, null, null, pageSource);
        d0.c_4.execute(listTask);
        pageSource.a.k(executor, new c.b.d.w.i_2(ref, prefixes, items, executor, resultSource));
        h0 listAll = resultSource.a;

        FileListSuccessListener successListener = new FileListSuccessListener(this, state);
        // On success the listed files are downloaded. If the listing fails, the callback gets
        // false.
        listAll.h(c.b.b.b.o.j_2.a, successListener);

        DownloadFailureListener failureListener = new DownloadFailureListener(this, state);
        listAll.f(c.b.b.b.o.j_2.a, failureListener);
    }

    /**
     * Country segment used in the per-country data folders.
     */
    private static String retrieveCountry() {
        return fa1.v0();
    }
}
