/*
 * Shows a plain message in a full-screen dialog with a toolbar title and a close arrow. onCreate
 * reads the title and message from the arguments, onCreateView looks up the views, and onStart
 * stretches the window and sets a slide animation. onViewCreated then binds the text, the font and
 * the close handler.
 */
package com.fendenia.guide.lviv.views.dialogs;

import androidx.core.content.res.ResourcesCompat;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.fendenia.guide.lviv.R;

import java.util.Objects;

public class BaseFullScreenDialog extends DialogFragment {
    public String title;
    public String message;
    public Toolbar toolbar;
    public TextView messageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
        // requireArguments throws if the dialog was created without arguments, while a missing key
        // only yields null, which shows as empty text.
        title = requireArguments().getString("ARGUMENT_DIALOG_TITLE");
        message = requireArguments().getString("ARGUMENT_DIALOG_MESSAGE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_full_screen, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        messageView = view.findViewById(R.id.text_view_message);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs in onStart because the dialog window exists only by then. getDialog is
            // null when the fragment is not shown as a dialog, and then the resize is skipped.
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        toolbar.setTitle(title);
        messageView.setText(message);
        Typeface regularTypeface = ResourcesCompat.getFont(view.getContext(), R.font.manrope_regular);
        messageView.setTypeface(regularTypeface);
    }

}
