/*
 * The list comes from CategoryViewModel's nationalFood, with the view model scoped to the parent
 * fragment so sibling tabs share one instance. The host callbacks come from BlankFoodSubFragment.
 * Loading start is reported at view creation and finish on each list delivery. setupRecyclerView
 * attaches a SightListAdapter with a NationalFoodListener on the first list, and later lists only
 * update that adapter.
 */
package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.food.listeners.NationalFoodListener;
import app.ui.viewmodel.CategoryViewModel;
import app.adapter.SightListAdapter;

import com.fendenia.guide.lviv.R;

import java.util.ArrayList;

/**
 * Shows nationalFood from CategoryViewModel; no load is started here, this fragment only observes the
 * list.
 */
public class EatNationalFoodSubFragment extends BlankFoodSubFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // requireParentFragment throws IllegalStateException when this fragment has no parent
    // fragment.
    CategoryViewModel categoryViewModel = new ViewModelProvider(requireParentFragment()).get(CategoryViewModel.class);

    final View view = inflater.inflate(R.layout.fragment_sub_blank, container, false);

    // Local and captured by the observer below, so it is reachable only through that closure.
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
    recyclerView.setHasFixedSize(true);

    categoryViewModel.nationalFood.observe(getViewLifecycleOwner(), new Observer() {
      @Override
      public void onChanged(Object o) {
        ArrayList items = (ArrayList) o;
        // The adapter is built only on the first list. The one set is always a SightListAdapter,
        // which keeps the cast in the else branch valid.
        if (recyclerView.getAdapter() == null) {
          setupRecyclerView(EatNationalFoodSubFragment.this, recyclerView, items);
        } else {
          ((SightListAdapter) recyclerView.getAdapter()).updateItems(items);
        }

        // Runs on every delivery, not just the first.
        downloadStatusCallback.onLoadingFinished();
      }
    });

    downloadStatusCallback.onLoadingStarted();

    return view;
  }

  /**
   * Static; the given fragment owns the listener and supplies the activity for the layout manager.
   */
  public static void setupRecyclerView(EatNationalFoodSubFragment fragment, RecyclerView recyclerView, ArrayList items) {
    NationalFoodListener listener = new NationalFoodListener(fragment);
    SightListAdapter adapter = new SightListAdapter(items, listener);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false));
  }
}
