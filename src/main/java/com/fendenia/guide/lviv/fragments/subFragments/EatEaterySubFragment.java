/*
 * Eatery list tab. It extends BlankSubFragment for the attach-time callbacks but inflates the
 * shared layout itself, so the inherited viewModel and recyclerView stay unset and the base
 * onChanged is unused. It asks the activity-scoped MainViewModel's data source to load type "eat"
 * through SightsCallback and observes eateries. On the first list it creates an EatAdapter with an
 * EateryListener, and afterwards only updates it.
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

import app.guide.ui.MainViewModel;
import app.guide.ui.SightsCallback;
import app.data.db.SightLocalDataSource;
import app.ui.food.listeners.EateryListener;
import app.adapter.EatAdapter;

import com.fendenia.guide.lviv.R;

import java.util.ArrayList;

public class EatEaterySubFragment extends BlankSubFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    MainViewModel mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

    final View view = inflater.inflate(R.layout.fragment_sub_blank, container, false);

    // A local, not the inherited field; the observer captures it, and setHasFixedSize is not
    // called on it here.
    RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

    // The "eat" load is started before eateries is observed.
    SightsCallback callback = new SightsCallback(mainViewModel);
    ((SightLocalDataSource) mainViewModel.repository).loadEatAndSleepByType("eat", callback);
    mainViewModel.eateries.observe(getViewLifecycleOwner(), new Observer() {
      @Override
      public void onChanged(Object o) {
        ArrayList items = (ArrayList) o;
        // Only the first list builds the adapter. The only adapter ever set is the EatAdapter from
        // setupRecyclerView, so the cast in the else branch holds.
        if (recyclerView.getAdapter() == null) {
          setupRecyclerView(EatEaterySubFragment.this, recyclerView, items);
        } else {
          ((EatAdapter) recyclerView.getAdapter()).updateItems(items);
        }

        // Reported once for every list delivered, so an update after the first load also signals
        // finished.
        downloadStatusCallback.onLoadingFinished();
      }
    });

    // The observer is tied to the view lifecycle and cannot be called before the view starts, so
    // this start always comes before any finished signal.
    downloadStatusCallback.onLoadingStarted();

    return view;
  }

  /**
   * Static; the fragment passed in becomes the EateryListener's owner and supplies the activity
   * for the layout manager.
   */
  public static void setupRecyclerView(EatEaterySubFragment fragment, RecyclerView recyclerView, ArrayList items) {
    EateryListener listener = new EateryListener(fragment);
    EatAdapter adapter = new EatAdapter(items, listener);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false));
  }
}
