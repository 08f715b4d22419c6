/*
 * Shows the current user's own posts in a paged pull-to-refresh list, with a header button for
 * publishing, per-row delete and like actions, and an entry to the comment list. getData fetches
 * pages of ten: page 0 replaces the list and later pages are appended. While the mRequestState
 * flag is set, list requests, publish, delete and like all give way, and the flag keeps only one
 * list request running. Adapter callbacks record the tapped row in mClickPos, which the delete
 * confirmation and the like request read later, so a row must be tapped before either runs.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.MyCircleAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.MyCircleBean;
import com.beldedex.jinggege.im.server.broadcast.BroadcastManager;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

// 我的动态
public class MyCircleAy extends BaseAy {
    @Bind(R.id.iv_comment_dot)ImageView mRedDotIv; // 评论红点
    @Bind(R.id.slv_content)SListView mSlv; // ListView
    @Bind(R.id.rl_delete)RelativeLayout mDeleteRl; // 删除界面

    /**
     * Backing list handed to the adapter. It is replaced by a new list on every successful
     * first-page load, so the adapter is always refreshed with the current reference.
     */
    private List<MyCircleBean> mDatas = new ArrayList<>();
    private MyCircleAdapter mAdapter;
    /**
     * Zero-based page number sent to the server. It is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int mPage = 0;
    /**
     * Index into mDatas of the row whose delete or like button was last tapped. It stays -1 until
     * the adapter reports a tap.
     */
    private int mClickPos = -1;

    @Override
    public void setView() {
        setContentView(R.layout.ay_mycircle);
    }

    @Override
    public void initWidget() {
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh that arrives while a request is running is dropped and the spinner
                // stopped, rather than queued.
                if(mRequestState){
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                // Load-more stays off until the first page comes back and reports whether more
                // exists.
                mSlv.setHasLoadMore(false);
                getData();
            }
            @Override
            public void onLoad() {
                if(mRequestState){
                    // A load-more that cannot run yet ends as failed. More data is assumed only
                    // when the list holds a non-empty multiple of ten rows: 20 rows gives true,
                    // while 15 or 0 gives false.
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
                // Position 0 is the publish header added in initData, so tapping it opens nothing.
                if(position == 0)
                    return;
                // List positions include header rows, so these are subtracted to index mDatas;
                // with one header, position 3 maps to row 2.
                int newPosition = position - mSlv.getListView().getHeaderViewsCount(); // 对应的动态列表位置
                Intent intent;
                intent = new Intent(MyCircleAy.this, MyCircleDetailsAy.class);
                intent.putExtra("dynamicId", mDatas.get(newPosition).getDynamicId());
                startActivity(intent);
            }
        });

        // The dot shows while the stored unread-comment count is above zero, and it is cleared
        // when the comment entry is opened.
        mRedDotIv.setVisibility(PreferencesUtils.getInt(this, "mycircle_dot", 0) > 0 ? View.VISIBLE : View.INVISIBLE); // 设置评论标志
    }

    @Override
    public void initData() {
        mAdapter = new MyCircleAdapter(this, mDatas, R.layout.adapter_mycircle);
        mAdapter.setAdapterClick(new MyCircleAdapter.MyCircleAdapterClick() {
            @Override
            public void onAdapterClick(int position, int type) {
                // Remembered so that the delete confirm button and the like callback both act on
                // this same row later.
                mClickPos = position;
                switch (type){
                    case 1: // 删除
                        mDeleteRl.setVisibility(View.VISIBLE);
                        break;
                    case 2: // 点赞
                        // Toggles the like: a row already liked (flag 1) sends 0 to remove it, and
                        // any other value sends 1.
                        postPraise(mDatas.get(mClickPos).getDynamicIsPraise() == 1 ? 0 : 1);
                        break;
                }
            }
        });
        mSlv.setAdapter(mAdapter);
        // Adds the publish header as the list's first row, which is why item clicks subtract the
        // header count.
        mSlv.getListView().addHeaderView(initHeader()); // 增加头部
        mSlv.startRefresh(this); // 开始刷新
    }

    //==================== 初始化头部
    private View initHeader(){
        View view = getLayoutInflater().inflate(R.layout.ay_mycircle_toppublish, mSlv.getListView(), false);
        view.findViewById(R.id.imb_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 发表动态
                // Publishing is blocked while a list request runs. The editor is opened for a
                // result so that its reply can trigger a refresh in onActivityResult.
                if(mRequestState)
                    return;
                Intent intent = new Intent(MyCircleAy.this, CircleAddAy.class);
                startActivityForResult(intent, 0);
            }
        });
        return view;
    }

    // 监听返回键
    @Override
    public void onBackPressed() {
        // Back first dismisses an open delete panel, and only leaves the screen once the panel is
        // hidden.
        if(mDeleteRl.isShown()){
            mDeleteRl.setVisibility(View.GONE); // 若删除界面打开，则关闭删除界面
        }else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.imb_left, R.id.ll_comment, R.id.rl_delete, R.id.btn_deleteok, R.id.btn_deletecancel})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imb_left:
                Intent intent = new Intent();
                // Result code 111 with result=true is the same signal this screen itself reacts to
                // in onActivityResult.
                intent.putExtra("result", true); // 返回后通知上一界面刷新
                setResult(111, intent); // 设置返回数据
                finish();
                break;
            case R.id.rl_delete:
            // Tapping the panel's backdrop counts as cancel, so the panel deletes only through its
            // confirm button.
            case R.id.btn_deletecancel: // 屏蔽删除界面的事件，并关闭删除界面
                mDeleteRl.setVisibility(View.GONE);
                break;
            case R.id.btn_deleteok: // 删除动态
                mDeleteRl.setVisibility(View.GONE);
                // Uses the row stored by the adapter's delete callback, which is what opened this
                // panel.
                deleteCircle(mDatas.get(mClickPos).getDynamicId());
                break;
            case R.id.ll_comment: // 评论
                MobclickAgent.onEvent(this, "to_comment");
                // Clears the stored unread flag as well as the dot, so the dot stays hidden the
                // next time the screen starts.
                PreferencesUtils.putInt(this, "mycircle_dot", 0); // 去掉评论标志
                mRedDotIv.setVisibility(View.INVISIBLE);
                Intent intent2 = new Intent(this, MyCircleComListAy.class);
                startActivity(intent2);
                break;
        }
    }

    // ====================== 响应其他页面的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that carries no intent is ignored, whatever its code.
        if(data == null){
            return;
        }

        // The request code is not checked, so any screen started from here that returns code 111
        // with result=true triggers a full refresh from page 0.
        switch (resultCode){
            case 111:
                boolean isRefresh = data.getBooleanExtra("result", false);
                if(isRefresh){ // 刷新界面
                    mSlv.startRefresh(this); // 开始刷新
                }
                break;
        }
    }

    //======================= 获取我的动态列表
    private void getData(){
        // Returns at once if a list request is already out. Both callbacks clear the flag, so it
        // stays set only for the lifetime of one request.
        if(mRequestState)
            return;
        mRequestState = true;
        PostFormBuilder builder = OkHttpUtils.post()
                .addParams("pageNum", "" + mPage)
                .addParams("userId", "" + UserModel.getModel().getUser().getUserId())
                .addParams("version", "100");
        Loger.debug("MyCircle-getData---userId", "" + UserModel.getModel().getUser().getUserId());
        HttpUtil.post("dynamic_querySingleDynamicList", builder, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("queryMyDynamic" + responseString);
                JSONObject jsonObject = JSON.parseObject("" + responseString);
                if(jsonObject.getIntValue("code") == 1){
                    List<MyCircleBean> datas = JSON.parseArray(jsonObject.getJSONObject("data").getString("dynamicInfoList"),
                            MyCircleBean.class);
                    // Page 0 starts a new list, so a refresh drops any rows loaded before it.
                    if(mPage == 0){
                        mDatas = new ArrayList<>();
                    }
                    mDatas.addAll(datas);
                    mAdapter.refresh(mDatas);
                    if(mPage > 0){
                        // A full page of ten means another page may exist; a shorter page, for
                        // example 7 rows, disables further loading.
                        mSlv.loadSuccess(true, datas.size() == 10);
                    }else{
                        mSlv.refreshSuccess(true, datas.size() == 10);
                    }
                }else{
                    if(mPage > 0){
                        mSlv.loadSuccess(false, mDatas.size() <= 0 || mDatas.size() % 10 != 0 ? false : true);
                        // Undoes the increment made in onLoad, so the next load-more retries the
                        // same page.
                        mPage --;
                    }else{
                        mSlv.refreshSuccess(false, mDatas.size() <= 0 || mDatas.size() % 10 != 0 ? false : true);
                    }
                    ToastUtils.show(MyCircleAy.this, jsonObject.getString("msg"));
                }
                mRequestState = false;
            }
            @Override
            public void onFailure(String errorString, String responseString) {
                // Network failures follow the same rollback as a non-success code, but show the
                // error text instead of the server message.
                if(mPage > 0){
                    mSlv.loadSuccess(false, mDatas.size() <= 0 || mDatas.size() % 10 != 0 ? false : true);
                    mPage --;
                }else {
                    mSlv.refreshSuccess(false, mDatas.size() <= 0 || mDatas.size() % 10 != 0 ? false : true);
                }
                mRequestState = false;
                ToastUtils.show(MyCircleAy.this, errorString);
            }
        });
    }

    // ===================== 删除动态
    private void deleteCircle(String dynamicId){
        // Skipped while a list request runs or when the row has no id. The loading view shown next
        // stays until one of the callbacks closes it; this method does not set mRequestState
        // itself.
        if(mRequestState || TextUtils.isEmpty(dynamicId))
            return;
        showLoadingView();
        PostFormBuilder builder = OkHttpUtils.post()
                .addParams("dynamicId", dynamicId)
                .addParams("version", "100");
        HttpUtil.post("dynamic_delMineDynamicInfo", builder, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("dynamic/deleteMineDynamic:" + responseString);
                JSONObject jsonObject = JSON.parseObject(responseString);
                if(jsonObject.getIntValue("code") == 1){ // 删除成功
                    // Removes the row at mClickPos locally instead of reloading the list, then
                    // broadcasts CIRCLE_REFRESH for any registered listener.
                    mDatas.remove(mClickPos);
                    mAdapter.refresh(mDatas);
                    BroadcastManager.getInstance(MyCircleAy.this).sendBroadcast("CIRCLE_REFRESH"); // 刷新动态消息
                }
                cancelLoadingView();
                ToastUtils.show(MyCircleAy.this, jsonObject.getString("msg"));
            }
            @Override
            public void onFailure(String errorString, String responseString) {
                cancelLoadingView();
                ToastUtils.show(MyCircleAy.this, errorString);
            }
        });
    }

    //================== 点赞
    private void postPraise(final int like){
        if(mRequestState)
            return;
        showLoadingView();
        PostFormBuilder builder = OkHttpUtils.post()
                .addParams("isPraise", "" + like)
                .addParams("dynamicId", mDatas.get(mClickPos).getDynamicId())
                .addParams("version", "100");
        HttpUtil.post("dynamic_addDynamicPraise", builder, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("dynamic/addDynamicPraise:" + responseString);
                JSONObject jsonObject = JSON.parseObject(responseString);
                if(jsonObject.getIntValue("code") == 1){ // 点赞成功
                    // On success the local row is updated by hand. Liking sets the flag to 1 and
                    // adds one to the count; unliking sets it to 0 and subtracts one, so 5 likes
                    // become 6 or 4.
                    if(like == 1){ // 添加赞
                        mDatas.get(mClickPos).setDynamicIsPraise(1);
                        mDatas.get(mClickPos).addPraiseNum(1);
                    }else{ // 取消赞
                        mDatas.get(mClickPos).setDynamicIsPraise(0);
                        mDatas.get(mClickPos).addPraiseNum(-1);
                    }
                    mAdapter.refresh(mDatas);
                }
                cancelLoadingView();
                ToastUtils.show(MyCircleAy.this, jsonObject.getString("msg"));
            }
            @Override
            public void onFailure(String errorString, String responseString) {
                cancelLoadingView();
                ToastUtils.show(MyCircleAy.this, errorString);
            }
        });
    }
}
