/*
 * Shows one circle post with its comments, lets the user like or unlike the post and write
 * comments or replies, and keeps the list in step with the server. initData reads the post id from
 * the intent and starts a refresh of the list. The list's refresh and load callbacks call getData,
 * which rebuilds mDatas and the adapter and adds the post header once. Tapping the header's
 * comment icon, a comment row or a reply text sets mComCategory and mComPosition, which the send
 * button passes to postComment to choose the request fields and where the returned comment is
 * inserted.
 */
package com.beldedex.jinggege.ay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.CircleComAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.CircleComBean;
import com.beldedex.jinggege.model.CircleModel;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的圈子详情界面
 */
public class MyCircleDetailsAy extends BaseAy implements CircleComAdapter.ReplyClick {

    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.slv_content)
    SListView mSlv;

    @Bind(R.id.rl_comment)
    RelativeLayout mComRl;
    @Bind(R.id.edit_comment)
    EditText mCommentEdit;

    /**
     * Intent extra key for the post id; initData closes the screen when it is missing or empty.
     */
    public static final String DYNAMIC_ID = "dynamicId";

    private CircleModel mModel = new CircleModel();//圈子模块接口类

    private CircleComAdapter mAdapter;

    private List<CircleComBean> mDatas = new ArrayList<>();

    private final int COM_MAIN = 0; //评论主消息(也代表 评论 -- 动态)
    private final int COM_SECONDARY_MAIN = 1; //评论次消息(也代表 评论 -- 评论)
    private final int COM_SECONDARY_SECONDARY = 2; //回复回复(也代表 评论 -- 回复)
    /**
     * Index into mDatas, with the header already excluded, of the comment being answered;
     * postComment reads it only when mComCategory is not COM_MAIN.
     */
    private int mComPosition = -1;//被回复的动态或者评论位置
    /**
     * Reset to COM_MAIN after each successful send, so a plain send after that comments on the
     * post itself.
     */
    private int mComCategory = COM_MAIN;//评论类型

    private String mDynamicId = ""; //动态Id
    /**
     * Mirrors the server's dynamicIsPraise, where 0 means not liked and 1 means liked; it decides
     * whether a tap on the praise icon sends a like or an unlike.
     */
    private int mPraiseState = 0; //默认没有赞
    private int mPraiseNum = 0;
    /**
     * Header views assigned in initHeader; they stay null until the first successful load, and the
     * praise icon and the comment bar only become reachable after that load.
     */
    private ImageView mPraiseIv;
    private TextView mPraiseNumTv, mComNumTv;


    /**
     * Sent as pageNum; refresh resets it to 0 and each load-more adds 1.
     */
    private int mPage = 0;

    @Override
    public void setView() {
        setContentView(R.layout.ay_mycircle_details);
    }


    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.comment));

        // Both callbacks turn load-more off before fetching.
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                mPage = 0;
                mSlv.setHasLoadMore(false);
                getData();
            }

            @Override
            public void onLoad() {
                mPage += 1;
                mSlv.setHasLoadMore(false);
                getData();
            }
        });
        //加载的时候第一个也是listView的Header
        mSlv.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the post header added by getData, not a comment.
                if (position == 0) {
                    return;
                }
                // Converts the list position to an mDatas index; with one header, position 3
                // becomes mDatas index 2.
                mComPosition = position - mSlv.getListView().getHeaderViewsCount();

                if (mDatas.get(mComPosition).getCommentIsReply() == 1) {
                    //回复类评论不处理
                    return;
                }

                mCommentEdit.setText("");
                mCommentEdit.setHint(getResources().getString(R.string.reply) + mDatas.get(mComPosition).getComName());
                mCommentEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED asks for the keyboard to stay open until it is explicitly hidden,
                // which the send button does.
                imm.showSoftInput(mCommentEdit, InputMethodManager.SHOW_FORCED);

                // Replying to a main comment; postComment inserts the answer after that comment's
                // existing replies.
                mComCategory = COM_SECONDARY_MAIN;
            }
        });

        // The comment bar stays hidden until getData's first successful load shows it.
        mComRl.setVisibility(View.GONE);


    }


    @Override
    public void initData() {

        mDynamicId = getIntent().getStringExtra(DYNAMIC_ID);

        if (TextUtils.isEmpty(mDynamicId)) {
            finish();
        } else {
            mSlv.startRefresh(this);
        }

    }

    /**
     * 初始化headerView
     */
    private View initHeader(JSONObject headerJson) {
        // CircleModel builds the header from the post JSON; only the praise and comment controls
        // are wired up here.
        View headerView = mModel.initHeader(this, mSlv.getListView(), headerJson);

        // fastjson's getIntValue gives 0 for an absent key, which reads as not liked and zero
        // likes.
        mPraiseState = headerJson.getIntValue("dynamicIsPraise");
        mPraiseNum = headerJson.getIntValue("dynamicPraiseNum");

        mPraiseIv = (ImageView) headerView.findViewById(R.id.iv_praise);
        mPraiseNumTv = (TextView) headerView.findViewById(R.id.tv_praisenum);
        mComNumTv = (TextView) headerView.findViewById(R.id.tv_commentnum);

        mPraiseIv.setImageResource(mPraiseState == 0 ? R.mipmap.adapter_mycircle_praise_normalsrc : R.mipmap.adapter_mycircle_praise_checksrc);
        mPraiseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已赞则取消(0)，未赞则点赞(1)
                int isLike = 0;
                if (mPraiseState == 1) {
                    isLike = 0;
                } else {
                    isLike = 1;
                }

                postPraise(isLike);
            }
        });


        headerView.findViewById(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCommentEdit.setText("");
                mCommentEdit.setHint(getResources().getString(R.string.reply));
                mCommentEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mCommentEdit, InputMethodManager.SHOW_FORCED);

                // A comment on the post itself, so postComment ignores mComPosition.
                mComCategory = COM_MAIN;
            }
        });

        return headerView;
    }

    @Override
    public void secondaryReplyClick(int position) {
        // A reply by the current user cannot be answered: the tap is ignored when the reply's
        // comId equals the user id turned into a string.
        if (!mDatas.get(position).getComId().equals("" + UserModel.getModel().getUser().getUserId())) {
            mCommentEdit.setText("");
            mCommentEdit.setHint(getResources().getString(R.string.reply) + mDatas.get(position).getComName());
            mCommentEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mCommentEdit, InputMethodManager.SHOW_FORCED);

            mComCategory = COM_SECONDARY_SECONDARY;
            // Used as an mDatas index directly, with no header adjustment.
            mComPosition = position;
        }
    }


    @OnClick({R.id.imb_left, R.id.btn_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_send:
                //发送评论
                if (!TextUtils.isEmpty(mCommentEdit.getText().toString().trim())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);

                    postComment(mComCategory, mComPosition);
                }

                break;
            default:
                break;
        }
    }


    /**
     * 获取相关状态动态
     */
    private void getData() {
        // mRequestState blocks overlapping loads; both callbacks clear it, so a failed request
        // does not lock the list.
        if (mRequestState) {
            return;
        }
        mRequestState = true;

        // pageNum carries mPage, so a refresh asks for page 0 and each load-more asks for the next
        // page.
        PostFormBuilder params = OkHttpUtils.post()
                .addParams("dynamicId", "" + mDynamicId)
                .addParams("isOwn", "1")
                .addParams("pageNum", "" + mPage)
                .addParams("version", "100");

        HttpUtil.post("dynamic_queryDynamicDetail", params, new HttpCallback() {

            @Override
            public void onSuccess(String responseString) {
                Loger.debug("dynamic/findMineDynamicListDetail:" + responseString);
                JSONObject jo = JSON.parseObject("" + responseString);
                if (jo.getIntValue("code") == 1) {

                    // mDatas is replaced by the comments in this response and a new adapter is
                    // attached, with this activity registered for reply-text clicks.
                    mDatas = JSON.parseArray(jo.getJSONObject("data").getString("dynamicCommentyInfoList"), CircleComBean.class);
                    mAdapter = new CircleComAdapter(MyCircleDetailsAy.this, mDatas);
                    mAdapter.setTextClick(MyCircleDetailsAy.this);
                    mSlv.setAdapter(mAdapter);

                    //listView添加Header
                    if (mSlv.getListView().getHeaderViewsCount() == 0) {
                        mSlv.getListView().addHeaderView(initHeader(jo.getJSONObject("data").getJSONObject("DynamicInfo")));
                    }

                    mSlv.refreshSuccess(true, false);

                    mComRl.setVisibility(View.VISIBLE);
                } else {
                    mSlv.refreshSuccess(false, false);
                    ToastUtils.show(MyCircleDetailsAy.this, jo.getString("msg"));
                }
                mRequestState = false;
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                mSlv.refreshSuccess(false, false);
                mRequestState = false;
                ToastUtils.show(MyCircleDetailsAy.this, errorString);
            }
        });
    }

    /**
     * 提交评论
     */
    private void postComment(final int commentCategory, final int comPosition) {
        // Skipped while a list load is pending; this method shows a loading view rather than
        // setting mRequestState.
        if (mRequestState) {
            return;
        }
        showLoadingView();

        // For COM_MAIN the target comment id and the target user id are sent empty and isReply is
        // 0; otherwise both come from mDatas at comPosition and isReply is 1. Newlines in the text
        // are sent as spaces.
        PostFormBuilder params = OkHttpUtils.post()
                .addParams("dynamicId", mDynamicId)            //动态ID
                .addParams("commentyId", "" + (commentCategory == COM_MAIN ? "" : mDatas.get(comPosition).getCommentyId()))  //评论id(主消息不需要，次消息这个属性对应主消息id，次消息回复次消息则要这个属性)
                .addParams("comId", "" + UserModel.getModel().getUser().getUserId()) //评论用户id
                .addParams("byComId", commentCategory == COM_MAIN ? "" : mDatas.get(comPosition).getComId())//被评论用户id
                .addParams("commentContent", "" + mCommentEdit.getText().toString().trim().replace("\n", " ")) //评论内容
                .addParams("isReply", "" + (commentCategory == COM_MAIN ? 0 : 1))              //0 不是回复 1  是回复
                .addParams("version", "100");

        HttpUtil.post("dynamic_addDynamicComment", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("dynamic/addDynamicComment:" + responseString);
                JSONObject jo = JSON.parseObject(responseString);
                // The returned data is parsed into the bean that is inserted locally, so the new
                // comment appears without a reload.
                CircleComBean circleComBean = JSON.parseObject(jo.getString("data"), CircleComBean.class);

                if (jo.getIntValue("code") == 1) {

                    switch (commentCategory) {
                        case COM_MAIN:

                            // fastjson's parseArray yields null when the response has no comment
                            // list, so a list is created before adding.
                            if (mDatas == null) {
                                mDatas = new ArrayList<CircleComBean>();
                            }

                            mDatas.add(circleComBean);

                            break;
                        case COM_SECONDARY_MAIN:
                            // Each main comment is followed by getNum() replies, so the new one
                            // goes after them and the count rises. For example, comPosition 2 with
                            // 3 replies puts the new reply at index 6 and makes the count 4.
                            mDatas.add(comPosition + mDatas.get(comPosition).getNum() + 1, circleComBean);
                            mDatas.get(comPosition).addNum(1);
                            break;
                        case COM_SECONDARY_SECONDARY:
                            int main = -1;
                            // Walks backward from the tapped reply to index 0 and stops at the
                            // first entry with an empty commenteId, taking it as the main comment
                            // that owns the reply; the upper bound always holds because i only
                            // decreases.
                            for (int i = comPosition; i <= comPosition && i >= 0; i--) {
                                if (TextUtils.isEmpty(mDatas.get(i).getCommenteId())) {
                                    main = i;
                                    break;
                                }
                            }
                            // When no owning comment is found, the reply is not inserted locally.
                            if (main >= 0) {
                                mDatas.add(main + mDatas.get(main).getNum() + 1, circleComBean);
                                mDatas.get(main).addNum(1);
                            }

                            break;
                    }

                    mAdapter.refresh(mDatas);

                    mCommentEdit.setText("");
                    mCommentEdit.setHint(getResources().getString(R.string.reply));
                    mComCategory = COM_MAIN;

                    //评论数量更新
                    mComNumTv.setText("(" + mDatas.size() + ")");
                }
                cancelLoadingView();
                // The server's msg is shown whether or not the code is 1.
                ToastUtils.show(MyCircleDetailsAy.this, jo.getString("msg"));
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                cancelLoadingView();
                ToastUtils.show(MyCircleDetailsAy.this, errorString);
            }
        });
    }

    /**
     * 提交点赞操作
     */
    private void postPraise(final int isLike) {
        // Skipped while a list load is pending.
        if (mRequestState) {
            return;
        }
        showLoadingView();

        PostFormBuilder params = OkHttpUtils.post()
                .addParams("isPraise", "" + isLike)
                .addParams("dynamicId", mDynamicId)
                .addParams("version", "100");

        HttpUtil.post("dynamic_addDynamicPraise", params, new HttpCallback() {
            @Override
            public void onSuccess(String responseString) {
                Loger.debug("dynamic/addDynamicPraise:" + responseString);
                JSONObject jo = JSON.parseObject(responseString);

                if (jo.getIntValue("code") == 1) {

                    // The local count moves by one rather than being read again from the server;
                    // for example, 5 likes become 6 on a like and 4 on an unlike.
                    if (isLike == 1) {
                        //点赞成功
                        mPraiseState = 1;
                        mPraiseNum = mPraiseNum + 1;
                    } else {
                        //取消赞
                        mPraiseState = 0;
                        mPraiseNum = mPraiseNum - 1;
                    }

                    //设置点赞icon和数量
                    mPraiseIv.setImageResource(mPraiseState == 0 ? R.mipmap.adapter_mycircle_praise_normalsrc : R.mipmap.adapter_mycircle_praise_checksrc);
                    mPraiseNumTv.setText("(" + mPraiseNum + ")");

                }
                cancelLoadingView();
                ToastUtils.show(MyCircleDetailsAy.this, jo.getString("msg"));
            }

            @Override
            public void onFailure(String errorString, String responseString) {
                cancelLoadingView();
                ToastUtils.show(MyCircleDetailsAy.this, errorString);
            }
        });
    }

}
