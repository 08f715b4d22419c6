/*
 * Lets the user book a service from another user, chosen by the user_id extra. It loads that
 * user's profile and priced service list from the server, then lets the user pick a service in a
 * bottom picker, a start time and count in a date screen, and a place by either a fixed "consult"
 * choice or a map screen. When the user submits, it passes all choices to the payment screen.
 * Fields hold the current choice: indexServe selects the entry in mServeNameLists, while
 * beginTime, orderTimeTotal, orderPriceTotal, cityInfo, hasAddr and latlonpint are rewritten by
 * the picker listener and by onActivityResult. Every action except going back needs a non-empty
 * service list; otherwise a dialog only offers to leave.
 */
package com.beldedex.jinggege.ay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.ServePriceInfo;
import com.beldedex.jinggege.im.server.widget.DialogWithYesOrNoUtils;
import com.beldedex.jinggege.model.CommonModel;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PermissionUtil;
import com.beldedex.jinggege.util.PreferencesUtils;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.CustomNumberPicker;
import com.beldedex.jinggege.widget.RadiusImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

//约 ta：选择服务项目、时间与地点后提交订单
public class ArrangeAy extends BaseAy implements NumberPicker.OnValueChangeListener {
    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.iv_arrange_avatar)
    RadiusImageView mUserIv;
    @Bind(R.id.tv_arrange_nickname)
    TextView mNickNameTv;
    @Bind(R.id.tv_game_type)
    TextView mGameTypeTv;
    @Bind(R.id.tv_game_date)
    TextView mGameDateTv;
    @Bind(R.id.tv_game_addr)
    TextView mGameAddrTv;
    @Bind(R.id.tv_fee)
    TextView mFeeTv;
    @Bind(R.id.tv_total_cost)
    TextView mTotalCostTv;
    @Bind(R.id.edit_demand)
    EditText mDemandEt;
    @Bind(R.id.tv_total)
    TextView mTotalTv;
    @Bind(R.id.rl_addr)
    RelativeLayout mAddrRl;
    @Bind(R.id.ay_arrange)
    LinearLayout mArrangeLayout;
    /**
     * Avatar URL built from the server response, shown in mUserIv and passed to the payment screen
     * as sellerAvatar.
     */
    private String mHeadName = "";
    private String mNickName = "";
    private String mUserId = "";
    private PopupWindow gamePopup;
    private CustomNumberPicker mNumberNp;
    /**
     * Null until the first successful response, and replaced by a new list on each later success.
     */
    private List<ServePriceInfo> mServeNameLists;

    private String demandChar;
    private PopupWindow addrPopup;
    /**
     * Number of booked time units; it stays 0 until a time is chosen or a service is picked, and
     * it is sent to the payment screen as a string under mPayHour.
     */
    private int orderTimeTotal = 0;
    /**
     * Total price in whole currency units, shown with the 元 suffix and sent as an int. It is
     * recomputed whenever a service or time is chosen.
     */
    private int orderPriceTotal = 0;
    private CommonModel mCommonModel = new CommonModel();
    /**
     * Index into mServeNameLists of the selected service; it starts at 0 and only onValueChange
     * changes it.
     */
    int indexServe = 0;
    /**
     * True only after the map screen returns a place; choosing the consult option sets it back to
     * false.
     */
    private boolean hasAddr = false;
    /**
     * Place text for the order. It must be non-empty before submitting a service that is not
     * online.
     */
    private String cityInfo = "";
    private String latlonpint = "";
    /**
     * Start time from the date screen; an empty value blocks submission.
     */
    private String beginTime = "";

    @Override
    public void setView() {
        setContentView(R.layout.ay_arrange);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText("约 ta");

        // Format pattern filled with the current character count of the demand text, starting at
        // 0.
        demandChar = getResources().getString(R.string.demand_char_number);
        mTotalTv.setText(String.format(demandChar, "0"));
        mDemandEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        mDemandEt.setSingleLine(false);
        mDemandEt.setHorizontallyScrolling(false);
        // The field is multi-line, but hardware Enter and D-pad centre key events are consumed by
        // returning true. Editor actions sent with a null event map to KEYCODE_UNKNOWN and are
        // left to default handling.
        mDemandEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (event == null ? KeyEvent.KEYCODE_UNKNOWN : event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        return true;
                }
                return false;
            }
        });
        mDemandEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only recolours and does not limit input: 50 characters stay in the
                // normal colour, and 51 turn the counter red.
                int demandCharNum = s.length();
                mTotalTv.setText(String.format(demandChar, "" + demandCharNum));
                if (demandCharNum > 50) {
                    mTotalTv.setTextColor(getResources().getColor(R.color.logout_bg_red));
                } else {
                    mTotalTv.setTextColor(getResources().getColor(R.color.buycode_hint));
                }
            }
        });
    }


    @Override
    public void initData() {
        // Without a non-empty user_id extra the screen closes at once; otherwise that id is kept
        // and the service list is requested.
        if (TextUtils.isEmpty(getIntent().getStringExtra("user_id"))) {
            finish();
        } else {
            mUserId = getIntent().getStringExtra("user_id");
            Loger.debug("" + mUserId);
            getUserServePrice(mUserId);
        }

    }

    /**
     * All bound clicks land here and are dispatched by view id. The three selection rows and the
     * submit button first check that the service list has entries.
     */
    @OnClick({R.id.imb_left, R.id.rl_game_type, R.id.rl_game_date, R.id.rl_addr, R.id.btn_commit_auth_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.rl_game_type:
                // An empty or not-yet-loaded list shows a dialog whose only action closes the
                // screen, and the click does nothing more.
                if (mServeNameLists == null||mServeNameLists.size()<=0) {
                    DialogWithYesOrNoUtils.getInstance().informDialog(ArrangeAy.this, "Ta还没开通约玩服务，您可和Ta聊天哦", "返回", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            finish();
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                    return;
                } else {
                    showGamePopup();
                    break;
                }
            case R.id.rl_game_date:
                if (mServeNameLists == null||mServeNameLists.size()<=0) {
                    DialogWithYesOrNoUtils.getInstance().informDialog(ArrangeAy.this, "Ta还没开通约玩服务，您可和Ta聊天哦", "返回", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            finish();
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                    return;
                } else {
                    // The date screen receives the selected service's extension flag and time
                    // unit. It uses request code 0, and its reply is handled in onActivityResult
                    // by result code.
                    Intent intentDate = new Intent(ArrangeAy.this, AppointmentEatDateAy.class);
                    intentDate.putExtra("isExtension", mServeNameLists.get(indexServe).getIsExtension());
                    intentDate.putExtra("timeUnit", mServeNameLists.get(indexServe).getTimeUnit());
                    startActivityForResult(intentDate, 0);
                    break;
                }
            case R.id.rl_addr:
                if (mServeNameLists == null||mServeNameLists.size()<=0) {
                    DialogWithYesOrNoUtils.getInstance().informDialog(ArrangeAy.this, "Ta还没开通约玩服务，您可和Ta聊天哦", "返回", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            finish();
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                    return;
                } else {
                    showChooseAddrPopup();
                    break;
                }
            case R.id.btn_commit_auth_info:
                if (mServeNameLists == null || mServeNameLists.size() == 0) {
                    DialogWithYesOrNoUtils.getInstance().informDialog(ArrangeAy.this, "Ta还没开通约玩服务，您可和Ta聊天哦", "返回", new DialogWithYesOrNoUtils.DialogCallBack() {
                        @Override
                        public void executeEvent() {
                            finish();
                        }

                        @Override
                        public void executeEditEvent(String editText) {

                        }

                        @Override
                        public void updatePassword(String oldPassword, String newPassword) {

                        }
                    });
                    return;
                }
                // Checks run in order and stop at the first failure: service id, then start time,
                // then a place, which is required only for services that are not online.
                if (TextUtils.isEmpty(mServeNameLists.get(indexServe).getId())) {
                    ToastUtils.show(ArrangeAy.this, "请选择服务项目");
                } else if (TextUtils.isEmpty(beginTime)) {
                    ToastUtils.show(ArrangeAy.this, "请选择时间");
                } else if ((!mServeNameLists.get(indexServe).isOnLine()) && TextUtils.isEmpty(cityInfo)) {
                    ToastUtils.show(ArrangeAy.this, "请选择约会地点");
                } else {
                    // Hands every current choice to the payment screen. The total price goes as an
                    // int, while the unit count goes as a string.
                    Intent intentOrder = new Intent(ArrangeAy.this, PayOrderActivity.class);
                    intentOrder.putExtra("mUserId", mUserId);
                    intentOrder.putExtra("sellerAvatar", mHeadName);
                    intentOrder.putExtra("sellerNick", mNickName);
                    intentOrder.putExtra("servePriceId", mServeNameLists.get(indexServe).getId());
                    intentOrder.putExtra("serveItemName", mServeNameLists.get(indexServe).getServeItemName());
                    intentOrder.putExtra("serveTotalCost", orderPriceTotal);
                    intentOrder.putExtra("serveBeginTime", beginTime);
                    intentOrder.putExtra("mPayHour", "" + orderTimeTotal);
                    intentOrder.putExtra("isOnLine", mServeNameLists.get(indexServe).isOnLine());
                    intentOrder.putExtra("place", cityInfo);
                    intentOrder.putExtra("hasAddr", hasAddr);
                    intentOrder.putExtra("latitudeLongitude", latlonpint);
                    intentOrder.putExtra("timeUnit", mServeNameLists.get(indexServe).getTimeUnit());
                    intentOrder.putExtra("timeUnm", mServeNameLists.get(indexServe).getTimeNum());
                    startActivity(intentOrder);
                }
                break;
        }

    }

    /**
     * Skips the request while mRequestState is set or when no user id is given; otherwise it shows
     * the loading view and posts the user id with version "100".
     */
    private void getUserServePrice(String userId) {
        if (mRequestState || TextUtils.isEmpty(userId)) {
            return;
        }
        showLoadingView();
        PostFormBuilder builder = OkHttpUtils.post();
        builder.addParams("userId", userId)
                .addParams("version", "100");
        HttpUtil.post("user_getUserServePriceInfo", builder, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Loger.debug("GET_USER_SERVER_PRICE:" + response);
                JSONObject objResp = JSON.parseObject(response);
                // The loading view is cancelled before the code is checked, so it is hidden on
                // both the success and the error path.
                cancelLoadingView();
                // Code 1 means success. Any other code shows the server's msg and closes the
                // screen.
                if (objResp.getIntValue("code") == 1) {
                    JSONObject objData = objResp.getJSONObject("data");
                    // The avatar address combines the returned userId and avatar file name and
                    // requests the 120x120 variant.
                    mHeadName = ("http://cdn.example:8088/media/user/" + objData.getString("userId") + "/register/head/" + objData.getString("avatarreName")) + "_120x120.jpg";
                    Picasso.with(ArrangeAy.this).load(mHeadName)
                            .placeholder(R.mipmap.common_imgnull_src)
                            .fit()
                            .centerCrop()
                            .error(R.mipmap.common_imgnull_src)
                            .into(mUserIv);
                    mNickName = "" + objData.getString("nickName");
                    mNickNameTv.setText(mNickName);


                    // The old list is cleared before the reference is replaced by a new list
                    // parsed from servePriceList.
                    if (mServeNameLists != null) {
                        mServeNameLists.clear();

                    }
                    JSONArray arServicePrice = objResp.getJSONObject("data").getJSONArray("servePriceList");
                    mServeNameLists = new ArrayList<ServePriceInfo>(JSONArray.parseArray(arServicePrice.toJSONString(), ServePriceInfo.class));


                    if (mServeNameLists != null && mServeNameLists.size() > 0) {
                        // 缓存默认服务项，供聊天页使用
                        JSONObject oServePriceList = new JSONObject();
                        oServePriceList.put("serveItemName", mServeNameLists.get(0).getServeItemName());
                        oServePriceList.put("icon", mServeNameLists.get(0).getIcon());
                        oServePriceList.put("price", mServeNameLists.get(0).getPrice());
                        oServePriceList.put("timeNum", mServeNameLists.get(0).getTimeNum());
                        oServePriceList.put("timeUnit", mServeNameLists.get(0).getTimeUnit());
                        // The preference key is the fixed prefix plus the seller's userId, so each
                        // seller has its own cached default, which is removed when the list comes
                        // back empty.
                        PreferencesUtils.putString(ArrangeAy.this, "default_order_in_chat" + objData.getString("userId"), oServePriceList.toString());
                        mGameTypeTv.setText("" + mServeNameLists.get(0).getServeItemName());
                        mFeeTv.setText("" + mServeNameLists.get(0).getPrice());
                        // The first service becomes the default: its price is parsed as a decimal
                        // integer, and Integer.valueOf throws on any other text.
                        orderPriceTotal = Integer.valueOf(mServeNameLists.get(0).getPrice());
                        Loger.debug("默认的总价为:" + orderPriceTotal);
                        mTotalCostTv.setText(orderPriceTotal + "元");
                        // Online services need no place, so the address row is hidden for them and
                        // shown otherwise.
                        if (mServeNameLists.get(indexServe).isOnLine()) {
                            mAddrRl.setVisibility(View.GONE);
                        } else {
                            mAddrRl.setVisibility(View.VISIBLE);
                        }
                    } else {
                        PreferencesUtils.removeOne(ArrangeAy.this, "default_order_in_chat" + objData.getString("userId"));
                    }
                } else {
                    ToastUtils.show(ArrangeAy.this, objResp.getString("msg"));
                    finish();
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoadingView();
                ToastUtils.show(ArrangeAy.this, code);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing happens without result data. Both child screens are started with request code 0,
        // so the branch is chosen by resultCode instead.
        if (null == data || "".equals(data)) {

        } else {
            switch (resultCode) {
                case 101:
                    // The time result holds two comma-separated parts, the start and a count:
                    // "X,2" gives beginTime "X" and, for non-extension services, orderTimeTotal 2.
                    String result = "" + data.getStringExtra("result");
                    Loger.debug("选择的时间为:" + result);
                    beginTime = result.split(",")[0];
                    // For an extension service the booking is fixed at 5 minutes, and
                    // orderPriceTotal keeps the value it had before.
                    if (TextUtils.equals(mServeNameLists.get(indexServe).getIsExtension(), "1")) {
                        orderTimeTotal = 5;
                        mGameDateTv.setText(beginTime + " 5 分钟");
                    } else {
                        orderTimeTotal = Integer.valueOf(result.split(",")[1]);
                        mGameDateTv.setText(beginTime + " " + orderTimeTotal + mServeNameLists.get(indexServe).getTimeUnit());
                        // For an hourly unit the total is price times count: price "30" with count
                        // 2 gives 60.
                        if (TextUtils.equals(mServeNameLists.get(indexServe).getTimeUnit(), "小时")) {
                            orderPriceTotal = Integer.valueOf(mServeNameLists.get(indexServe).getPrice()) * orderTimeTotal;
                        } else {
                            // For other units the count is divided by timeNum in integer
                            // arithmetic and then multiplied by the price. With count 60, timeNum
                            // "30" and price "20" the total is 40; with count 45 the division
                            // gives 1 and the total is 20.
                            int singleOderPrice = Integer.valueOf(mServeNameLists.get(indexServe).getPrice());
                            orderPriceTotal = (orderTimeTotal) / Integer.valueOf(mServeNameLists.get(indexServe).getTimeNum()) * singleOderPrice;
                        }
                    }
                    mFeeTv.setText("" + mServeNameLists.get(indexServe).getPrice());
                    mGameDateTv.setTextColor(ContextCompat.getColor(ArrangeAy.this, R.color.blue));
                    Loger.debug("mNumberNp---index" + indexServe);
                    Loger.debug(mServeNameLists.get(indexServe).getPrice());
                    Loger.debug("选择日期后的总价为:" + orderPriceTotal);
                    mTotalCostTv.setText(orderPriceTotal + "元");
                    break;
                // The map screen returns the place text and a coordinate string. addrPopup exists
                // here because the map screen is opened only from that popup's map button or from
                // the permission callback that follows it.
                case 117:
                    hasAddr = true;
                    String resultAddr = "" + data.getStringExtra("result");
                    latlonpint = "" + data.getStringExtra("LatLonPoint");
                    Loger.debug("ArrangeAy --latlonpint" + latlonpint);
                    mGameAddrTv.setText(resultAddr);
                    cityInfo = resultAddr;
                    if (addrPopup.isShowing()) {
                        addrPopup.dismiss();
                    }
                    break;

            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever popup is open and leaves the screen only when neither is
        // showing.
        if (gamePopup != null && gamePopup.isShowing()) {
            gamePopup.dismiss();
        } else if (addrPopup != null && addrPopup.isShowing()) {
            addrPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Fills a wheel picker with the service names, from index 0 to size minus 1, and shows it at
     * the bottom of the screen.
     */
    private void showGamePopup() {
        View view = LayoutInflater.from(ArrangeAy.this).inflate(R.layout.popup_serve_item, null);
        Button mOkBtn = (Button) view.findViewById(R.id.btn_complete);
        Button mCancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        mNumberNp = (CustomNumberPicker) view.findViewById(R.id.np_number);
        mNumberNp.setOnValueChangedListener(this);

        ArrayList<String> listServe = new ArrayList<String>();
        for (int i = 0, len = mServeNameLists.size(); i < len; i++) {
            listServe.add(mServeNameLists.get(i).getServeItemName());
        }
        String[] numbersServe = new String[listServe.size()];
        for (int i = 0, len = listServe.size(); i < len; i++) {
            numbersServe[i] = listServe.get(i);
        }
        // Displayed values are cleared before the range is changed, because NumberPicker checks
        // the displayed array against the range.
        mNumberNp.setDisplayedValues(null);
        mNumberNp.setMinValue(0);
        mNumberNp.setMaxValue(numbersServe.length - 1);
        mNumberNp.setDisplayedValues(numbersServe);
        // The wheel always opens on the first entry, whatever indexServe currently holds.
        mNumberNp.setValue(0);

        mCommonModel.setNumberPickerDividerColor(mNumberNp, ArrangeAy.this);
        mNumberNp.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberNp.setWrapSelectorWheel(false);

        // A choice is applied in onValueChange as the wheel scrolls, so both buttons only close
        // the popup.
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gamePopup.isShowing()) {
                    gamePopup.dismiss();
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gamePopup.isShowing()) {
                    gamePopup.dismiss();
                }
            }
        });
        // The window is created and configured only on the first call, and later calls reuse it;
        // unlike the address popup, outside touches do not dismiss it.
        if (gamePopup == null) {
            gamePopup = new PopupWindow(this);
            gamePopup.setBackgroundDrawable(new BitmapDrawable());
            gamePopup.setTouchable(true);
            gamePopup.setOutsideTouchable(false);
            gamePopup.setContentView(view);
            gamePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            gamePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            gamePopup.setAnimationStyle(R.style.popuStyle);
        }
        gamePopup.showAtLocation(mArrangeLayout, Gravity.BOTTOM, 0, 0);
        gamePopup.update();

    }


    /**
     * Reuses a three-button chooser layout: the first button becomes the consult option, the
     * second opens the map, and the third is hidden.
     */
    private void showChooseAddrPopup() {
        View view = LayoutInflater.from(ArrangeAy.this).inflate(R.layout.activity_choice_photo, null);
        Button bt_consult = (Button) view.findViewById(R.id.btn_choice_photo_camera);
        Button bt_map = (Button) view.findViewById(R.id.btn_choice_photo_album);
        Button bt_cancel = (Button) view.findViewById(R.id.btn_choice_photo_cancel);
        bt_consult.setText(R.string.consult_game_addr);
        bt_map.setText(R.string.choose_addr_by_map);
        bt_cancel.setVisibility(View.GONE);
        bt_consult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consult option stores its own label as the place, which satisfies the place
                // check at submission, and clears hasAddr.
                mGameAddrTv.setText(R.string.consult_game_addr);
                cityInfo = getString(R.string.consult_game_addr);
                hasAddr = false;
                if (addrPopup.isShowing()) {
                    addrPopup.dismiss();
                }
            }
        });
        bt_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coarse location is checked first and then fine location. Each missing permission
                // is requested on its own before the method returns, and the map screen is opened
                // only from onRequestPermissionsResult once both are held.
                boolean isCorse = PermissionUtil.checkPermission(ArrangeAy.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!isCorse) {
                    PermissionUtil.getPermission(ArrangeAy.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                    return;
                }
                boolean isFine = PermissionUtil.checkPermission(ArrangeAy.this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (!isFine) {
                    PermissionUtil.getPermission(ArrangeAy.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    return;
                }
                Intent i = new Intent(ArrangeAy.this, MapLocationActivity.class);
                // An empty keyword from the service is passed as an empty string.
                if (TextUtils.isEmpty(mServeNameLists.get(indexServe).getKeyWords())) {
                    i.putExtra("keyWord", "");
                } else {
                    i.putExtra("keyWord", mServeNameLists.get(indexServe).getKeyWords());
                }
                startActivityForResult(i, 0);
            }
        });
        if (addrPopup == null) {
            addrPopup = new PopupWindow(this);
            addrPopup.setBackgroundDrawable(new BitmapDrawable());
            addrPopup.setTouchable(true);
            addrPopup.setOutsideTouchable(true);
            addrPopup.setContentView(view);
            addrPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            addrPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            addrPopup.setAnimationStyle(R.style.popuStyle);
        }
        addrPopup.showAtLocation(mArrangeLayout, Gravity.BOTTOM, 0, 0);
        addrPopup.update();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. A first grant is not enough, because both permissions
        // are checked again: with coarse granted and fine still missing, the toast is shown and
        // the map stays closed.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                boolean isCorse = PermissionUtil.checkPermission(ArrangeAy.this, Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean isFine = PermissionUtil.checkPermission(ArrangeAy.this, Manifest.permission.ACCESS_FINE_LOCATION);
                if (isCorse && isFine) {
                    Intent i = new Intent(ArrangeAy.this, MapLocationActivity.class);
                    String keyWord = mServeNameLists.get(indexServe).getKeyWords();
                    i.putExtra("keyWord", TextUtils.isEmpty(keyWord) ? "" : keyWord);
                    startActivityForResult(i, 0);

                } else {
                    ToastUtils.show(ArrangeAy.this, "未授权！");
                }


            } else {
                ToastUtils.show(ArrangeAy.this, "未授权！");
            }

        }
    }

    /**
     * 服务项目选择器值变化监听事件
     *
     * @param picker 控件
     * @param oldVal 原值
     * @param newVal 当前值
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // picker.getValue() gives the same index as newVal.
        indexServe = picker.getValue();
        Loger.debug("mNumberNp---index" + indexServe);
        Loger.debug(mServeNameLists.get(indexServe).getServeItemName());
        Loger.debug(mServeNameLists.get(indexServe).getPrice());
        // Picking a service resets the totals to that service's base values: an extension service
        // takes 5 units, and any other takes timeNum. The total becomes the single price, so
        // picking a service priced "30" sets the total to 30 even if a count of 2 was chosen
        // earlier, while beginTime is kept.
        if (TextUtils.equals(mServeNameLists.get(indexServe).getIsExtension(), "1")) {
            orderTimeTotal = 5;
            mGameDateTv.setText(beginTime + " 5 分钟");
        } else {
            mGameDateTv.setText(beginTime + " " + mServeNameLists.get(indexServe).getTimeNum() + mServeNameLists.get(indexServe).getTimeUnit());
            orderTimeTotal = Integer.valueOf(mServeNameLists.get(indexServe).getTimeNum());
        }
        mGameTypeTv.setText("" + mServeNameLists.get(indexServe).getServeItemName());
        mFeeTv.setText("" + mServeNameLists.get(indexServe).getPrice());
        orderPriceTotal = Integer.valueOf(mServeNameLists.get(indexServe).getPrice());
        Loger.debug("选择类别后的总价为:" + orderPriceTotal);
        mTotalCostTv.setText(orderPriceTotal + "元");
        // The address row is shown or hidden to match whether the newly chosen service is online.
        if (mServeNameLists.get(indexServe).isOnLine()) {
            mAddrRl.setVisibility(View.GONE);
        } else {
            mAddrRl.setVisibility(View.VISIBLE);
        }
    }

}
