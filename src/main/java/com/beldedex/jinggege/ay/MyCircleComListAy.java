/*
 * Lists comments and likes on the user's posts in a paged pull-to-refresh list, and opens the
 * matching screen when an entry is tapped. Paging works exactly like the own-posts screen: pages
 * of ten, page 0 replaces the list, a failed load-more steps mPage back, and the mRequestState
 * flag keeps one request at a time. Entries of type 0 open a reply screen with the whole item.
 * Entries of type 1 open post details, choosing the own-post or other-user screen by comparing the
 * entry's comId with the logged-in user id.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.MyCircleComListAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.MyCircleComListBean;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

// 我的评论列表
public class MyCircleComListAy extends BaseAy {
    @Bind(R.id.view_top) RelativeLayout mTopRl; // 头部
    @Bind(R.id.tv_title) TextView mTitleTv; // 头部标题
    @Bind(R.id.slv_content) SListView mSlv; // ListView

    private List<MyCircleComListBean> mDatas = new ArrayList<>();
    private MyCircleComListAdapter mAdapter;
    /**
     * Defaults to 0, the first page, before the first refresh sets it explicitly.
     */
    private int mPage;

    @Override
    public void setView() {
        setContentView(R.layout.ay_mycircle_comlist);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundResource(R.color.theme_black);
        mTitleTv.setText(getResources().getString(R.string.comment));
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                if(mRequestState){
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                mSlv.setHasLoadMore(false);
                getData();
            }
            @Override
            public void onLoad() {
                if(mRequestState){
                    // Same rule as the own-posts list: more data is assumed only for a non-empty
                    // multiple of ten rows, so 30 gives true and 0 gives false.
                    mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0 ? true : false);
                    return;
                }
                mPage ++;
                getData();
            }
        });
        mSlv.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header is added on this screen, so the click position indexes mDatas
                // directly.
                if(mDatas.get(position).getType() == 0){ // 评论回复
                    Intent intent = new Intent(MyCircleComListAy.this, MyCircleComReplyAy.class);
                    // The cast requires MyCircleComListBean to be Parcelable; the reply screen
                    // receives the item under the key com_data_bean.
                    intent.putExtra("com_data_bean", (Parcelable) mDatas.get(position));
                    startActivity(intent);
                }else if(mDatas.get(position).getType() == 1){
                    // The entry's comId is compared by equals with the logged-in user's id.
                    // Entries whose type is neither 0 nor 1 open nothing.
                    if(mDatas.get(position).getComId().equals(UserModel.getModel().getUser().getUserId())){ // comId 为当前用户，进入我的动态详情
                        Intent intent = new Intent(MyCircleComListAy.this, MyCircleDetailsAy.class);
                        intent.putExtra("dynamicId", mDatas.get(position).getDynamicId());
                        startActivity(intent);
                    }else{ // 否则进入他人的动态详情
                        Intent intent = new Intent(MyCircleComListAy.this, OthersCircleDetailsAy.class);
                        intent.putExtra("dynamicId", mDatas.get(position).getDynamicId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        mAdapter = new MyCircleComListAdapter(this, mDatas, R.layout.adapter_mycircle_comlist);
        mSlv.setAdapter(mAdapter);
        // Starts the first load as soon as the adapter is attached.
        mSlv.startRefresh(this);
    }

    @OnClick(R.id.imb_left)
    public void onClick() {
        finish();
    }

    // ======================== 获取评论列表
    private void getData(){
        if(mRequestState)
            return;
        mRequestState = true;
        // Only the page number and version are sent; unlike the own-posts request, there is no
        // userId parameter.
        PostFormBuilder builder = OkHttpUtils.post()
                .addParams("pageNum", "" + mPage)
                .addParams("version", "100");
        Loger.debug("dynamic/addDynamicComment---pageNum:" + mPage);
        HttpUtil.post("dynamic_queryDynamicCommentList", builder, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("dynamic/findMineDynamicCommentAPraise:" + responseString);
                JSONObject jsonObject = JSON.parseObject("" + responseString);
                if(jsonObject.getIntValue("code") == 1){
                    List<MyCircleComListBean> datas = JSON.parseArray(jsonObject.getJSONObject("data").getString("dynamicCommenteInfoList"),
                            MyCircleComListBean.class);
                    // A first-page result replaces the list, so pulling to refresh discards the
                    // pages loaded before it.
                    if(mPage == 0){
                        mDatas = new ArrayList<>();
                    }
                    mDatas.addAll(datas);
                    mAdapter.refresh(mDatas);
                    if(mPage > 0){
                        // Exactly ten rows keeps load-more enabled; a shorter page, for example 4
                        // rows, ends paging.
                        mSlv.loadSuccess(true, datas.size() == 10);
                    }else{
                        mSlv.refreshSuccess(true, datas.size() == 10);
                    }
                }else{
                    if(mPage > 0){
                        mSlv.loadSuccess(false, mDatas.size() <= 0 || mDatas.size() % 10 != 0 ? false : true);
                        // Rolls back the increment made in onLoad, so the failed page is requested
                        // again next time.
                        mPage --;
                    }else{
                        mSlv.refreshSuccess(false, mDatas.size() <= 0 || mDatas.size() % 10 != 0 ? false : true);
                    }
                    ToastUtils.show(MyCircleComListAy.this, jsonObject.getString("msg"));
                }
                mRequestState = false;
            }
            @Override
            public void onFailure(String errorString, String responseString) {
                // A network failure uses the same rollback and has-more rule, then shows the error
                // text.
                if(mPage > 0){
                    mSlv.loadSuccess(false, mDatas.size() <= 0 || mDatas.size() % 10 != 0 ? false : true);
                    mPage --;
                }else{
                    mSlv.refreshSuccess(false, mDatas.size() <= 0 || mDatas.size() % 10 != 0 ? false : true);
                }
                ToastUtils.show(MyCircleComListAy.this, errorString);
                // Cleared last in both callbacks, so a new refresh or load can start only after
                // this response has been handled.
                mRequestState = false;
            }
        });
    }
}
