/*
 * Asks a two-choice question in a non-cancelable alert and reports the outcome to the host
 * activity, tagged with the caller's id. newInstance stores the id, title, message and button
 * labels as arguments, and onAttach captures the host as a ChoiceListener. onCreateDialog rebuilds
 * the AlertDialog from those arguments, sends both buttons to this fragment's onClick and sends
 * the Back key to onBack.
 */
package com.fendenia.guide.lviv.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.presentation.callbacks.ChoiceListener;

import com.fendenia.guide.lviv.R;

public class TwoButtonsDialog extends DialogFragment implements android.content.DialogInterface.OnClickListener{
    public ChoiceListener listener;
    /**
     * Read from the arguments and passed to every listener call, so one host can tell several of
     * these dialogs apart.
     */
    public String id;

    /**
     * Only builds the dialog; the caller shows it. positiveButtonText labels the positive button
     * and negativeButtonText the negative one.
     */
    public static TwoButtonsDialog newInstance(String id, String title, String question, String positiveButtonText, String negativeButtonText){
        TwoButtonsDialog dialogFragment = new TwoButtonsDialog();
        Bundle args = new Bundle();
        args.putString("BUNDLE_ID", id);
        args.putString("BUNDLE_MESSAGE", question);
        args.putString("BUNDLE_TITLE", title);
        args.putString("BUNDLE_POSITIVE_BUTTON", positiveButtonText);
        args.putString("BUNDLE_NEGATIVE_BUTTON", negativeButtonText);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement ChoiceListener fails at attach time with a
            // ClassCastException that names the host.
            listener = (ChoiceListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + " must implement TwoButtonsDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // id is read from the arguments each time the dialog is built, so it survives recreation
        // along with the texts.
        id = requireArguments().getString("BUNDLE_ID");
        Bundle arguments = requireArguments();
        String question = arguments.getString("BUNDLE_MESSAGE");
        String title = arguments.getString("BUNDLE_TITLE");
        String positiveButtonText = arguments.getString("BUNDLE_POSITIVE_BUTTON");
        String negativeButtonText = arguments.getString("BUNDLE_NEGATIVE_BUTTON");

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext(), R.style.AlertDialog);
        alertBuilder.setTitle(title);
        alertBuilder.setPositiveButton(positiveButtonText, this);
        alertBuilder.setNegativeButton(negativeButtonText, this);
        alertBuilder.setMessage(question);
        android.content.DialogInterface.OnKeyListener keyListener = new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed and reported once, on release, as onBack, apart
                    // from the negative button's onNegative.
                    if (event.getAction() == KeyEvent.ACTION_UP) listener.onBack(dialog, id);
                    return true;
                }
                // Other keys are not consumed, so the dialog handles them as usual.
                return false;
            }
        };
        alertBuilder.setOnKeyListener(keyListener);
        // Because the dialog is non-cancelable, outside taps and Back do not dismiss it by
        // themselves. Back is left to the key listener above.
        setCancelable(false);
        AlertDialog alertDialog = alertBuilder.create();

        return alertDialog;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        // The button callback does not carry the question's id, so this.id tells the listener
        // which question was answered. Any other button code is ignored.
        switch (which){
            case android.content.DialogInterface.BUTTON_POSITIVE:
                listener.onPositive(dialog, this.id);
                break;
            case android.content.DialogInterface.BUTTON_NEGATIVE:
                listener.onNegative(dialog, this.id);
                break;
            default:
                break;
        }
    }
}
