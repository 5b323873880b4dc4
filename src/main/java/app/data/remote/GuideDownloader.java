/*
 * Downloads one content category from Firebase Storage into local folders and reports completion
 * through a VisitedCallback. downloadCategory maps a byte code to a remote folder and lists that
 * folder. It hands the listing to FileListSuccessListener, which downloads every file, while a
 * listing failure goes to DownloadFailureListener instead. Both listeners share one DownloadState
 * holding this downloader, the callback and the code, and the local base path comes from paths.
 */
package app.data.remote;

import android.util.Log;

import com.google.android.gms.tasks.Task;

import app.util.AppHelpers;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

import app.data.callbacks.ItemMarker;
import app.data.callbacks.VisitedCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public class GuideDownloader {

    public static GuideDownloader instance;

    /**
     * Supplies basePath, under which FileListSuccessListener builds the local category folders.
     */
    public final SightDirectory paths;

    public final FirebaseStorage storage;

    /**
     * The local folders come from directories.
     */
    public GuideDownloader(final SightDirectory directories) {
        paths = directories;
        // Storage of the default app, bound to its configured bucket when there is one
        storage = FirebaseStorage.getInstance();
    }

    /**
     * Returns at once. The callback runs later on the main thread, with true after all files
     * arrive or false if the listing fails.
     */
    public final void downloadCategory(final byte category, final VisitedCallback callback) {
        // Read for every code, though code 0 does not use it.
        String packageName = retrievePackageName();
        String path;
        // Code 0 uses one shared folder. Codes 1 to 9 build data/<packageName>/<name>, so code 2
        // gives data/<packageName>/food.
        switch (category) {
            case 0:
                path = "guidebooks";
                break;
            case 1:
                path = "data".concat("/").concat(packageName).concat("/").concat("eat_sleep");
                break;
            case 2:
                path = "data".concat("/").concat(packageName).concat("/").concat("food");
                break;
            case 3:
                path = "data".concat("/").concat(packageName).concat("/").concat("sight_buy");
                break;
            case 4:
                path = "data".concat("/").concat(packageName).concat("/").concat("sight_fun");
                break;
            case 5:
                path = "data".concat("/").concat(packageName).concat("/").concat("sight_see_building");
                break;
            case 6:
                path = "data".concat("/").concat(packageName).concat("/").concat("sight_see_entertainment");
                break;
            case 7:
                path = "data".concat("/").concat(packageName).concat("/").concat("sight_see_monument");
                break;
            case 8:
                path = "data".concat("/").concat(packageName).concat("/").concat("sight_see_other");
                break;
            case 9:
                path = "data".concat("/").concat(packageName).concat("/").concat("sight_see_outdoors");
                break;
            default:
                path = "";
                break;
        }
        // One state object travels from the listing listeners to the download listeners, so the
        // callback and code reach the end of the chain without extra fields.
        ItemMarker state = new DownloadState(this, callback, category);
        StorageReference ref = storage.getReference().child(path);

        // Lists every file under the folder, page by page, into one result
        Task<ListResult> listAll = ref.listAll();

        // A Task still delivers its result to listeners added after it has completed, so attaching
        // them after listAll starts cannot miss the outcome.
        FileListSuccessListener successListener = new FileListSuccessListener(this, state);
        listAll.addOnSuccessListener(successListener);

        DownloadFailureListener failureListener = new DownloadFailureListener(this, state);
        listAll.addOnFailureListener(failureListener);
    }

    /**
     * Package-name segment used in the per-app data folders.
     */
    private static String retrievePackageName() {
        return AppHelpers.packageName();
    }
}
