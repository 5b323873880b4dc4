package app.presentation.callbacks;

import android.content.DialogInterface;

/**
 * Three-way choice. Each handler gets the dialog and the chosen option text.
 */
public interface ChoiceListener {
    void onOptionOne(DialogInterface dialog, String option);
    void onOptionTwo(DialogInterface dialog, String option);
    void onOptionThree(DialogInterface dialog, String option);
}
