package com.fendenia.guide.lviv.fragments.subFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import app.presentation.callbacks.ErrorListener;

import com.fendenia.guide.lviv.R;

/**
 * Base for info tabs: clicks are forwarded by view id to onViewClicked, and links go to the
 * host's ErrorListener.
 */
public abstract class BlankInfoSubFragment extends Fragment implements View.OnClickListener {
    public ErrorListener fragmentListener;

    public abstract void onViewClicked(int id);

    /**
     * Only VISIBLE collapses to GONE with a down arrow; INVISIBLE or GONE both expand to VISIBLE
     * with an up arrow.
     */
    public void toggleGroup(Group group, ImageView imageView) {
        if (group.getVisibility() == View.VISIBLE) {
            group.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.ic_arrow_down);
        } else {
            group.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.ic_arrow_up);
        }
    }

    /**
     * linkId is a string resource id, resolved to the link before it reaches the host.
     */
    public void openLink(int linkId) {
        fragmentListener.openLink(getResources().getString(linkId));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            fragmentListener = (ErrorListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement FragmentListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Subclasses register their views with this listener and branch on the id.
        onViewClicked(v.getId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        forwardGroupClicks(view);
    }

    /**
     * A ConstraintLayout Group takes no taps of its own: the views of each Group under view that
     * has a click listener pass their taps on to it, so that listener gets the Group and its id.
     */
    public static void forwardGroupClicks(View view) {
        if (view instanceof Group && view.hasOnClickListeners()) {
            final Group group = (Group) view;
            for (int id : group.getReferencedIds()) {
                ((View) group.getParent()).findViewById(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        group.performClick();
                    }
                });
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forwardGroupClicks(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
