/*
 * Base for food tabs. On attach it takes two host callbacks from the context, an ActionCallback
 * for loading status and a TagsListener. It throws ClassCastException if the context lacks either,
 * so subclasses can use both from onCreateView on.
 */
package com.fendenia.guide.lviv.fragments.subFragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.data.callbacks.ActionCallback;
import app.presentation.callbacks.TagsListener;

public abstract class BlankFoodSubFragment extends Fragment {
    public ActionCallback downloadStatusCallback;
    public TagsListener foodListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ActionCallback is checked first, so a host lacking both interfaces fails on this cast.
        try {
            downloadStatusCallback = (ActionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }
        try {
            foodListener = (TagsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }
    }
}
