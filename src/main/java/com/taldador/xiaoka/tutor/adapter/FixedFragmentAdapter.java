package com.taldador.xiaoka.tutor.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pages over a fixed SparseArray of fragments keyed by page index and never tears a page down.
 */
public class FixedFragmentAdapter extends FragmentPagerAdapter {

  /**
   * 存放当前Viewpager的Fragment
   */
  public SparseArray<Fragment> fragments;

  public FixedFragmentAdapter(FragmentManager fm,SparseArray<Fragment> fragments) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int i) {
    // Looks the fragment up by key, so keys must run from 0 to getCount()-1; a missing key returns
    // null.
    return fragments.get(i);
  }



  @Override
  public int getCount() {
    return fragments.size();
  }

  /**
   * Skipping super keeps the fragment attached when its page leaves the retained range, instead of
   * detaching it.
   */
  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // 不销毁Fragment
  }
}
