/*
 * Info screen that registers three tabs (history, transport and useful tips) with a
 * TabPagerAdapter, and then builds the tab bar with setupTabs from DefaultTabFragment.
 */
package com.fendenia.guide.lviv.fragments;

import android.os.Bundle;
import android.view.View;

import app.adapter.TabPagerAdapter;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.subFragments.InfoHistorySubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.InfoTransportSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.InfoUsefulTipsSubFragment;

public class InfoFragment extends DefaultTabFragment {

  @Override
  public void addTabs(TabPagerAdapter adapter) {
    adapter.fragments.add(new InfoHistorySubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_info_title_tab_history));
    adapter.fragments.add(new InfoTransportSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_info_title_tab_transport));
    adapter.fragments.add(new InfoUsefulTipsSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_info_title_tab_useful_tips));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Passes the ids of the tab bar and of the pager inside the given view.
    setupTabs(view, R.id.tab_layout, R.id.view_pager);
  }
}
