/*
 * Builds a four-tab fun screen with amusements, concert halls, theaters and others, using
 * DefaultTabFragment's setupTabs once the view has been created.
 */
package com.fendenia.guide.lviv.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.adapter.TabPagerAdapter;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.subFragments.FunAmusementSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.FunConcertHallsSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.FunOthersSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.FunTheatersSubFragment;

public class FunFragment extends DefaultTabFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupTabs(view, R.id.tab_layout, R.id.view_pager);
    }

    @Override
    public void addTabs(TabPagerAdapter adapter) {
        // Each fragment and its title are added at the same index of the two adapter lists, and
        // the tabs follow the order in which they are added.
        Fragment fragment = new FunAmusementSubFragment();
        String title = getResources().getString(R.string.fragment_fun_title_tab_amusements);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);

        fragment = new FunConcertHallsSubFragment();
        title = getResources().getString(R.string.fragment_fun_title_tab_concert_halls);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);

        fragment = new FunTheatersSubFragment();
        title = getResources().getString(R.string.fragment_fun_title_tab_theaters);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);

        // Added last, so this becomes the final tab.
        fragment = new FunOthersSubFragment();
        title = getResources().getString(R.string.fragment_fun_title_tab_others);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);
    }
}
