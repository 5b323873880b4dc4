/*
 * Base class for tabbed screens: it inflates a shared layout holding a tab strip and a pager, lets
 * each subclass fill a TabPagerAdapter in addTabs, and then wires the pager and tabs together.
 * Subclasses call setupTabs from onViewCreated.
 */
package com.fendenia.guide.lviv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.TabPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.fendenia.guide.lviv.R;

public abstract class DefaultTabFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_default_tab, container, false);
        return root;
    }

    public final void setupTabs(View view, @IdRes int tabsId, @IdRes int viewPagerId) {
        TabLayout tabLayout = view.findViewById(tabsId);
        ViewPager viewPager = view.findViewById(viewPagerId);
        // The child fragment manager ties the tab pages to this fragment, and
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed
        // state.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        // addTabs runs before setAdapter so that the pager sees the complete page list from the
        // start.
        addTabs(adapter);

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public abstract void addTabs(TabPagerAdapter adapter);
}
