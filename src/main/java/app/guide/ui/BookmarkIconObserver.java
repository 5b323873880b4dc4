/*
 * Keeps the sight screen's bookmark button icon in step with the bookmark state: each emitted
 * value is read as a Boolean, which picks the delete icon when bookmarked and the add icon
 * otherwise.
 */
package app.guide.ui;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.activities.SightActivity;

public class BookmarkIconObserver implements androidx.lifecycle.Observer {
    public final SightActivity activity;

    public BookmarkIconObserver(SightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        boolean bookmarked = (Boolean) value;
        FloatingActionButton button = activity.bookmarkButton;
        // While the activity has no button, the value is read but no icon is set.
        if (button != null) {
            if (bookmarked) {
                button.setImageResource(R.drawable.ic_bookmark_delete);
            } else {
                button.setImageResource(R.drawable.ic_bookmark_add);
            }
        }
    }
}
