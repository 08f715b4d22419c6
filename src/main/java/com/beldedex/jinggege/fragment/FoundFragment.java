/*
 * Shows a two-page ViewPager, the wafare list at page 0 and news at page 1, with two tab headers
 * whose underline views mark the current page. selectItem is the one place that keeps pager page,
 * underlines, filter visibility and theSelectPage in step, and it is reached from swipes, header
 * taps, first layout and hiding. The filter dialog stores a zone code in selectedQZ and passes it
 * to the wafare page. onCreateView must bind views, then build the adapter in initData, then set
 * it in initWidget.
 */
package com.beldedex.jinggege.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.FoundVPAdapter;
import com.beldedex.jinggege.widget.ActionSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends Fragment {

    @Bind(R.id.vp_container)
    ViewPager vpContainer;
    @Bind(R.id.view_line_wafare)
    View viewLineWafare;
    @Bind(R.id.view_line_info)
    View viewLineInfo;
    @Bind(R.id.tv_filter)
    TextView mFilterTv;

    /**
     * Built in initData and handed to the pager in initWidget; calling initWidget first would give
     * the pager a null adapter.
     */
    private FoundVPAdapter mAdapter;
    private PopupWindow selectPopup;

    /**
     * Current tab index; refreshFragemnt reads it to decide whether the filter is applied.
     */
    private int theSelectPage = 0;
    /**
     * Zone filter sent to the wafare page: "1" from the QQ item, "2" from the WeChat item, empty
     * for all.
     */
    private String selectedQZ = "";


    /**
     * Kept as fields so the filter dialog can call selectWafareRequest on the page instance that
     * sits in the adapter.
     */
    FoundWafareFragment  wafareFragment;
    FoundNewsFragment newsFragment;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_found, container,false);
        // Must run before initWidget, which dereferences the bound fields.
        ButterKnife.bind(this,view);
        initData();
        initWidget(view);
        return view;
    }

    private void initWidget(View view) {


        vpContainer.setAdapter(mAdapter);
        vpContainer.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mFilterTv.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
               // Routing swipes through selectItem keeps the underline and theSelectPage in step
               // with taps on the headers.
               selectItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //默认选中竞战信息
        selectItem(0);


    }

    /**
     * One handler for all three ids; the header rows select their page and the filter text opens
     * the zone dialog.
     */
    @OnClick({R.id.tv_filter,R.id.rl_text_info,R.id.rl_text_wafare})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.tv_filter:
                showDialog();
                break;

            case  R.id.rl_text_info:
                selectItem(1);
                break;

            case  R.id.rl_text_wafare:
                selectItem(0);
                break;
        }
    }

    /**
     * Only 0 and 1 move the pager; any other position just stores theSelectPage and hides the
     * filter.
     */
    private void selectItem(int position){
        theSelectPage = position;

        mFilterTv.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        if(position == 0){
            vpContainer.setCurrentItem(0);
            viewLineWafare.setVisibility(View.VISIBLE);
            viewLineInfo.setVisibility(View.INVISIBLE);



        }else  if(position == 1){
            vpContainer.setCurrentItem(1);
            viewLineWafare.setVisibility(View.INVISIBLE);
            viewLineInfo.setVisibility(View.VISIBLE);

        }
    }

    private void initData(){
        List<Fragment> mDatas = new ArrayList<Fragment>();

       wafareFragment = new FoundWafareFragment();

       newsFragment = new FoundNewsFragment();

        mDatas.add(wafareFragment);
       mDatas.add(newsFragment);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        mAdapter = new FoundVPAdapter(getChildFragmentManager(),mDatas);
    }

    /**
     * 进行区服筛选
     */
    private void showDialog(){
        // The sheet can be dismissed with Back or an outside touch, leaving selectedQZ unchanged.
        new ActionSheetDialog(getActivity()).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("QQ区", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {

                                selectedQZ = "1";
                                refreshFragemnt();
                            }
                        })
                .addSheetItem("微信区", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectedQZ = "2";
                                refreshFragemnt();
                            }
                        })
                .addSheetItem("全部", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                selectedQZ = "";
                                refreshFragemnt();
                            }
                        })
                .show();
    }

    private void refreshFragemnt(){
        // The filter is applied only while page 0 is shown; on page 1 the choice is just stored in
        // selectedQZ.
        if(theSelectPage == 0 && wafareFragment != null){
            wafareFragment.selectWafareRequest(selectedQZ);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        //隐藏时恢复到第一页
        if(hidden){
            // Hiding this fragment resets the tabs so it reappears on the wafare page.
            selectItem(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields; code touching them after the view is destroyed gets null.
        ButterKnife.unbind(this);
    }
}
