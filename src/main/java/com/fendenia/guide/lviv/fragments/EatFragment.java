/*
 * Builds a three-tab eating screen with national food, city food and eateries. Before the layout
 * is inflated, it gets a CategoryViewModel scoped to this fragment, gives it new nationalFood and
 * cityFood LiveData, and starts loads of food types "national" and "city" through the repository,
 * each with a listener built on that view model. The layout and tab wiring come from
 * DefaultTabFragment.
 */
package com.fendenia.guide.lviv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.MutableLiveData;

import app.data.db.SightLocalDataSource;
import app.ui.viewmodel.CategoryViewModel;
import app.ui.viewmodel.NearbyPagesListener;
import app.ui.viewmodel.AllPagesListener;
import app.adapter.TabPagerAdapter;

import com.fendenia.guide.lviv.R;
import com.fendenia.guide.lviv.fragments.subFragments.EatCityFoodSubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.EatEaterySubFragment;
import com.fendenia.guide.lviv.fragments.subFragments.EatNationalFoodSubFragment;

public class EatFragment extends DefaultTabFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment rather than the activity, so the instance lives as long as this
        // fragment, and child tab fragments reach it only by using this fragment as the owner.
        CategoryViewModel viewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        // Both LiveData fields are replaced every time the view is created, and the two loads
        // start only after that.
        viewModel.nationalFood = new MutableLiveData<>();
        viewModel.cityFood = new MutableLiveData<>();
        ((SightLocalDataSource) viewModel.repository).loadFoodByType("national", new AllPagesListener(viewModel));
        ((SightLocalDataSource) viewModel.repository).loadFoodByType("city", new NearbyPagesListener(viewModel));
        // The layout itself is inflated by DefaultTabFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        setupTabs(view, R.id.tab_layout, R.id.view_pager);
    }

    @Override
    public void addTabs(TabPagerAdapter adapter) {
        // Tabs appear in the order they are added, and each fragment is paired with its title at
        // the same index.
        Fragment fragment = new EatNationalFoodSubFragment();
        String title = getResources().getString(R.string.fragment_eat_title_tab_national_food);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);

        fragment = new EatCityFoodSubFragment();
        title = getResources().getString(R.string.fragment_eat_title_tab_city_food);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);

        fragment = new EatEaterySubFragment();
        title = getResources().getString(R.string.fragment_eat_title_tab_eatery);
        adapter.fragments.add(fragment);
        adapter.titles.add(title);
    }
}
