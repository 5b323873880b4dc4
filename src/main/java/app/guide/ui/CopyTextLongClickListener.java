/*
 * On a long press, copies the text of the pressed TextView to the clipboard through the sight
 * activity and shows a message saying whether the copy succeeded.
 */
package app.guide.ui;

import android.view.View;
import android.widget.TextView;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.activities.SightActivity;

public class CopyTextLongClickListener implements TextView.OnLongClickListener {
    public final SightActivity activity;

    public CopyTextLongClickListener(SightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Only valid on TextViews; any other view makes this cast throw.
        TextView textView = (TextView) view;
        String text = textView.getText().toString();

        boolean result = activity.copyToClipboard(activity, text);

        // The success text is loaded first and replaced only when the copy reports failure.
        String message = activity.getResources().getString(R.string.msg_successfully_text_copy_to_clipboard);

        if (!result) {
            message = this.activity.getResources().getString(R.string.error_failed_copy_to_clipboard);
        }

        this.activity.showMessage(message);
        // Returning true marks the long click as handled.
        return true;
    }
}
