/*
 * Shows one circle post's details with its comment list for a post id passed in the intent, and
 * lets the user praise the post and add comments or replies. initData reads the id and starts the
 * list refresh; the list's refresh and load callbacks call getData, which replaces mDatas and the
 * adapter on success and adds a header built from the post info once. Taps on list rows, the
 * header's comment icon or the adapter's reply callback set mComCategory and mComPosition, which
 * postComment later reads to pick the reply target and where to insert the returned comment.
 * getData, postComment and postPraise all check the shared mRequestState flag before sending.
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

public class OthersCircleDetailsAy extends BaseAy implements CircleComAdapter.ReplyClick {

    /**
     * Intent extra key for the post id; initData closes the screen when it is missing or empty.
     */
    public static final String DYNAMIC_ID = "dynamicId";

    @Bind(R.id.rl_comment)
    RelativeLayout mComRl;
    @Bind(R.id.layout_top)
    RelativeLayout mTopRl;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.slv_content)
    SListView mSlv;
    @Bind(R.id.edit_comment)
    EditText mCommentEdit;
    /**
     * Assigned from the header view in initHeader, which runs after the first successful load.
     */
    private ImageView mPraiseIv;
    private TextView mPraiseNumTv, mComNumTv;

    /**
     * Comment kinds: a comment on the post, a reply to a top-level comment, and a reply to a
     * reply; postComment uses them to fill the reply fields and to choose where the new comment
     * goes in mDatas.
     */
    private final int COM_MAIN = 0;
    private final int COM_SECONDARY_MAIN = 1;
    private final int COM_SECONDARY_SECONDARY = 2;

    private CircleModel mModel = new CircleModel();
    private CircleComAdapter mAdapter;
    private List<CircleComBean> mDatas = new ArrayList<>();
    /**
     * Index into mDatas of the comment being replied to, with header rows excluded, and the kind
     * of comment the next send makes; COM_MAIN ignores the index.
     */
    private int mComPosition = -1, mComCategory = COM_MAIN;
    private String mDynamicId = "";
    /**
     * Praise flag (0 or 1) and count read from the header data, then changed locally after each
     * successful praise call.
     */
    private int mPraiseState = 0, mPraiseNum = 0;
    /**
     * Page sent as pageNum; refresh resets it to 0 and load-more adds one.
     */
    private int mPage = 0;

    @Override
    public void setView() {
        setContentView(R.layout.ay_otherscircle_details);
    }

    @Override
    public void initWidget() {
        mTopRl.setBackgroundColor(getResources().getColor(R.color.theme_black));
        mTitleTv.setText(getResources().getString(R.string.comment));

        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 0, and load-more is switched off before each
                // request.
                mPage = 0;
                mSlv.setHasLoadMore(false);
                getData();
            }

            @Override
            public void onLoad() {
                mPage++;
                mSlv.setHasLoadMore(false);
                getData();
            }
        });

        // Tapping a comment row prepares a reply to it. Position 0 is the header and is skipped;
        // subtracting the header count turns a list position into an mDatas index, e.g. position 3
        // with one header gives index 2. Rows whose getCommentIsReply is 1 get no reply prompt.
        mSlv.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    mComPosition = position - mSlv.getListView().getHeaderViewsCount();
                    if (mDatas.get(mComPosition).getCommentIsReply() != 1) {
                        mCommentEdit.setText("");
                        mCommentEdit.setHint(getResources().getString(R.string.reply) + mDatas.get(mComPosition).getComName());
                        mCommentEdit.requestFocus();
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mCommentEdit, InputMethodManager.SHOW_FORCED);
                        mComCategory = COM_SECONDARY_MAIN;
                    }
                }
            }
        });
        // The comment box stays hidden until getData's first successful load shows it.
        mComRl.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mDynamicId = getIntent().getStringExtra(DYNAMIC_ID);
        // Without a post id there is nothing to load, so the screen closes.
        if (TextUtils.isEmpty(mDynamicId)) finish();
        else mSlv.startRefresh(this);
    }

    /**
     * Builds the header from the post's info object through CircleModel, keeps the praise and
     * comment-count views, and wires the praise and comment icons. dynamicIsPraise arrives as a
     * string and is parsed, so a non-numeric value throws NumberFormatException.
     */
    private View initHeader(JSONObject jsonObject) {
        View view = mModel.initHeader(this, mSlv.getListView(), jsonObject);
        mPraiseState = Integer.parseInt(jsonObject.getString("dynamicIsPraise"));
        mPraiseNum = jsonObject.getIntValue("dynamicPraiseNum");
        mPraiseIv = (ImageView) view.findViewById(R.id.iv_praise);
        mPraiseNumTv = (TextView) view.findViewById(R.id.tv_praisenum);
        mComNumTv = (TextView) view.findViewById(R.id.tv_commentnum);
        mPraiseIv.setImageResource(mPraiseState == 0 ? R.mipmap.adapter_mycircle_praise_normalsrc : R.mipmap.adapter_mycircle_praise_checksrc);
        mPraiseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the opposite state: 1 becomes 0, and any other value becomes 1.
                postPraise(mPraiseState == 1 ? 0 : 1);
            }
        });
        // The comment icon resets the input to a plain comment on the post.
        view.findViewById(R.id.iv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommentEdit.setText("");
                mCommentEdit.setHint(getResources().getString(R.string.reply));
                mCommentEdit.requestFocus();
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mCommentEdit, InputMethodManager.SHOW_FORCED);
                mComCategory = COM_MAIN;
            }
        });
        return view;
    }

    @Override
    public void secondaryReplyClick(int position) {
        // The reply prompt is skipped when the comment's getComId equals the signed-in user's id,
        // compared as strings.
        if (!mDatas.get(position).getComId().equals("" + UserModel.getModel().getUser().getUserId())) {
            mCommentEdit.setText("");
            mCommentEdit.setHint(getResources().getString(R.string.reply) + mDatas.get(position).getComName());
            mCommentEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mCommentEdit, InputMethodManager.SHOW_FORCED);
            mComCategory = COM_SECONDARY_SECONDARY;
            // Kept so postComment can walk back from this row to its top-level parent.
            mComPosition = position;
        }
    }

    @OnClick({R.id.imb_left, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_send:
                // Whitespace-only text is ignored. The keyboard is hidden, then the post uses the
                // kind and target set by the last tap.
                if (!TextUtils.isEmpty(mCommentEdit.getText().toString().trim())) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mCommentEdit.getWindowToken(), 0);
                    postComment(mComCategory, mComPosition);
                }
                break;
        }
    }

    private void getData() {
        Loger.debug("dynamicId: " + mDynamicId + "--page: " + mPage);
        // mRequestState blocks overlapping loads and is reset in both callbacks, so a call made
        // during a request is dropped, not queued.
        if (!mRequestState) {
            mRequestState = true;

            // isOwn 0 and version 100 are sent as fixed values with the post id and page.
            PostFormBuilder params = OkHttpUtils
                    .post()
                    .addParams("dynamicId", "" + mDynamicId)
                    .addParams("isOwn", "0")
                    .addParams("pageNum", "" + mPage)
                    .addParams("version", "100");

            HttpUtil.post("dynamic_queryDynamicDetail", params, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    Loger.debug("OthersDynamicDetail:" + response);
                    JSONObject jsonObject = JSON.parseObject("" + response);
                    if (jsonObject.getIntValue("code") == 1) {
                        // Each success replaces mDatas and builds a new adapter from this
                        // response's list instead of appending to earlier rows.
                        mDatas = JSON.parseArray(jsonObject.getJSONObject("data").getString("dynamicCommentyInfoList"), CircleComBean.class);
                        mAdapter = new CircleComAdapter(OthersCircleDetailsAy.this, mDatas);
                        mAdapter.setTextClick(OthersCircleDetailsAy.this);
                        mSlv.setAdapter(mAdapter);
                        // The header is added only when the list has none, so later refreshes keep
                        // the first header and do not reread its praise state.
                        if (mSlv.getListView().getHeaderViewsCount() == 0)
                            mSlv.getListView().addHeaderView(initHeader(jsonObject.getJSONObject("data").getJSONObject("DynamicInfo")));
                        mSlv.refreshSuccess(true, false);
                        mComRl.setVisibility(View.VISIBLE);
                    } else {
                        mSlv.refreshSuccess(false, false);
                        Loger.debug("code == 0");
                        // On a failed load-more the page is stepped back so the next load asks for
                        // the same page. More is offered only when the row count is a positive
                        // multiple of 10, e.g. 20 rows yes, 15 no.
                        if (mPage > 0) {
                            if (mSlv != null && mDatas != null)
                                mSlv.loadSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0);
                            --mPage;
                        } else if (mSlv != null && mDatas != null) {
                            mSlv.refreshSuccess(false, mDatas.size() > 0 && mDatas.size() % 10 == 0);
                        } else {
                            mSlv.refreshSuccess(false, false);
                        }
                        ToastUtils.show(OthersCircleDetailsAy.this, jsonObject.getString("msg"));
                    }
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String errorResponse) {
                    mSlv.refreshSuccess(false, false);
                    mRequestState = false;
                    ToastUtils.show(OthersCircleDetailsAy.this, errorString);
                }
            });
        }
    }

    /**
     * Posts the typed text as a comment or reply and inserts the returned comment into mDatas
     * without reloading. It refuses to send while a getData request is running but does not set
     * mRequestState itself.
     */
    private void postComment(final int category, final int position) {
        if (!mRequestState) {
            showLoadingView();

            PostFormBuilder params = OkHttpUtils
                    .post()
                    .addParams("dynamicId", mDynamicId)
                    .addParams("commentyId", "" + (category == COM_MAIN ? "" : mDatas.get(position).getCommentyId()))
                    .addParams("comId", "" + UserModel.getModel().getUser().getUserId())
                    .addParams("byComId", category == COM_MAIN ? "" : mDatas.get(position).getComId())
                    .addParams("commentContent", "" + mCommentEdit.getText().toString().trim().replace("\n", " "))
                    .addParams("isReply", "" + (category == COM_MAIN ? 0 : 1))
                    .addParams("version", "100");


            HttpUtil.post("dynamic_addDynamicComment", params, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    Loger.debug("dynamic_addDynamicComment---:" + response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    // The returned data is parsed before the code check but is used only when code
                    // is 1.
                    CircleComBean bean = JSON.parseObject(jsonObject.getString("data"), CircleComBean.class);
                    if (jsonObject.getIntValue("code") == 1) {
                        switch (category) {
                            case COM_MAIN:
                                if (mDatas == null) {
                                    mDatas = new ArrayList<>();
                                }
                                mDatas.add(bean);
                                break;
                            case COM_SECONDARY_MAIN:
                                // A reply to a top-level comment goes right after that comment's
                                // existing replies: with the parent at index 2 and getNum 3, it
                                // lands at index 6, then the parent's count goes up by one.
                                mDatas.add(position + mDatas.get(position).getNum() + 1, bean);
                                mDatas.get(position).addNum(1);
                                break;
                            case COM_SECONDARY_SECONDARY:
                                // Walks back from the tapped reply to the nearest row whose
                                // getCommenteId is empty and inserts after that row's replies as
                                // above. If no such row is found, nothing is inserted, though the
                                // input is still reset below.
                                int a = -1;
                                for (int i = position; i <= position && i >= 0; i--) {
                                    if (TextUtils.isEmpty(mDatas.get(i).getCommenteId())) {
                                        a = i;
                                        break;
                                    }
                                }
                                if (a >= 0) {
                                    mDatas.add(a + mDatas.get(a).getNum() + 1, bean);
                                    mDatas.get(a).addNum(1);
                                }
                                break;
                        }
                        // After success the input returns to a plain comment on the post. The
                        // count label shows mDatas.size(), which counts replies as well as
                        // top-level comments.
                        mAdapter.refresh(mDatas);
                        mCommentEdit.setText("");
                        mCommentEdit.setHint(getResources().getString(R.string.reply));
                        mComCategory = COM_MAIN;
                        mComNumTv.setText("(" + mDatas.size() + ")");
                    }
                    // The loading view is dismissed and the server message shown whatever the
                    // code.
                    cancelLoadingView();
                    ToastUtils.show(OthersCircleDetailsAy.this, jsonObject.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String errorResponse) {
                    cancelLoadingView();
                    ToastUtils.show(OthersCircleDetailsAy.this, errorString);
                }
            });
        }
    }

    /**
     * Sends the new praise state and changes the local flag, count and header views only on code
     * 1. A like of 1 adds one to the count; any other value takes one away.
     */
    private void postPraise(final int like) {
        if (!mRequestState) {
            showLoadingView();

            PostFormBuilder params = OkHttpUtils
                    .post()
                    .addParams("isPraise", "" + like)
                    .addParams("dynamicId", mDynamicId)
                    .addParams("version", "100");

            HttpUtil.post("dynamic_addDynamicPraise", params, new HttpCallback() {
                @Override
                public void onSuccess(String response) {
                    Loger.debug("dynamic/addDynamicPraise:" + response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    if (jsonObject.getIntValue("code") == 1) {
                        if (like == 1) {
                            mPraiseState = 1;
                            mPraiseNum++;
                        } else {
                            mPraiseState = 0;
                            mPraiseNum--;
                        }
                        // The icon follows the updated flag: 0 shows the normal image, and any
                        // other value shows the checked one.
                        mPraiseIv.setImageResource(mPraiseState == 0 ? R.mipmap.adapter_mycircle_praise_normalsrc : R.mipmap.adapter_mycircle_praise_checksrc);
                        mPraiseNumTv.setText("(" + mPraiseNum + ")");
                    }
                    cancelLoadingView();
                    ToastUtils.show(OthersCircleDetailsAy.this, jsonObject.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String errorResponse) {
                    cancelLoadingView();
                    ToastUtils.show(OthersCircleDetailsAy.this, errorString);
                }
            });
        }
    }
}
