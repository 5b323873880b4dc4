package app.presentation.callbacks;

import android.content.DialogInterface;

/**
 * A TwoButtonsDialog's answer: positive button, negative button or Back. Each handler gets the
 * dialog and the tag it was shown with.
 */
public interface ChoiceListener {
    void onPositive(DialogInterface dialog, String tag);
    void onNegative(DialogInterface dialog, String tag);
    void onBack(DialogInterface dialog, String tag);
}
