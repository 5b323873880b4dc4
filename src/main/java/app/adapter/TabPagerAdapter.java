package app.adapter;

import androidx.fragment.app.Fragment;

import b.m.d.p;
import b.m.d.w;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends w {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(p supportFragmentManager, int baseline) {
        super(supportFragmentManager, baseline);
    }

    @Override
    public int c() {
        // The page count is fragments.size(), and titles plays no part in it.
        return this.fragments.size();
    }
}
