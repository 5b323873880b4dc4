/*
 * Toggles the bookmark flag of the sight on the sight screen, saves the change on the repository's
 * executor, and then publishes the new flag so observers of bookmarked, such as the icon observer,
 * can react.
 */
package app.guide.ui;

import android.view.View;

import app.data.db.BookmarkUpdateTask;
import app.data.db.SightLocalDataSource;

import com.fendenia.guide.lviv.App;
import com.fendenia.guide.lviv.activities.SightActivity;

public class BookmarkToggleListener implements View.OnClickListener {
    public final SightActivity activity;

    public BookmarkToggleListener(SightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SightViewModel viewModel = this.activity.viewModel;
        // The flag is flipped first so the update task receives the sight with its new value.
        viewModel.sight.bookmark = !viewModel.sight.bookmark;
        // The App's repository must be a SightLocalDataSource, or this cast throws.
        SightLocalDataSource source = (SightLocalDataSource) ((App) viewModel.getApplication()).getRepository();

        BookmarkUpdateTask task = new BookmarkUpdateTask(source, viewModel.sight);
        source.executor.executor.execute(task);

        viewModel.bookmarked.setValue(viewModel.sight.bookmark);
    }
}
