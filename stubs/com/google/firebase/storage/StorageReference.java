package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for Firebase Storage's StorageReference: a path inside the bucket folder (see
 * FirebaseStorage). listAll() and getFile() do their work at once and return completed tasks; a
 * missing folder or file gives a failed task.
 */
public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(root, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The files directly in this folder; sub-folders (prefixes) are not listed.
     */
    public Task<ListResult> listAll() {
        File[] files = new File(root, path).listFiles(File::isFile);
        if (files == null) {
            return Tasks.forException(new FileNotFoundException("No folder " + path));
        }
        Arrays.sort(files);
        ArrayList<StorageReference> items = new ArrayList<>();
        for (File file : files) {
            items.add(child(file.getName()));
        }
        return Tasks.forResult(new ListResult(items));
    }

    public FileDownloadTask getFile(Uri destinationUri) {
        TaskCompletionSource<FileDownloadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        FileDownloadTask task = new FileDownloadTask(source.getTask());
        try {
            Files.copy(new File(root, path).toPath(), new File(destinationUri.getPath()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            source.setResult(task.new TaskSnapshot());
        } catch (IOException e) {
            source.setException(e);
        }
        return task;
    }
}
