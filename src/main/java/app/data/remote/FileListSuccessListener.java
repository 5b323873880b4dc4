package app.data.remote;

import android.net.Uri;

import c.b.b.b.h.a.fa1;
import c.b.b.b.o.h0;
import c.b.d.w.b0;
import c.b.d.w.d0;

import app.data.callbacks.ItemMarker;

import java.io.File;
import java.util.ArrayList;

/**
 * Starts one download per listed file and reports the combined result through the state's
 * callback.
 */
public class FileListSuccessListener implements c.b.b.b.o.f_2 {
    public final ItemMarker callback;

    public FileListSuccessListener(GuideDownloader downloader, ItemMarker callback) {
        this.callback = callback;
    }

    @Override
    public void a(Object o) {
        c.b.d.w.e_2 listResult = (c.b.d.w.e_2) o;
        ArrayList<c.b.d.w.j_2> copy = new ArrayList<>();
        copy.addAll(listResult.b);

        DownloadState state = (DownloadState) callback;
        ArrayList downloads = new ArrayList<>();
        // Downloads each listed file into the local folder of its category
        for (c.b.d.w.j_2 ref : copy) {
            GuideDownloader downloader = state.downloader;
            byte category = state.category;
            // The local file keeps only the last segment of the remote path
            String path = ref.b_4.getPath();
            // 47 is '/'. For example, data/x/food/menu.json becomes menu.json. A path with no '/'
            // is kept whole.
            int lastIndexOf = path.lastIndexOf(47);
            if (lastIndexOf != -1) {
                lastIndexOf++;
                path = path.substring(lastIndexOf);
            }
            File file;
            // Categories 3 to 9 share the local sight folder, so equally named files from
            // different categories map to the same local file.
            switch (category) {
                case 0:
                    {
                        String folder = downloader.paths.rootPath.concat(File.separator).concat("guidebooks");
                        file = new File(folder, path);
                        break;
                    }
                case 1:
                    {
                        String folder = downloader.paths.rootPath.concat(File.separator).concat("eat_sleep");
                        file = new File(folder, path);
                        break;
                    }
                case 2:
                    {
                        String folder = downloader.paths.rootPath.concat(File.separator).concat("food");
                        file = new File(folder, path);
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
                        String folder = downloader.paths.rootPath.concat(File.separator).concat("sight");
                        file = new File(folder, path);
                        break;
                    }
                default:
                    file = null;
                    break;
            }
            Uri uri = Uri.fromFile(file);
            b0 task = new c.b.d.w.b_2(ref, uri);
            // The task is queued on d0.g only when I(2, false) returns true. It joins downloads
            // either way.
            if (task.I(2, false)) {
                Runnable runnable = () -> b0.z(task);
                d0.g.execute(runnable);
            }
            downloads.add(task);
        }
        // The callback hears true through DownloadSuccessListener. Failures go to
        // BatchDownloadFailureListener.
        c.b.b.b.o.h_2<Void> allDownloads = fa1.e1(downloads);
        DownloadSuccessListener successListener = new DownloadSuccessListener(state);
        h0<Void> batch = (h0) allDownloads;
        batch.h(c.b.b.b.o.j_2.a, successListener);
        BatchDownloadFailureListener failureListener = new BatchDownloadFailureListener(state);
        batch.f(c.b.b.b.o.j_2.a, failureListener);
    }
}
