/*
 * Shows a paged, pull-to-refresh list of orders and lets the user act on each order from its row
 * buttons. initData fills the list from the cached first-page JSON, then asks the server.
 * requestService is the path every list load takes: the requestData flag lets only one list
 * request run at a time, and mPage decides whether a response replaces the list (page 0) or is
 * appended to it. Row buttons are dispatched by order status and the isBuyers flag to
 * accept/cancel, refund, payment confirmation or a refund popup. A successful action, onResume and
 * result code 118 each reload from page 0.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.OrderCenterAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.OrderInfo;
import com.beldedex.jinggege.im.server.widget.DialogWithYesOrNoUtils;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.SListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

public class OrderCenterAy extends BaseAy {

    /**
     * Preferences key holding the raw JSON of the last successful page-0 response, written in
     * requestService and read back by praseData.
     */
    private final String ORDER_CENTER = "ORDER_CENTER";
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.btn_right)
    Button mRightBtn;
    @Bind(R.id.slv_content)
    SListView mSlv;
    /**
     * Rows shown by the adapter. It is null until the cache or a page-0 response creates it,
     * replaced by a new list on each page-0 success and appended to on later pages.
     */
    private List<OrderInfo> dataList;
    /**
     * Zero-based page sent as pageNum. 0 means a refresh that replaces dataList and rewrites the
     * cache.
     */
    private int mPage = 0;
    private OrderCenterAdapter mAdapter;
    /**
     * Created on the first showPopupWindow call and reused after that. onBackPressed dismisses it
     * before the screen is left.
     */
    private PopupWindow popupWindow;
    //订单下标
    private int mOrderIndex = -1;
    /**
     * True from the moment requestService sends a list request until either callback runs. The
     * refresh, load-more, resume and action paths all check it so that a second list load is not
     * started.
     */
    private boolean requestData;

    @Override
    public void setView() {
        setContentView(R.layout.ay_order_center);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText(getResources().getString(R.string.order_center));
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("消息");
        mSlv.setSListViewListener(new SListView.SListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh during a running list request is ended at once; the running request
                // reports its own result.
                if (requestData) {
                    mSlv.setRefreshing(false);
                    return;
                }
                mPage = 0;
                requestService();
            }

            @Override
            public void onLoad() {
                // Incremented before the request because requestService reads mPage. A failed
                // request or a response with a code other than 1 decrements it again.
                if (requestData) {
                    // Ends this load at once. Load-more stays on only if the list holds a whole
                    // multiple of 10 rows: 20 rows gives true, 23 rows gives false.
                    mSlv.loadSuccess(false, dataList != null && dataList.size() > 0 && dataList.size() % 10 == 0 ? true : false);
                    return;
                }
                mPage++;
                requestService();
                // Load-more is turned off after the request call. The response handlers pass their
                // own has-more value to loadSuccess.
                mSlv.setHasLoadMore(false);
            }
        });
    }

    @Override
    public void initData() {
        // The refresh state is shown first, then the cache is applied, so cached rows appear
        // before the network answers.
        mSlv.startRefresh(OrderCenterAy.this);
        //初始化缓存文件中数据
        praseData();
        // mPage is still 0 here, so a successful response replaces the cached rows and rewrites
        // the cache.
        requestService();
        // praseData may already have created the adapter from cached data; otherwise it is made
        // here with the current dataList.
        if (mAdapter == null) {
            Loger.debug("mAdapter null");
            mAdapter = new OrderCenterAdapter(this, dataList, R.layout.adapter_order_center_item);
            mSlv.setAdapter(mAdapter);
        }
        mAdapter.setClick(new CommonAdapter.AdapterClicks() {
            @Override
            public void click(int position, int type) {
                Loger.debug("点击事件：" + position + "---类型为" + type);
                Loger.debug("订单类型：" + dataList.get(position).getOrderStatus()
                        + "---类型为" + dataList.get(position).getIsBuyers());
                // Stored before dispatch because showPopupWindow's OK handler looks the row up
                // again by this index.
                mOrderIndex = position;
                // First button: status 3 with isBuyers 1 opens the refund popup, and status 6 with
                // isBuyers 0 answers the refund with isAccept 0. Any other combination does
                // nothing.
                if (type == 1) {//按钮1
                    switch (dataList.get(position).getOrderStatus()) {
                        case "3":
                            if (TextUtils.equals(dataList.get(position).getIsBuyers(), "1")) {
                                //买手不可退款、需告知下单用户置为退款
                                showPopupWindow();
                            }
                            break;
                        case "6":
                            if (TextUtils.equals(dataList.get(position).getIsBuyers(), "0")) {
                                //下单用户--等待买手审核退款--调用退款方法
                                refundOrder(dataList.get(position).getOrderId(), "0");
                            }
                            break;
                    }
                } else if (type == 2) {//按钮2
                    switch (dataList.get(position).getOrderStatus()) {
                        case "2":
                            if (TextUtils.equals(dataList.get(position).getIsBuyers(), "1")) {
                                //买手需要拒绝该订单、将订单置退款
                                Loger.debug("点击事件：" + mOrderIndex);
                                showPopupWindow();
                            } else if (TextUtils.equals(dataList.get(position).getIsBuyers(), "0")) {
                                //下单用户需要根据时间取消该订单、
                                acceptOrCancelOrder(dataList.get(position).getOrderId(), "1");
                            }
                            break;
                        case "1":
                            if (TextUtils.equals(dataList.get(position).getIsBuyers(), "1")) {
                                //买手转入排班界面
                                Intent arrangeIntent = new Intent(OrderCenterAy.this, ArrangeAy.class);
                                arrangeIntent.putExtra("user_id",dataList.get(position).getUserId());
                                startActivity(arrangeIntent);
                            } else if (TextUtils.equals(dataList.get(position).getIsBuyers(), "0")) {
                                //下单用户需要根据时间取消该订单、
                                acceptOrCancelOrder(dataList.get(position).getOrderId(), "1");
                            }
                            break;
                        case "3":
                            if (TextUtils.equals(dataList.get(position).getIsBuyers(), "1")) {
                                //买手点击请求买手确认付款
                                orNotConfirm(dataList.get(position).getOrderId());
                            }
                            break;
                        case "6":
                            if (TextUtils.equals(dataList.get(position).getIsBuyers(), "0")) {
                                //下单用户--等待买手审核退款--调用退款方法
                                refundOrder(dataList.get(position).getOrderId(), "1");
                            }
                            break;
                    }
                }
            }
        });
    }

    /**
     * Starts one list request for page mPage unless one is already running. The flag is set before
     * sending and cleared at the start of both callbacks.
     */
    private void requestService() {
        if (!requestData) {
            requestData = true;
            PostFormBuilder builder = OkHttpUtils.post();
            // version is fixed at 100, and pageNum is the page as decimal text, e.g. "0" for a
            // refresh or "2" for the third page.
            builder.addParams("version", "100").addParams("pageNum", mPage + "");
            HttpUtil.post("order_getUserOrderInfoList", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    requestData = false;
                    Loger.debug("GET_ORDER_LIST:" + responseString);
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    if (jsonObject.getIntValue("code") == 1) {
                        Loger.debug("code == 1");
                        JSONArray orderList = jsonObject.getJSONObject("data").getJSONArray("userOrderInfoList");
                        List<OrderInfo> tempList = new ArrayList<>(JSONArray.parseArray(orderList.toJSONString(), OrderInfo.class));
                        // Only page-0 responses are cached and reset the list. The cache therefore
                        // holds the last successful first page, and a refresh drops all older
                        // pages.
                        if (mPage == 0) {
                            //存入缓存
                            PreferencesUtils.putString(OrderCenterAy.this, ORDER_CENTER, responseString);
                            dataList = new ArrayList<>();
                        }
                        dataList.addAll(tempList);
                        Loger.debug("size:" + dataList.size());
                        if (mAdapter == null) {
                            Loger.debug("mAdapter null");
                            mAdapter = new OrderCenterAdapter(OrderCenterAy.this, dataList, R.layout.adapter_order_center_item);
                            mSlv.setAdapter(mAdapter);
                        }
                        // Has-more is true only when this page returned exactly 10 rows: 10 rows
                        // keep load-more on, 7 rows mean the end was reached.
                        if (mPage > 0) {
                            mSlv.loadSuccess(true, tempList.size() == 10 ? true : false);
                        } else {
                            mSlv.refreshSuccess(true, tempList.size() == 10 ? true : false);
                        }
                        mAdapter.refresh(dataList);
                    } else {
                        Loger.debug("code == 0");
                        if (mPage > 0) {
                            if (mSlv != null && dataList != null) {
                                mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0 ? true : false);
                            }
                            mPage--;
                        } else {
                            if (mSlv != null && dataList != null) {
                                mSlv.refreshSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0 ? true : false);
                            } else {
                                mSlv.refreshSuccess(false, false);
                            }
                        }
                        // The server's msg text is shown for any code other than 1.
                        ToastUtils.show(OrderCenterAy.this, jsonObject.getString("msg"));
                    }

                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    ToastUtils.show(OrderCenterAy.this, errorString);
                    requestData = false;
                    if (mPage > 0) {
                        if (mSlv != null && dataList != null) {
                            mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0 ? true : false);
                        }
                        mPage--;
                    } else if (mSlv != null) {
                        mSlv.refreshSuccess(false, dataList != null && dataList.size() > 0 && dataList.size() % 10 == 0 ? true : false);
                    }
                }
            });
        }
    }

    /**
     * ButterKnife routes both the back image button and the right button here. Back finishes the
     * screen; the right button opens OrderReviewActivity.
     */
    @OnClick({R.id.imb_left, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_right:
                Intent intent = new Intent(this, OrderReviewActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 each time the screen comes back, e.g. from ArrangeAy, RefundAy or
        // OrderReviewActivity. If a list request is still in flight, the page is kept and the
        // requestData guard drops this call.
        if (!requestData) mPage = 0;
        requestService();
    }

    @Override
    public void onBackPressed() {
        // While the popup is showing, back only closes it; the next press leaves the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * @Description: 解析数据
     */
    private void praseData() {
        String value = PreferencesUtils.getString(OrderCenterAy.this, ORDER_CENTER, "");
        // With no cached value, dataList stays null and the list is left as it is.
        if (TextUtils.isEmpty(value)) {
            Loger.debug("cacheData ==null");
        } else {
            Loger.debug("cacheData !=null");
            JSONObject jsonObject = JSON.parseObject(value);
            if (jsonObject.getIntValue("code") == 1) {
                Loger.debug("code == 1");
                JSONArray orderList = jsonObject.getJSONObject("data").getJSONArray("userOrderInfoList");
                List<OrderInfo> tempList = new ArrayList<>(JSONArray.parseArray(orderList.toJSONString(), OrderInfo.class));
                dataList = new ArrayList<>();
                dataList.addAll(tempList);
                Loger.debug("size:" + dataList.size());
                if (mAdapter == null) {
                    Loger.debug("mAdapter null");
                    mAdapter = new OrderCenterAdapter(OrderCenterAy.this, dataList, R.layout.adapter_order_center_item);
                    mSlv.setAdapter(mAdapter);
                }
                if (mPage > 0) {
                    mSlv.loadSuccess(true, tempList.size() == 10 ? true : false);
                } else {
                    mSlv.refreshSuccess(true, tempList.size() == 10 ? true : false);
                }
                mAdapter.refresh(dataList);
            } else {
                Loger.debug("code == 0");
                if (mPage > 0) {
                    if (mSlv != null && dataList != null) {
                        mSlv.loadSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0 ? true : false);
                    }
                    mPage--;
                } else {
                    if (mSlv != null && dataList != null) {
                        mSlv.refreshSuccess(false, dataList.size() > 0 && dataList.size() % 10 == 0 ? true : false);
                    } else {
                        mSlv.refreshSuccess(false, false);
                    }
                }
                ToastUtils.show(OrderCenterAy.this, jsonObject.getString("msg"));
            }
        }
    }

    /**
     * @Description: 展现操作弹出、放入标题定位、
     */
    private void showPopupWindow() {
        View content = LayoutInflater.from(this).inflate(R.layout.custom_popup, null);
        TextView mOkTv = (TextView) content.findViewById(R.id.tv_pop_ok);
        TextView mCancelTv = (TextView) content.findViewById(R.id.tv_pop_cancel);
        // The OK handler reads dataList and mOrderIndex when it is tapped, not when it is built,
        // so it acts on the most recently clicked row.
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                Loger.debug("点击事件：" + mOrderIndex);
                Intent intent = new Intent();
                intent.setClass(OrderCenterAy.this, RefundAy.class);
                intent.putExtra("orderId", dataList.get(mOrderIndex).getOrderId());
                // Request code 0. onActivityResult looks only at the result code and reloads when
                // it is 118.
                startActivityForResult(intent, 0);
            }
        });

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });

        if (popupWindow == null) {
            popupWindow = new PopupWindow(OrderCenterAy.this);
            // The background drawable together with setOutsideTouchable lets a touch outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(content);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.popuStyle);
        }

        // Anchored to the title view only for its window; Gravity.CENTER with zero offsets centres
        // the popup on the screen.
        popupWindow.showAtLocation(mTitleTv, Gravity.CENTER, 0, 0);
        popupWindow.update();
    }

    /**
     * @param orderId key值
     * @Description: 接受订单
     */
    private void acceptOrCancelOrder(String orderId, String isAccept) {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder builder = OkHttpUtils.post();
            builder.addParams("orderId", orderId).addParams("isAccept", isAccept)
                    .addParams("version", "100");
            HttpUtil.post("order_isAcceptOrder", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("ACCEPT_ORDER_OR_NOT:" + responseString);
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    // Closed before the code check so the loading view goes away on every
                    // response.
                    cancelLoadingView();
                    if (jsonObject.getIntValue("code") == 1) {
                        // mPage is reset only when no list request is running; otherwise
                        // requestService drops the call and the running request keeps its page.
                        if (!requestData) mPage = 0;
                        requestService();
                    }
                    ToastUtils.show(OrderCenterAy.this, jsonObject.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(OrderCenterAy.this, errorString);
                }
            });
        }
    }

    /**
     * @param isAccept
     * @param orderId
     * @Description: 处理退款请求、
     */
    private void refundOrder(String orderId, String isAccept) {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder builder = OkHttpUtils.post();
            builder.addParams("orderId", orderId).addParams("isAccept", isAccept)
                    .addParams("version", "100");
            HttpUtil.post("order_orderRefundHandler", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("ORDER_REFUND_CHOOSE:" + responseString);
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    cancelLoadingView();
                    if (jsonObject.getIntValue("code") == 1) {
                        if (!requestData) mPage = 0;
                        requestService();
                    }
                    ToastUtils.show(OrderCenterAy.this, jsonObject.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(OrderCenterAy.this, errorString);
                }
            });
        }
    }

    /**
     * @param orderId
     * @Description: 确认下单支付
     */
    private void orNotConfirm(final String orderId) {
        // Only the dialog's confirm callback sends the request; the edit and password callbacks
        // are left empty.
        DialogWithYesOrNoUtils.getInstance().showDialog(this, "您是否确认付款，确认之后服务费将直接转入对方账户。",
                new DialogWithYesOrNoUtils.DialogCallBack() {
                    @Override
                    public void executeEvent() {
                        confirmOrder(orderId);
                    }

                    @Override
                    public void executeEditEvent(String editText) {

                    }

                    @Override
                    public void updatePassword(String oldPassword, String newPassword) {

                    }
                });
    }

    /**
     * Sends just the order id and version. A response with code 1 reloads page 0 like the other
     * order actions, and loading view and toasts follow the same pattern.
     */
    private void confirmOrder(String orderId) {
        if (!mRequestState) {
            showLoadingView();
            PostFormBuilder builder = OkHttpUtils.post();
            builder.addParams("orderId", orderId)
                    .addParams("version", "100");
            HttpUtil.post("order_confirmOrder", builder, new HttpCallback() {
                @Override
                public void onSuccess(String responseString) {
                    Loger.debug("ORDER_CONFIRM:" + responseString);
                    JSONObject jsonObject = JSON.parseObject(responseString);
                    cancelLoadingView();
                    if (jsonObject.getIntValue("code") == 1) {
                        if (!requestData) mPage = 0;
                        requestService();
                    }
                    ToastUtils.show(OrderCenterAy.this, jsonObject.getString("msg"));
                }

                @Override
                public void onFailure(String errorString, String responseString) {
                    cancelLoadingView();
                    ToastUtils.show(OrderCenterAy.this, errorString);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 118 reloads the list. The request code is not checked, so any activity
        // started from here that returns 118 triggers the reload.
        switch (resultCode) {
            case 118://退款  退款成功后的标志位
                if (!requestData) mPage = 0;
                requestService();
                break;
        }

    }
}
