/*
 * Builds a two-tab buying screen with markets followed by shopping centers, using
 * DefaultTabFragment's setupTabs once the view exists.
 */
package com.fendenia.guide.lviv.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapter.TabPagerAdapter;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.subFragments.BuyMarketsSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.BuyShoppingCentersSubFragment;

public class BuyFragment extends DefaultTabFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupTabs(view, R.id.tab_layout, R.id.view_pager);
    }

    @Override
    public void addTabs(TabPagerAdapter adapter) {
        // Each fragment and its title are added at the same index, so the two lists must stay
        // equal in length and order for the tabs to match.
        Fragment fragment = new BuyMarketsSubFragment();
        String title = getResources().getString(R.string.fragment_fun_title_tab_markets);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);

        fragment = new BuyShoppingCentersSubFragment();
        title = getResources().getString(R.string.fragment_fun_title_tab_shopping_centers);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);
    }
}
