/*
 * Serves a ViewPager from a fragment list it holds by reference. The page count and the pages
 * follow whatever that list contains when the pager asks for them.
 */
package com.beldedex.jinggege.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per fragment of the list, in list order.
 */
public class FoundVPAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public FoundVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Valid positions run from 0 to getCount() - 1. Any other index throws from List.get.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
