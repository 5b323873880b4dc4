package app.guide.city.core.launch;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fendenia.guide.lviv.activities.LaunchActivity;

/**
 * The end of LaunchActivity's Remote Config fetch: fetched values go to the version check, a
 * failed fetch ends the start on the error path.
 */
public class FetchCompleteListener implements OnCompleteListener<Boolean> {

    public final LaunchActivity activity;
    public final VersionCheckTask versionCheckTask;

    public FetchCompleteListener(LaunchActivity activity, VersionCheckTask versionCheckTask) {
        this.activity = activity;
        this.versionCheckTask = versionCheckTask;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            versionCheckTask.run();
        } else {
            LaunchActivity.exitWithError(activity);
        }
    }
}
