package com.beldedex.jinggege.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * The same pager adapter as FoundVPAdapter, under the name AppExplainAy uses.
 */
public class VpPageAdapter extends FoundVPAdapter {

    public VpPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
