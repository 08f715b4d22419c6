/*
 * Shows an app introduction as swipeable pages: initData builds three intro fragments and hands
 * them to a VpPageAdapter that is set on the bound ViewPager.
 */
package com.beldedex.jinggege.ay;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.VpPageAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.fragment.AppExplainFragment0;
import com.beldedex.jinggege.fragment.AppExplainFragment1;
import com.beldedex.jinggege.fragment.AppExplainFragment2;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   :应用介绍
 * </pre>
 */
public class AppExplainAy extends BaseAy{

    @Bind(R.id.vp_content)
    ViewPager mVp;

    private VpPageAdapter mAdapter;

    private List<Fragment> mViews;

    @Override
    public void setView() {
        setContentView(R.layout.ay_app_explain);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        //准备数据
        mViews = new ArrayList<>();
        // Fragments are added in the order 0, 1, 2, and the list goes to VpPageAdapter as is.
        mViews.add(new AppExplainFragment0());
        mViews.add(new AppExplainFragment1());
        mViews.add(new AppExplainFragment2());

        //准备适配器
        mAdapter = new VpPageAdapter(getSupportFragmentManager(),mViews);
        // The adapter uses the activity's support fragment manager, and mVp must already be bound
        // when initData runs.
        mVp.setAdapter(mAdapter);
    }

}
