/*
 * Shows the current user's match list in a pull-to-refresh SListView, loaded ten rows per page
 * from the match_myMatchInfoList endpoint, and lets the user report a match result from each row.
 * On start it shows the last cached first-page response, then requests page 0. Refresh resets
 * mPage to 0 and load-more increments it, and every load goes through requestService, which the
 * requestData flag keeps to one request at a time. A successful page 0 replaces dataList and
 * re-caches the raw response, while later pages append to it. When the local database holds a row
 * for the logged-in user with a match id, a header card for that user's own match is added if the
 * list has no header yet. Row buttons open a confirmation dialog and then post the chosen result,
 * after which the list reloads from page 0.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.WafareCenterAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.MyApplication;
import com.beldedex.jinggege.bean.WafareCenterInfo;
import com.beldedex.jinggege.db.DaoWafareInfo;
import com.beldedex.jinggege.db.DaoWafareInfoDao;
import com.beldedex.jinggege.im.server.widget.DialogWithYesOrNoUtils;
import com.beldedex.jinggege.im.server.widget.LoadDialog;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.beldedex.jinggege.widgetutils.RoundedTransformation;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class WafareCenterActivity extends BaseAy {
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.btn_right)
    Button mRightBtn;
    @Bind(R.id.slv_content)
    SListView mSlv;
    /**
     * Rows shown by the adapter; replaced by a new list on each successful page-0 load and
     * appended to on later pages, so row click positions index into whichever list is current.
     */
    private List<WafareCenterInfo> dataList;
    private WafareCenterAdapter mAdapter;
    /**
     * Preferences key under which the raw JSON of the last successful first-page response is
     * stored, and from which praseData reads it back.
     */
    private final String WAFARE_CENTER = "WAFARE_CENTER";
    /**
     * Zero-based page index sent as pageNum; each page holds up to ten rows.
     */
    private int mPage = 0;
    private boolean requestData;//是否正在请求数据
    private DaoWafareInfoDao mWafareInfoDao;
    private List<DaoWafareInfo> usersWafare;
    /**
     * The logged-in user's row from the local DaoWafareInfo table, or null; it decides whether the
     * header card is shown and supplies its contents.
     */
    private DaoWafareInfo mWafareInfo;
    /**
     * Header card views, filled by initMyWafare.
     */
    ImageView mMyWafareAvatarIv;
    ImageView mSexIv;
    TextView mReleaseNameTv, mWafareTitleTv, mAgainstAreaTv, mWafareInfoTv, mWinnerCoinTv;

    @Override
    public void setView() {
        setContentView(R.layout.activity_wafare_center);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.wafare));
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("发布");
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh while a request is running is dropped and the spinner stopped, because
                // requestService would ignore the call anyway.
                if (requestData) {
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                requestService();
            }

            @Override
            public void onLoad() {
                if (requestData) {
                    // hasMore is true only when the list is non-empty and a whole multiple of ten,
                    // e.g. 20 rows gives true and 23 gives false, since a short last page means
                    // the end was reached.
                    mSlv.loadSuccess(false, dataList == null || dataList.size() <= 0 || dataList.size() % 10 != 0 ? false : true);
                    return;
                }
                // Incremented before the request; the failure branch and the branch for a code
                // other than 1 decrement it again.
                mPage++;
                requestService();
                mSlv.setHasLoadMore(false); //屏蔽掉下面的重复触发
            }
        });
    }

    @Override
    public void initData() {
        // Loads every stored DaoWafareInfo row and keeps the one whose userId equals the current
        // user's id as text; the loop does not stop early, so with duplicate rows the last match
        // wins.
        mWafareInfoDao = MyApplication.getInstant().getDaoSession().getDaoWafareInfoDao();
        usersWafare = mWafareInfoDao.loadAll();
        int lenU = usersWafare.size();
        for (int i = 0; i < lenU; i++) {
            if (TextUtils.equals("" + UserModel.getModel().getUser().getUserId(), usersWafare.get(i).getUserId())) {
                Loger.debug("数据库的" + usersWafare.get(i).getUserId());
                mWafareInfo = usersWafare.get(i);
                Loger.debug("本人的" + mWafareInfo.toString());
            }
        }

        // The cached first page is shown before the network request starts; mPage is still 0 here,
        // so praseData takes its refresh branch.
        mSlv.startRefresh(this);
        praseData();
        // While this request runs requestData stays true, so further calls to requestService,
        // including the one in onResume, return without posting.
        requestService();
        // Without a cached list the adapter is made here, so the row buttons work on a first visit too.
        if (mAdapter == null) {
            dataList = new ArrayList<WafareCenterInfo>();
            mAdapter = new WafareCenterAdapter(WafareCenterActivity.this, dataList, R.layout.adapter_wafare_center_item);
            mSlv.setAdapter(mAdapter);
        }
        if (mAdapter != null) {
            // Row button types map to result codes: type 1 sends "0" (lost), 2 sends "1" (won), 3
            // sends "2" (did not play); any other type does nothing. dataList is read at click
            // time, so the position indexes the current list.
            mAdapter.setClick(new CommonAdapter.AdapterClicks() {
                @Override
                public void click(int position, int type) {
                    Loger.debug("点击事件：" + position + "---类型为" + type);
                    if (type == 1) {
                        orNotChallege(dataList.get(position).getChallengeId(), "0");
                    } else if (type == 2) {
                        orNotChallege(dataList.get(position).getChallengeId(), "1");
                    } else if (type == 3) {
                        orNotChallege(dataList.get(position).getChallengeId(), "2");
                    }
                }
            });
        }
    }

    @OnClick({R.id.imb_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_right:
                Intent infoIntent = new Intent();
                infoIntent.setClass(this, ReleaseWarfareActivity.class);
                startActivity(infoIntent);
                break;
        }
    }

    //请求多人对战中心列表
    private void requestService() {
        // A call while a request is running returns at once, without posting and without touching
        // the list or mPage.
        if (!requestData) {
            requestData = true;
            PostFormBuilder builder = OkHttpUtils.post()
                    .addParams("version", "100")
                    .addParams("pageNum", mPage + "");
            HttpUtil.post("match_myMatchInfoList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("MY_MATCH_INFO:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    if (data.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONArray userMatchInfoList = data.getJSONObject("data").getJSONArray("userMatchInfoList");
                        List<WafareCenterInfo> moreList = new ArrayList<WafareCenterInfo>(JSONArray.parseArray(userMatchInfoList.toJSONString(), WafareCenterInfo.class));
                        // Only page 0 is cached and restarts the list; later pages append, e.g.
                        // pages 0 and 1 of ten rows each leave twenty rows.
                        if (mPage == 0) {
                            PreferencesUtils.putString(WafareCenterActivity.this, WAFARE_CENTER, responseString);
                            dataList = new ArrayList<WafareCenterInfo>();
                        }
                        dataList.addAll(moreList);
                        Loger.debug("size:" + dataList.size());
                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new WafareCenterAdapter(WafareCenterActivity.this, dataList, R.layout.adapter_wafare_center_item);
                            mSlv.setAdapter(mAdapter);
                        }
                        if (mPage > 0) {
                            // Exactly ten rows on this page means more may follow; fewer turns
                            // load-more off.
                            mSlv.loadSuccess(true, moreList.size() == 10 ? true : false);
                        } else {
                            mSlv.refreshSuccess(true, moreList.size() == 10 ? true : false);
                        }
                        mAdapter.refresh(dataList);
                        // The header is added only when the list has none yet and the user has a
                        // non-empty match id, so repeated refreshes do not stack headers.
                        if (mSlv.getListView().getHeaderViewsCount() == 0 && mWafareInfo != null && !TextUtils.isEmpty(mWafareInfo.getMatchId())) {
                            //添加自己的onHeader
                            mSlv.getListView().addHeaderView(initMyWafare());
                        }
                    } else {
                        Loger.debug("code == 0");
                        if (mPage > 0) {
                            if (mSlv != null && dataList != null) {
                                mSlv.loadSuccess(false, dataList.size() <= 0 || dataList.size() % 10 != 0 ? false : true);
                            }
                            // Undoes the increment made in onLoad, so the next load-more asks for
                            // the same page again.
                            mPage--;
                        } else {
                            if (mSlv != null && dataList != null) {
                                mSlv.refreshSuccess(false, dataList.size() <= 0 || dataList.size() % 10 != 0 ? false : true);
                            } else {
                                mSlv.refreshSuccess(false, false);
                            }
                        }
                        ToastUtils.show(WafareCenterActivity.this, data.getString("msg"));
                    }
                    // Cleared after both code branches so the next refresh or load-more can run.
                    requestData = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    if (mPage > 0) {
                        if (mSlv != null && dataList != null) {
                            mSlv.loadSuccess(false, dataList.size() <= 0 || dataList.size() % 10 != 0 ? false : true);
                        }
                        mPage--;
                    } else if (mSlv != null) {
                        // On a failed first-page request the shown rows stay, and hasMore again
                        // follows the multiple-of-ten rule.
                        mSlv.refreshSuccess(false, dataList == null || dataList.size() <= 0 || dataList.size() % 10 != 0 ? false : true);
                    }
                    ToastUtils.show(WafareCenterActivity.this, errorString);
                    requestData = false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from ReleaseWarfareActivity lands here, so the list reloads from the first
        // page, unless a request is still in flight.
        if (!requestData) {
            mPage = 0;
        }
        requestService();
    }

    private void praseData() {
        // Replays the stored first-page response through the same parsing as requestService, so
        // rows show before the network answers; an empty stored string leaves the list untouched.
        String cacheData = PreferencesUtils.getString(WafareCenterActivity.this, WAFARE_CENTER, "");
        if (TextUtils.isEmpty(cacheData)) {
            Loger.debug("cacheData ==null");
        } else {
            Loger.debug("cacheData !=null");
            JSONObject data = JSON.parseObject(cacheData);
            if (data.getIntValue("code") == 1) {
                Loger.debug("code == 1");
                JSONArray userMatchInfoList = data.getJSONObject("data").getJSONArray("userMatchInfoList");
                List<WafareCenterInfo> moreList = new ArrayList<WafareCenterInfo>(JSONArray.parseArray(userMatchInfoList.toJSONString(), WafareCenterInfo.class));
                // dataList is built from the cached rows here, so initData then finds an adapter
                // and does not create an empty list.
                dataList = new ArrayList<WafareCenterInfo>();
                dataList.addAll(moreList);
                Loger.debug("size:" + dataList.size());
                if (mAdapter == null) {
                    Loger.debug("mAdapter null");
                    mAdapter = new WafareCenterAdapter(WafareCenterActivity.this, dataList, R.layout.adapter_wafare_center_item);
                    mSlv.setAdapter(mAdapter);
                }
                if (mPage > 0) {
                    mSlv.loadSuccess(true, moreList.size() == 10 ? true : false);
                } else {
                    mSlv.refreshSuccess(true, moreList.size() == 10 ? true : false);
                }
                mAdapter.refresh(dataList);
            } else {
                Loger.debug("code == 0");
                if (mPage > 0) {
                    if (mSlv != null && dataList != null) {
                        mSlv.loadSuccess(false, dataList.size() <= 0 || dataList.size() % 10 != 0 ? false : true);
                    }
                    mPage--;
                } else {
                    if (mSlv != null && dataList != null) {
                        mSlv.refreshSuccess(false, dataList.size() <= 0 || dataList.size() % 10 != 0 ? false : true);
                    } else {
                        mSlv.refreshSuccess(false, false);
                    }
                }
                ToastUtils.show(WafareCenterActivity.this, data.getString("msg"));
            }
        }
    }

    //本人参战信息的列表头部，出错时返回null
    private View initMyWafare() {
        View header;
        CardView mCardView;

        // Inflated against the ListView for its layout params but not attached; the caller adds it
        // with addHeaderView.
        header = getLayoutInflater().inflate(R.layout.my_wafare_top, mSlv.getListView(), false);
        try {
            mCardView = (CardView) header.findViewById(R.id.cv_wafare_top);
            mMyWafareAvatarIv = (ImageView) header.findViewById(R.id.iv_release_avatar);

            mSexIv = (ImageView) header.findViewById(R.id.iv_sex);
            mReleaseNameTv = (TextView) header.findViewById(R.id.tv_release_name);
            mWafareTitleTv = (TextView) header.findViewById(R.id.tv_wafare_title);
            mAgainstAreaTv = (TextView) header.findViewById(R.id.tv_against_area);
            mWafareInfoTv = (TextView) header.findViewById(R.id.tv_wafare_info);
            mWinnerCoinTv = (TextView) header.findViewById(R.id.tv_winner_coin);
            mCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent infoIntent = new Intent();
                    infoIntent.setClass(WafareCenterActivity.this, ReleaseWarfareActivity.class);
                    startActivity(infoIntent);
                }
            });
            // The avatar URL joins the user id and avatar name with a 400x400 suffix; placeholder
            // and error show the same blank image, and RoundedTransformation(16, 0) rounds it.
            Picasso.with(this)
                    .load("http://files.example:8088/app/user/" + mWafareInfo.getUserId() + "/register/head/" + mWafareInfo.getAvatarreName() + "_400x400.jpg")
                    .placeholder(R.mipmap.common_imgnull_src)
                    .error(R.mipmap.common_imgnull_src)
                    .fit()
                    .centerCrop()
                    .transform(new RoundedTransformation(16, 0))
                    .into(mMyWafareAvatarIv);
            // Sex "0" selects the male icon; any other value, null included, selects the other
            // icon.
            mSexIv.setImageResource(TextUtils.equals(mWafareInfo.getSex(), String.valueOf(0)) ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);
            String declaration, s, againstInfo = getResources().getString(R.string.against_info);
            declaration = TextUtils.isEmpty(mWafareInfo.getDeclaration()) ? "这个人比较懒,没有写什么。" : mWafareInfo.getDeclaration();
            // Game zone "1" labels the area QQ; any other value gets the other label.
            s = TextUtils.equals(mWafareInfo.getGameZone(), "1") ? "QQ" : "微信";
            mReleaseNameTv.setText("" + mWafareInfo.getNickName());
            mWafareTitleTv.setText("约战宣言:" + declaration);
            mAgainstAreaTv.setText(s + "区");
            // against_info is a format string filled with the challenge count, then the win
            // percent.
            mWafareInfoTv.setText(String.format(againstInfo, mWafareInfo.getChallengeCount(), mWafareInfo.getWinPercent()));
            mWinnerCoinTv.setText("胜者奖励:" + mWafareInfo.getRewardCoin() + "金币");

        } catch (Exception e) {
            mSlv.getListView().removeHeaderView(header);
            header = null;
        }
        return header;
    }

    //敲定弹出解除约战依据
    private void orNotChallege(final String challengeId, final String result) {
        String theStr = "";
        // result picks the warning text; any other value leaves it empty, but the dialog still
        // shows.
        switch (result) {
            case "0":
                theStr = "您是否确定在本次比赛中失败？一旦确定，约战金币即刻会转入对方账户中";
                break;
            case "1":
                theStr = "您是否确定在本次比赛中获胜？如双方对比赛结果存在争议，客服判定您谎报比赛结果，将对此账号进行永久封号。";
                break;
            case "2":
                theStr = "您是否确定在此次比赛中没有参战？如双方对比赛结果存在争议，客服判定您谎报比赛结果，将对此账号进行永久封号。";
                break;
        }
        DialogWithYesOrNoUtils.getInstance().showDialog(WafareCenterActivity.this, theStr, new DialogWithYesOrNoUtils.DialogCallBack() {

            @Override
            public void executeEvent() {
                // Only the confirm callback acts, sending the result code unchanged.
                confirmChallege(challengeId, result);
            }


            @Override
            public void executeEditEvent(String editText) {

            }

            @Override
            public void updatePassword(String oldPassword, String newPassword) {

            }
        });
    }

    //提交比赛结果，结果： 0 = 失败 , 1 = 胜利 , 2 = 不参战
    private void confirmChallege(String challengeId, final String result) {
        Loger.debug("confirmChallege + result:" + result);
        // An empty challengeId, or a result post already in progress, makes the call do nothing:
        // no dialog, no request, no message.
        if (!TextUtils.isEmpty(challengeId) && !mRequestState) {
            mRequestState = true;
            LoadDialog.show(WafareCenterActivity.this);
            PostFormBuilder params = OkHttpUtils.post()
                    .addParams("challengeId", challengeId)
                    .addParams("result", result)
                    .addParams("version", "100");
            HttpUtil.post("match_confirmMatchResult", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("CONFIRM_CHALLEGE_INFO:" + responseString);
                    JSONObject data = JSON.parseObject(responseString);
                    // The loading dialog is dismissed first in both callbacks, whatever the
                    // outcome.
                    LoadDialog.dismiss(WafareCenterActivity.this);
                    // Only code 1 reloads the list; the server's msg is shown in either case.
                    if (data.getIntValue("code") == 1) {
                        // Reloads the list from the first page so the confirmed match shows its
                        // new state.
                        if (!requestData) {
                            mPage = 0;
                        }
                        requestService();
                    }
                    ToastUtils.show(WafareCenterActivity.this, data.getString("msg"));
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    LoadDialog.dismiss(WafareCenterActivity.this);
                    ToastUtils.show(WafareCenterActivity.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }
}
