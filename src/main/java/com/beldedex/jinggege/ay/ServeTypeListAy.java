/*
 * Shows the list of serve items a user can offer and lets them set or cancel a price for each
 * item. initData first fills the list from the JSON response cached under SERVE_TYPE_LIST, then
 * asks the server; each successful fetch rebuilds mDatas and overwrites that cache. Tapping an
 * item whose serveType is "0" either toggles a default price of 1 (isExtension "1") or opens a
 * popup grid of prices taken from getServeItemPrice. All three network calls share the inherited
 * mRequestState flag, so only one runs at a time. tempServePosition carries the tapped row from
 * the click to the success callback.
 */
package com.beldedex.jinggege.ay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.ServeCommentAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.AppUserInfo;
import com.beldedex.jinggege.bean.ServeApplyInfo;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.MSwipeRefreshLayout;
import com.beldedex.jinggege.widgetutils.ItemClickSupport;
import com.beldedex.jinggege.widgetutils.MyItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 申请服务类型的列表页面
 */
public class ServeTypeListAy extends BaseAy {

    /**
     * Preferences key for the last successful raw server response, read back by
     * showPreferencesData.
     */
    private static final String SERVE_TYPE_LIST = "ServeTypeList";
    @Bind(R.id.msrl_content)
    MSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recylerview)
    RecyclerView mApplyServeRv;

    private List<ServeApplyInfo> mDatas;

    private ServeCommentAdapter mAdapter;

    private static HashMap<Integer, Boolean> isSelected;
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.tv_apply_status)
    TextView mApplyStatusTv;
    /**
     * Loaded in initWidget; its isAuth value decides both the label of the status text and what
     * tapping it does.
     */
    AppUserInfo appUserInfo;
    /**
     * Price sent by the last setServePrice call; the success callback parses it with
     * Integer.valueOf, so it must be a whole number.
     */
    String tempSercePrice;
    private PopupWindow popupWindow;

    private ServePriceAdapter mServePriceAdapter;
    /**
     * Price options of the popup that is currently open; a GridView position indexes straight into
     * this list.
     */
    private List<String> tempPriceList;
    /**
     * Row whose price the pending request changes; it is written only while no request runs, so a
     * callback always updates the row that started it.
     */
    private int tempServePosition;
    @Override
    public void setView() {
        setContentView(R.layout.ay_serve_type_list);
    }

    @Override
    public void initWidget() {
        appUserInfo= UserModel.getModel().getUser();
        mTitleTv.setText(getResources().getString(R.string.apply_serve));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mApplyServeRv.setLayoutManager(layoutManager);
        mApplyServeRv.addItemDecoration(new MyItemDecoration());
        // Pull-to-refresh reruns getData, which ignores the pull while any request is still
        // running.
        mSwipeRefreshLayout.setRefresh(new MSwipeRefreshLayout.OnRefresh() {
            @Override
            public void refresh() {
                getData();
            }
        });
        // Authenticated users get a label for finishing, and others a label for the next step,
        // matching the two branches of onClick.
        if (appUserInfo.getIsAuth()){
            mApplyStatusTv.setText("完成");
        }else {
            mApplyStatusTv.setText("下一步");

        }
        ItemClickSupport.addTo(mApplyServeRv).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                /**
                 * 点击item回调
                 */
                /**
                 * 只有 serveType 为 0 的服务才能设置价格;
                 * isExtension 是否是合作的服务,如果是就不需要弹出价格设定，直接就默认合作价格
                 */
                if (mDatas != null && TextUtils.equals(mDatas.get(position).getServeType(),"0")){
                    // Example: tapping a cooperating row with price 0 posts price "1"; tapping it
                    // again once its price is 1 cancels it.
                    if (TextUtils.equals(mDatas.get(position).getIsExtension(),"1")) {
                        // If a request is pending, the position is not overwritten, so that
                        // request's callback still updates its own row.
                        if (!mRequestState) tempServePosition=position;
                        if (mDatas.get(tempServePosition).getPrice() > 0) {
                            //已经设置了价格的,再次点击取消
                            cancelServePrice(mDatas.get(position).getId() + "");
                        } else {
                            //添加合作的价格-默认价格1
                            setServePrice(""+mDatas.get(position).getId(), "1");
                        }
                    }else {
                        //不是合作的：弹出价格选择框
                        showPopupWindow(position);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        // 先加载本地缓存数据，再从服务器获取
        mSwipeRefreshLayout.startRefresh(this);
        // When a cache exists, showPreferencesData stops the refresh indicator started above, so
        // the network result that follows updates the list without a spinner.
        showPreferencesData();
        getData();

    }

    @OnClick({R.id.imb_left, R.id.tv_apply_status})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.tv_apply_status:
                // Already authenticated users simply leave the page.
                if (appUserInfo.getIsAuth()) {
                    mApplyStatusTv.setText("完成");
                    finish();
                }else {
                    Intent applyIntent=new Intent();
                    // The user's sex value selects which authentication screen opens: 0 or 1.
                    if (appUserInfo.getSex()==0) {
                        applyIntent.setClass(this, AuthenticateAy.class);
                    }else if (appUserInfo.getSex()==1) {
                        applyIntent.setClass(this, AuthenticateGirlAy.class);
                    }
                    startActivity(applyIntent);
                    // This page closes after launching authentication, so back does not return to
                    // it.
                    finish();
                }

                break;

            default:
                break;
        }
    }


    /**
     * 从服务器获取提供的服务种类
     */
    private void getData() {
        // Every success and failure path resets the flag, which lets the next request through.
        if (!mRequestState) {
            mRequestState = true;
            final PostFormBuilder params = OkHttpUtils
                    .post()
                    .addParams("version", "100");

            // A reply with code 1 is cached raw and replaces the list; any other code shows the
            // server's msg as a toast.
            HttpUtil.post("sys_getServeTypeList", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("GET_SERVER_TYPE_LIST:" + responseString);
                    JSONObject jsonObject = JSON.parseObject(responseString + "");
                    int code = jsonObject.getIntValue("code");
                    if (code == 1) {
                        Loger.debug("code == 1");
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("serveItemList");
                        PreferencesUtils.putString(ServeTypeListAy.this, SERVE_TYPE_LIST, responseString);
                        List<ServeApplyInfo> moreList = new ArrayList<ServeApplyInfo>(JSONArray.parseArray(jsonArray.toJSONString(), ServeApplyInfo.class));
                        mDatas = new ArrayList<ServeApplyInfo>();
                        if (mDatas != null) mDatas.clear();
                        mDatas.addAll(moreList);
                        Loger.debug("size:" + mDatas.size());
                        // The adapter is created on the first result only; later results go
                        // through addRes on the same instance.
                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new ServeCommentAdapter(ServeTypeListAy.this, mDatas);
                            mApplyServeRv.setAdapter(mAdapter);
                        }
                        mAdapter.addRes(mDatas);
                    } else {
                        ToastUtils.show(ServeTypeListAy.this, jsonObject.getString("msg"));
                    }

                    // The flag is cleared before the indicator stops, in both callbacks.
                    mRequestState = false;
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.refreshSuccess(true);
                    }
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    ToastUtils.show(ServeTypeListAy.this, errorString);
                    mRequestState = false;
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.refreshSuccess(true);
                    }
                }
            });
        }
    }

    /**
     * 用户设置了价格的,设置了价格的放回{此处需要个中间变量价格存储这个被点击的position}
     *
     * @param serveId 服务
     * @param sercePrice 价格
     */
    private void setServePrice(String serveId, final String sercePrice) {
        if (!mRequestState) {
            mRequestState = true;
            // Stored in a field because the callback runs after this method returns and needs the
            // price that was sent.
            tempSercePrice=sercePrice;
            final PostFormBuilder params = OkHttpUtils
                    .post()
                    .addParams("serveItemId", serveId).addParams("price", sercePrice)
                    .addParams("version", "100");
            HttpUtil.post("auth_setServePrice", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("SET_SERVER_PRICE:" + responseString);
                    JSONObject jsonObject = JSON.parseObject(responseString + "");
                    int code = jsonObject.getIntValue("code");
                    if (code == 1) {
                        //提交成功的话，将对应的位置重新填充价格
                        ServeApplyInfo serveApplyInfo=mDatas.get(tempServePosition);
                        // Example: choosing "50" stores 50 in the row and marks that position as
                        // selected in the adapter's map.
                        serveApplyInfo.setPrice(Integer.valueOf(tempSercePrice));
                        // Removing and re-adding at the same index keeps the list order while
                        // replacing the entry.
                        mDatas.remove(tempServePosition);
                        mDatas.add(tempServePosition,serveApplyInfo);
                        mAdapter.addRes(mDatas);
                        // ServeCommentAdapter keeps a static map from position to selected state;
                        // true marks the row as priced, and cancelServePrice puts false.
                        ServeCommentAdapter.getIsSelected().put(tempServePosition, true);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(ServeTypeListAy.this, jsonObject.getString("msg"));
                    }
                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    ToastUtils.show(ServeTypeListAy.this, errorString);
                    mRequestState = false;
                }
            });
        }
    }

    /**
     * 用户取消了已经提交了价格到服务器的服务
     */
    private void cancelServePrice(String serveId) {
        // Uses the same shared guard as getData, so a cancel tap made during another request is
        // dropped.
        if (!mRequestState) {
            mRequestState = true;
            final PostFormBuilder params = OkHttpUtils
                    .post()
                    .addParams("serveItemId", serveId)
                    .addParams("version", "100");
            HttpUtil.post("auth_cancelUserServePrice", params, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("CANCEL_SERVER_PRICE:" + responseString);
                    JSONObject jsonObject = JSON.parseObject(responseString + "");
                    int code = jsonObject.getIntValue("code");
                    if (code == 1) {
                        //取消成功，对应位置的价格归零
                        ServeApplyInfo serveApplyInfo=mDatas.get(tempServePosition);
                        // With price 0, the next tap on a cooperating row sets the default price
                        // again instead of cancelling.
                        serveApplyInfo.setPrice(0);
                        mDatas.remove(tempServePosition);
                        mDatas.add(tempServePosition,serveApplyInfo);
                        mAdapter.addRes(mDatas);
                        ServeCommentAdapter.getIsSelected().put(tempServePosition, false);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.show(ServeTypeListAy.this, jsonObject.getString("msg"));
                    }

                    mRequestState = false;
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    // Unlike the failure path of setServePrice, this one also stops the refresh
                    // indicator.
                    ToastUtils.show(ServeTypeListAy.this, errorString);
                    mRequestState = false;
                    if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.refreshSuccess(true);
                    }
                }
            });
        }

    }

    /**
     * Fills the shared popup with the tapped row's comma-separated price options and shows it; for
     * example, "30,50,80" gives three grid cells. The content view is inflated once and reused, so
     * both listeners are set again on every call to capture the current position.
     */
    private void showPopupWindow(final int serveClickPosition) {
        Loger.debug(mDatas.get(serveClickPosition).getServeItemPrice());
        Loger.debug("这是第几个："+serveClickPosition);
        // Arrays.asList returns a fixed-size list backed by the split array, and the grid adapter
        // is refreshed with it on every call.
        tempPriceList=Arrays.asList(mDatas.get(serveClickPosition).getServeItemPrice().split(","));
        View view = popupWindow == null ? LayoutInflater.from(this).inflate(R.layout.popup_serve_price, null) : popupWindow.getContentView();

        if (!mRequestState) tempServePosition=serveClickPosition;//记录点击的位置

        TextView mCancelPriceTv=(TextView)view.findViewById(R.id.tv_pop_cancel);
        TextView mPriceTitleTv = (TextView) view.findViewById(R.id.tv_pop_title);
        GridView mPriceGv = (GridView) view.findViewById(R.id.gv_serve_price);
        // Without a time unit the title falls back to a per-hour label; otherwise timeNum and
        // timeUnit are joined into the unit.
        mPriceTitleTv.setText(TextUtils.isEmpty(mDatas.get(serveClickPosition).getTimeUnit())?"请选择服务价格（元/小时）"
                :"请选择服务价格(元/" + mDatas.get(serveClickPosition).getTimeNum()
                + mDatas.get(serveClickPosition).getTimeUnit()+")");

        // The adapter is attached to the GridView only once; later calls only swap in the new
        // price list.
        if (mServePriceAdapter==null) {
            mServePriceAdapter = new ServePriceAdapter(this,tempPriceList, R.layout.item_one_text);
            mPriceGv.setAdapter(mServePriceAdapter);
        }
        mServePriceAdapter.refresh(tempPriceList);
        /**
         * 设置GridView对应的点击事件
         */
        mPriceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Loger.debug("---点击第"+position+"个");
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The price goes to the row that opened this popup, unless a request is still
                // pending, in which case the stored position stays.
                if (!mRequestState) tempServePosition=serveClickPosition;
                setServePrice(""+mDatas.get(tempServePosition).getId(),""+tempPriceList.get(position));
            }
        });
        mCancelPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button always closes the popup but calls the server only when the row
                // already has a price above 0.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                //已经设置过价格的服务直接取消掉
                if (!mRequestState) tempServePosition=serveClickPosition;
                if (mDatas.get(tempServePosition).getPrice() > 0) {
                    cancelServePrice(mDatas.get(tempServePosition).getId() + "");
                }
            }
        });

        // The window is built on the first call around the freshly inflated view; later calls
        // reuse it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());//如果不用，点击边界点击不了
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view);
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软键盘弹出时调整布局大小
            popupWindow.setAnimationStyle(R.style.popuStyle);
        }
        // The anchor view only supplies the window token; the popup appears centred with no
        // offset.
        popupWindow.showAtLocation(mSwipeRefreshLayout, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }


    /**
     * 显示缓存数据
     */
    private void showPreferencesData() {
        // An empty default means no cache yet, and then the list stays empty until getData
        // answers.
        String cacheData = PreferencesUtils.getString(this, SERVE_TYPE_LIST, "");
        if (!TextUtils.isEmpty(cacheData)) {
            Loger.debug("cacheData !=null");
            praseData(cacheData);
            if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.refreshSuccess(true);
            }
        }
    }

    /**
     * Expects the same data.serveItemList shape that getData reads, and fills the list the same
     * way but without writing the cache.
     */
    private void praseData(String jsonString) {
        JSONObject jsonObject = JSON.parseObject(jsonString);
        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("serveItemList");
        List<ServeApplyInfo> moreList = new ArrayList<ServeApplyInfo>(JSONArray.parseArray(jsonArray.toJSONString(), ServeApplyInfo.class));
        mDatas = new ArrayList<ServeApplyInfo>();
        if (mDatas != null) mDatas.clear();
        mDatas.addAll(moreList);
        Loger.debug("showPreferencesDatasize:" + mDatas.size());
        if (mAdapter == null) {
            Loger.debug("mAdapter null");
            mAdapter = new ServeCommentAdapter(ServeTypeListAy.this, mDatas);
            mApplyServeRv.setAdapter(mAdapter);
        }
        mAdapter.addRes(mDatas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 108 that comes with non-null data closes this page; other results
        // are ignored.
        if (data != null) {
            switch (resultCode) {
                case 108:
                    finish();
                    break;
            }
        }
    }

    /**
     * Grid adapter for the price popup; each price string is shown in tv_one_text of the item
     * layout passed in.
     */
    public class ServePriceAdapter extends CommonAdapter<String> {

        public ServePriceAdapter(Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, String s) {
            viewHolder.setText(R.id.tv_one_text,s);
        }
    }
}
