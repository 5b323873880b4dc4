/*
 * Base for list tabs backed by the activity-scoped MainViewModel. On attach it takes a
 * ClickListener and an ActionCallback from the host. onCreateView inflates a shared layout with
 * one RecyclerView and fetches the view model. Subclasses call super.onCreateView, start a load
 * and register this fragment as the Observer of a LiveData list. onChanged builds a
 * SightListAdapter on the first list, updates it on later ones, and reports loading finished each
 * time.
 */
package com.fendenia.guide.lviv.fragments.subFragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.ui.MainViewModel;
import app.data.callbacks.ActionCallback;
import app.presentation.callbacks.ClickListener;
import app.adapter.SightListAdapter;

import com.fendenia.guide.lviv.R;

import java.util.ArrayList;

public abstract class BlankSubFragment extends Fragment implements Observer {
    public MainViewModel viewModel;
    public ClickListener clickListener;
    public ActionCallback downloadStatusCallback;

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    public RecyclerView recyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            clickListener = (ClickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnClickRecyclerViewListener");
        }

        try {
            downloadStatusCallback = (ActionCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnChangeDataDownloadStatusCallback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here, so a subclass must call super.onCreateView before it touches viewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        final View view = inflater.inflate(R.layout.fragment_sub_blank, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Tells RecyclerView that changes to its items never change its own size, so it can skip a
        // layout pass for them.
        recyclerView.setHasFixedSize(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onChanged(Object o) {
        ArrayList items = (ArrayList) o;
        // For example, first delivery of 5 items: no adapter yet, so one is built with those 5. A
        // second delivery of 7 items goes to updateItems on that same adapter, and the layout
        // manager is left as it is.
        if (recyclerView.getAdapter() == null) {
            SightListAdapter adapter = new SightListAdapter(items, clickListener);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        } else {
            ((SightListAdapter) recyclerView.getAdapter()).updateItems(items);
        }

        // Runs on every delivery, updates included, so the host gets one finished signal per list
        // received.
        downloadStatusCallback.onLoadingFinished();
    }
}
