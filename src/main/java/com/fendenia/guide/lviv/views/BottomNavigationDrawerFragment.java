/*
 * Shows a bottom-sheet navigation menu and reports the chosen menu item id to the host activity,
 * which must implement PositionListener. onAttach captures the host as the listener and onCreate
 * applies the sheet theme. onCreateView inflates the drawer layout and wires its NavigationView so
 * that each selection is forwarded and then the sheet is dismissed.
 */
package com.fendenia.guide.lviv.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.presentation.callbacks.PositionListener;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.fendenia.guide.lviv.R;

public class BottomNavigationDrawerFragment extends BottomSheetDialogFragment {

    /**
     * Set only in onAttach, where it is the host context cast to PositionListener, so it is null
     * before the fragment is attached.
     */
    public PositionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that isn't a PositionListener fails here at attach time, with its own name in
            // the message, rather than later on the first item tap.
            listener = (PositionListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context.toString()
                    + " must implement OnItemClickBottomNavigationDrawerListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.partial_drawer_activity_main, container, false);
        NavigationView navigationView = view.findViewById(R.id.navigation_view);
        // The host opens the item's screen and the sheet closes; returning true shows it selected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                listener.onDrawerItemSelected(item.getItemId());
                dismiss();
                return true;
            }
        });
        return view;
    }
}
