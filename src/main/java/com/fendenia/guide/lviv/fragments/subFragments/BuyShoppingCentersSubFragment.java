/*
 * Shopping-centre list tab. After the base setup it asks the data source for sights of type
 * "shopping_centers" through ShoppingCentersRequest. It then observes shoppingCenters with this
 * fragment, so the inherited onChanged shows the results.
 */
package com.fendenia.guide.lviv.fragments.subFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.guide.ui.ShoppingCentersRequest;
import app.data.db.SightLocalDataSource;

import java.util.ArrayList;

public class BuyShoppingCentersSubFragment extends BlankSubFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Must come first: it sets viewModel and recyclerView, which the request and the observer use.
    final View view = super.onCreateView(inflater, container, savedInstanceState);

    // Loads only the "shopping_centers" type; results arrive through shoppingCenters and are shown by the
    // inherited onChanged.
    ShoppingCentersRequest request = new ShoppingCentersRequest(viewModel);
    ArrayList<String> types = new ArrayList<>();
    types.add("shopping_centers");
    ((SightLocalDataSource) viewModel.repository).loadSightsByTypes(types, request);
    viewModel.shoppingCenters.observe(getViewLifecycleOwner(), this);

    // Sent after observing is safe, because the view-lifecycle observer is not called until the
    // view starts, which is after this method returns.
    downloadStatusCallback.onLoadingStarted();

    return view;
  }

}
