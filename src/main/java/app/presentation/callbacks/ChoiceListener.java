package app.presentation.callbacks;

import android.content.DialogInterface;

/**
 * Three-way choice. Each handler gets the dialog and the chosen option text.
 */
public interface ChoiceListener {
    void onPositive(DialogInterface dialog, String tag);
    void onNegative(DialogInterface dialog, String tag);
    void onBack(DialogInterface dialog, String tag);
}
