/*
 * Serves a list of fragments to a ViewPager through FragmentStatePagerAdapter, and treats a null
 * list as having no pages.
 */
package com.taldador.xiaoka.tutor.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class StateFragmentAdapter extends FragmentStatePagerAdapter {
    public StateFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        return (fragments != null && fragments.size() != 0) ? fragments.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged, so a replaced fragments list is shown.
        return POSITION_NONE;
    }
}
