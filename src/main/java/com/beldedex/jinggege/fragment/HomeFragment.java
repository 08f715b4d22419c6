/*
 * Shows a two-page home screen: a ViewPager whose page 0 is a TrendsLikeFragment and page 1 a
 * SquareFragment, with two underline views marking the current tab. Swipes and tab clicks both go
 * through selectItem, which records the page, asks that page's fragment to reload with the current
 * sex filter, then moves the pager and underlines. Page 1 needs a logged-in user; otherwise
 * LoginActivity is started instead. The add-trend button opens an action sheet that changes the
 * sex filter and reloads only the page being shown.
 */
package com.beldedex.jinggege.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.FoundVPAdapter;
import com.beldedex.jinggege.ay.LoginActivity;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
    @Bind(R.id.vp_container)
    ViewPager vpContainer;
    @Bind(R.id.view_line_one)
    View viewLineOne;
    @Bind(R.id.view_line_two)
    View viewLineTwo;
    @Bind(R.id.tv_add_trend)
    TextView mAddTrendTv;
    @Bind(R.id.view_red_dot)
    View viewRedDot;

    private FoundVPAdapter mAdapter;
    /**
     * Page index (0 or 1) that refreshFragemnt uses to pick which child receives the filter;
     * selectItem sets it before refreshing.
     */
    private int theSelectPage = 0;

    TrendsLikeFragment humanFragment;
    SquareFragment squareFragment;

    /**
     * "1" shows women only, "0" men only, "" everyone; the empty start value makes the first load
     * unfiltered.
     */
    private String selectedSex="";//选择的性别

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before initWidget, which dereferences vpContainer and both underline
        // views.
        ButterKnife.bind(this, view);
        // initData creates mAdapter, which initWidget sets on the pager, so this call has to come
        // first.
        initData();
        initWidget(view);
        return view;
    }

    private void initWidget(View view) {

        vpContainer.setAdapter(mAdapter);

        vpContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A guest who swipes to page 1 is sent to login and the pager is forced back to
                // page 0, so SquareFragment is never refreshed for a logged-out user.
                if (position > 0) {
                    if (!UserModel.getModel().isLogin()) {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        selectItem(0);
                        return;
                    }
                }
                selectItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Also triggers the first refresh, asking humanFragment to load with the empty filter.
        selectItem(0);
    }

    /**
     * For a position other than 0 or 1, only theSelectPage changes and the refresh falls to
     * humanFragment (e.g. 2 → else branch); the pager and underlines stay as they were.
     */
    private void selectItem(int position) {
        theSelectPage = position;
        refreshFragemnt();
        if (position == 0) {
            vpContainer.setCurrentItem(0);
            // INVISIBLE rather than GONE keeps the hidden underline's space, so the tab row does
            // not shift.
            viewLineOne.setVisibility(View.VISIBLE);
            viewLineTwo.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            vpContainer.setCurrentItem(1);
            viewLineOne.setVisibility(View.INVISIBLE);
            viewLineTwo.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        List<Fragment> mDatas = new ArrayList<>();

        humanFragment = new TrendsLikeFragment();
        squareFragment = new SquareFragment();

        // Insertion order fixes the page indices that selectItem and refreshFragemnt rely on:
        // humanFragment 0, squareFragment 1.
        mDatas.add(humanFragment);
        mDatas.add(squareFragment);
        // The child fragment manager is used because the pages are nested inside this fragment.
        mAdapter = new FoundVPAdapter(getChildFragmentManager(), mDatas);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding resets the screen to page 0 for its next showing; selectedSex is kept.
        if (hidden) {
            selectItem(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The five bound view fields become null here, so selectItem must not run after this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_text_trip, R.id.rl_text_food, R.id.tv_add_trend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_text_trip:
                selectItem(0);
                break;
            case R.id.rl_text_food:
                // Unlike a swipe, a logged-out tap does not call selectItem, so the pager stays on
                // its current page.
                if (!UserModel.getModel().isLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                selectItem(1);
                break;
            case R.id.tv_add_trend:
                showDialog();
                break;
        }
    }

    private void showDialog() {
        ActionSheetDialog onShareClickListener = new ActionSheetDialog(getActivity()).builder();
        onShareClickListener.setCancelable(true);
        onShareClickListener.setCanceledOnTouchOutside(true);
        // Each of the three items sets the filter and refreshes only the current page; the other
        // page picks up the new filter when selectItem next reaches it.
        onShareClickListener.addSheetItem("只看女", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        selectedSex = "1";
                        refreshFragemnt();
                    }
                });
        onShareClickListener.addSheetItem("只看男", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                selectedSex = "0";
                refreshFragemnt();
            }
        });
        onShareClickListener.addSheetItem("看全部", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                selectedSex = "";
                refreshFragemnt();
            }
        });

        onShareClickListener.show();
    }

    //刷新对应的Fragment
    private void refreshFragemnt(){
        // Only page 1 goes to squareFragment; every other value reaches humanFragment.
        if (theSelectPage==1){
            if (squareFragment!=null){
                squareFragment.selectSquareRequest(selectedSex);
            }
        }else{
            if (humanFragment!=null){
                humanFragment.selectTrebdsRequest(selectedSex);
            }
        }
    }
}
