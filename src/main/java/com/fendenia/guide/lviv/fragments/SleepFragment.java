/*
 * Shows the "sleep" places from the activity-scoped MainViewModel. It keeps BlankSubFragment's
 * attach-time checks but inflates its own layout instead of calling super.onCreateView, so the
 * inherited viewModel and recyclerView are never set here and the base onChanged is not
 * registered. The load goes through SightLocalDataSource with SightsCallbackZ. The hotels observer
 * builds an EatAdapter on the first list and only updates it after that.
 */
package com.fendenia.guide.lviv.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ui.MainViewModel;
import app.guide.ui.SightsCallbackZ;
import app.data.db.SightLocalDataSource;
import app.ui.viewmodel.SleepItemClickListener;
import app.adapter.EatAdapter;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.subFragments.BlankSubFragment;

import java.util.ArrayList;

public class SleepFragment extends BlankSubFragment {

    /**
     * Distinct from the inherited recyclerView; it is valid only between onCreateView and
     * onDestroyView.
     */
    public RecyclerView sleepRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        final View view = inflater.inflate(R.layout.fragment_sleep, container, false);
        sleepRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // The "sleep" load is started before hotels is observed.
        SightsCallbackZ callback = new SightsCallbackZ(mainViewModel);
        ((SightLocalDataSource) mainViewModel.repository).loadEatAndSleepByType("sleep", callback);

        // Tied to the view lifecycle, so callbacks arrive only while sleepRecyclerView is set; the
        // value must be an ArrayList, or the cast below throws.
        mainViewModel.hotels.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                ArrayList items = (ArrayList) o;
                // The first list creates the adapter and the layout manager. Later lists reuse
                // that same EatAdapter through updateItems, so the cast in the else branch always
                // holds.
                if (sleepRecyclerView.getAdapter() == null) {
                    EatAdapter adapter = new EatAdapter(items, new SleepItemClickListener(SleepFragment.this));
                    sleepRecyclerView.setAdapter(adapter);
                    sleepRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                } else {
                    ((EatAdapter) sleepRecyclerView.getAdapter()).updateItems(items);
                }
            }
        });

        //Only for this fragment:
        TextView textViewAd = view.findViewById(R.id.text_view_ad);
        // Without LinkMovementMethod, link spans in this TextView do not respond to taps.
        textViewAd.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    @Override
    public void onDestroyView() {
        sleepRecyclerView = null;
        // Clears the inherited field as well; this fragment never assigns it, so here it only
        // keeps the base class's state consistent.
        recyclerView = null;
        super.onDestroyView();
    }
}
