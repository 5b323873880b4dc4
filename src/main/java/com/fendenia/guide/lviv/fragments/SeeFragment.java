/*
 * Sights screen that registers ten tabs, one per category, with a TabPagerAdapter, and then wires
 * them to the layout with setupTabs from DefaultTabFragment. Tabs appear in the order they are
 * added.
 */
package com.fendenia.guide.lviv.fragments;

import android.os.Bundle;
import android.view.View;

import app.adapter.TabPagerAdapter;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.subFragments.SeeExcursionsSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeeForKidsSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeeMonumentsSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeeMuseumsSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeeObservationDecksSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeeOutsideSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeePalacesSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeeParksSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeeReligionSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.SeeStreetsSubFragment;

public class SeeFragment extends DefaultTabFragment {

  @Override
  public void addTabs(TabPagerAdapter adapter) {
    adapter.fragments.add(new SeeStreetsSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_streets));
    adapter.fragments.add(new SeeMonumentsSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_monuments));
    adapter.fragments.add(new SeeMuseumsSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_museums));
    adapter.fragments.add(new SeeObservationDecksSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_decks));
    adapter.fragments.add(new SeeExcursionsSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_excursion));
    adapter.fragments.add(new SeePalacesSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_palaces));
    adapter.fragments.add(new SeeParksSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_parks));
    adapter.fragments.add(new SeeReligionSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_religion));
    adapter.fragments.add(new SeeForKidsSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_kids));
    adapter.fragments.add(new SeeOutsideSubFragment());
    adapter.titles.add(getResources().getString(R.string.fragment_see_title_tab_outside));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Gives setupTabs the ids of the tab bar and the pager to look up in view.
    setupTabs(view, R.id.tab_layout, R.id.view_pager);
  }
}
