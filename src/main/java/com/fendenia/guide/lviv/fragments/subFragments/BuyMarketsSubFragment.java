/*
 * Market list tab. After the base setup it asks the data source for sights of the single type
 * "market" through SortedPlacesCallback. It then observes markets with this fragment, whose
 * inherited onChanged fills the list.
 */
package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.guide.ui.SortedPlacesCallback;
import app.data.db.SightLocalDataSource;

import java.util.ArrayList;

public class BuyMarketsSubFragment extends BlankSubFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The super call sets viewModel and recyclerView, which the lines below depend on.
    final View view = super.onCreateView(inflater, container, savedInstanceState);

    // Loads only the "market" type; results arrive through markets and are shown by the
    // inherited onChanged.
    SortedPlacesCallback callback = new SortedPlacesCallback(viewModel);
    ArrayList<String> types = new ArrayList<>();
    types.add("market");
    ((SightLocalDataSource) viewModel.repository).loadSightsByTypes(types, callback);
    viewModel.markets.observe(getViewLifecycleOwner(), this);

    // Observers bound to the view lifecycle get no value before the view starts, so a list already
    // held in markets cannot report finished ahead of this start.
    downloadStatusCallback.onLoadingStarted();

    return view;
  }
}
