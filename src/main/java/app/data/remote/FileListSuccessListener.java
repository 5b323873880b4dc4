/*
 * Turns the listing of a remote category folder into one download per file and reports the joined
 * outcome once. Each listed reference is written under the local base path, in a folder picked by
 * the category code. The download tasks are combined with Tasks.whenAll, and listeners on that
 * combined task carry the result onward. It runs after the listing started by
 * GuideDownloader.downloadCategory succeeds, and it reuses that call's DownloadState for the
 * downloader, the code and the callback.
 */
package app.data.remote;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.ListResult;
import com.google.firebase.storage.StorageReference;

import app.data.callbacks.ItemMarker;

import java.io.File;
import java.util.ArrayList;

public class FileListSuccessListener implements OnSuccessListener<ListResult> {
    public final ItemMarker downloadState;

    public FileListSuccessListener(GuideDownloader downloader, ItemMarker downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public void onSuccess(ListResult listResult) {
        // getItems holds only the files directly in the folder, not its subfolder prefixes, so
        // nested folders are not downloaded.
        ArrayList<StorageReference> copy = new ArrayList<>();
        copy.addAll(listResult.getItems());

        // The state must be a DownloadState, or this cast throws ClassCastException before any
        // download starts.
        DownloadState state = (DownloadState) downloadState;
        ArrayList downloads = new ArrayList<>();
        // Downloads each listed file into the local folder of its category
        for (StorageReference ref : copy) {
            GuideDownloader downloader = state.downloader;
            byte category = state.category;
            // The local file keeps only the last segment of the remote path
            String name = ref.getName();
            File file;
            // Codes 3 to 9 share one local sight folder, while GuideDownloader lists each from its
            // own remote folder. For example, code 5 reads data/<packageName>/sight_see_building
            // but writes into <basePath>/sight.
            switch (category) {
                case 0:
                    {
                        String folder = downloader.paths.basePath.concat(File.separator).concat("guidebooks");
                        file = new File(folder, name);
                        break;
                    }
                case 1:
                    {
                        String folder = downloader.paths.basePath.concat(File.separator).concat("eat_sleep");
                        file = new File(folder, name);
                        break;
                    }
                case 2:
                    {
                        String folder = downloader.paths.basePath.concat(File.separator).concat("food");
                        file = new File(folder, name);
                        break;
                    }
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    {
                        String folder = downloader.paths.basePath.concat(File.separator).concat("sight");
                        file = new File(folder, name);
                        break;
                    }
                default:
                    file = null;
                    break;
            }
            Uri uri = Uri.fromFile(file);
            // Each file task is started here, and whenAll below only waits on the tasks collected
            // in downloads.
            FileDownloadTask task = ref.getFile(uri);
            downloads.add(task);
        }
        // The callback hears true through DownloadSuccessListener. Failures go to
        // FailureListener.
        Task<Void> allDownloads = Tasks.whenAll(downloads);
        // An empty folder gives an empty list, for which whenAll succeeds at once, so the callback
        // still hears true. If any single download fails, the joined task fails and this success
        // listener is not called.
        DownloadSuccessListener successListener = new DownloadSuccessListener(state);
        allDownloads.addOnSuccessListener(successListener);
        FailureListener failureListener = new FailureListener(state);
        allDownloads.addOnFailureListener(failureListener);
    }
}
