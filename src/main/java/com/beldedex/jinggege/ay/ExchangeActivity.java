/*
 * Lets the user spend coins on an item from one of two grids. initData fetches the coin balance
 * and both item lists, then builds one adapter per grid. Each adapter's clicks go to choose, which
 * records the picked type and basicId and recolours the cells of both grids. Typing an
 * 11-character phone number looks up the city for that number. The exchange button checks the
 * choice and the number, posts them, and on success clears the chosen id and reloads everything
 * through initData.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.ExchangeBillAdapter;
import com.beldedex.jinggege.adapter.ExchangeQAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.HttpCallback;
import com.beldedex.jinggege.bean.ExchangeBillInfo;
import com.beldedex.jinggege.bean.ExchangeCoinInfo;
import com.beldedex.jinggege.util.HttpUtil;
import com.beldedex.jinggege.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币兑换话费或Q币
 */
public class ExchangeActivity extends BaseAy implements View.OnClickListener {

    private TextView mCoinTv, mPhoneCityTv;
    private EditText mPhoneEdit;
    private GridView mBillGv, mQGv;
    /**
     * Both lists are replaced wholesale by each successful initData. The click callbacks read
     * these fields at click time, so a position always indexes the latest list.
     */
    private List<ExchangeBillInfo> mBills = new ArrayList<>();
    private List<ExchangeCoinInfo> mQCoins = new ArrayList<>();
    /**
     * 选中的兑换项：type "0" 话费，"1" Q币
     */
    private String mBasicId = "", mType = "";

    @Override
    public void setView() {
        setContentView(R.layout.ay_exchange);
    }

    @Override
    public void initWidget() {
        mCoinTv = (TextView) findViewById(R.id.tv_coin);
        mPhoneCityTv = (TextView) findViewById(R.id.tv_phone_city);
        mPhoneEdit = (EditText) findViewById(R.id.edit_phone);
        mBillGv = (GridView) findViewById(R.id.gv_bill);
        mQGv = (GridView) findViewById(R.id.gv_q);
        findViewById(R.id.imb_left).setOnClickListener(this);
        findViewById(R.id.btn_right).setOnClickListener(this);
        findViewById(R.id.btn_exchange).setOnClickListener(this);
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The city label is cleared on every edit, so an old city never stays beside a
                // changed number. Only a length of exactly 11 queries. For example, typing the
                // 11th digit sends a query, while a 12th digit just clears the label.
                mPhoneCityTv.setText("");
                if (s.length() == 11) {
                    queryPhoneCity(s.toString());
                }
            }
        });
    }

    @Override
    public void initData() {
        HttpUtil.post("exchange_getExchangeInfo", OkHttpUtils.post(), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                // Any code other than 1 shows the server message and keeps the previous balance
                // and grids.
                if (json.getIntValue("code") != 1) {
                    ToastUtils.show(ExchangeActivity.this, json.getString("msg"));
                    return;
                }
                JSONObject data = json.getJSONObject("data");
                mCoinTv.setText("我的金币：" + data.getIntValue("coinAccount"));
                // Both arrays arrive as strings inside data and are parsed into beans. The
                // adapters are rebuilt every time, so a reload after an exchange shows the fresh
                // entries.
                mBills = JSONArray.parseArray(data.getString("phoneBillList"), ExchangeBillInfo.class);
                mQCoins = JSONArray.parseArray(data.getString("qCoinList"), ExchangeCoinInfo.class);
                ExchangeBillAdapter billAdapter = new ExchangeBillAdapter(ExchangeActivity.this, mBills, R.layout.item_exchange);
                billAdapter.setClick(new CommonAdapter.AdapterClick() {
                    @Override
                    public void click(int position) {
                        // Cells of the bill grid choose type "0". The position is the cell's index
                        // in both mBills and the grid.
                        choose("0", mBills.get(position).getBasicId(), position);
                    }
                });
                mBillGv.setAdapter(billAdapter);
                ExchangeQAdapter qAdapter = new ExchangeQAdapter(ExchangeActivity.this, mQCoins, R.layout.item_exchange);
                qAdapter.setClick(new CommonAdapter.AdapterClick() {
                    @Override
                    public void click(int position) {
                        choose("1", mQCoins.get(position).getBasicId(), position);
                    }
                });
                mQGv.setAdapter(qAdapter);
            }

            @Override
            public void onFailure(String failureCode, String message) {
                ToastUtils.show(ExchangeActivity.this, failureCode);
            }
        });
    }

    /**
     * Keeps a single selection across both grids. Every child of both grids turns black except the
     * cell at position in the grid that matches type, which turns blue. For example, choose("1",
     * id, 2) paints the third child of mQGv blue and every child of mBillGv black. Each child is
     * cast to TextView, so the item layout's root must be a TextView.
     */
    private void choose(String type, String basicId, int position) {
        mType = type;
        mBasicId = basicId;
        for (GridView grid : new GridView[]{mBillGv, mQGv}) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                boolean chosen = grid == ("0".equals(type) ? mBillGv : mQGv) && i == position;
                ((TextView) grid.getChildAt(i)).setTextColor(getResources().getColor(chosen ? R.color.blue : R.color.black));
            }
        }
    }

    private void queryPhoneCity(String phone) {
        HttpUtil.post("exchange_queryPhoneCity", OkHttpUtils.post().addParams("phoneNum", phone), new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                // On code 1 the label shows data.city; otherwise it shows the server message in
                // the same place. A failed request leaves the label empty, because the watcher has
                // already cleared it.
                mPhoneCityTv.setText(json.getIntValue("code") == 1 ? json.getJSONObject("data").getString("city") : json.getString("msg"));
            }

            @Override
            public void onFailure(String failureCode, String message) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_left:
                finish();
                break;
            case R.id.btn_right:
                startActivity(new Intent(this, ExchangeRecordAy.class));
                break;
            case R.id.btn_exchange:
                exchange();
                break;
        }
    }

    private void exchange() {
        String phone = mPhoneEdit.getText().toString().trim();
        // A choice is checked first. The 11-character rule applies only to type "0", but the
        // trimmed phone text is sent for both types, even when it is empty.
        if (mBasicId.isEmpty()) {
            ToastUtils.show(this, "请选择兑换项目");
            return;
        }
        if ("0".equals(mType) && phone.length() != 11) {
            ToastUtils.show(this, "请输入正确的手机号");
            return;
        }
        PostFormBuilder params = OkHttpUtils.post().addParams("basicId", mBasicId).addParams("type", mType)
                .addParams("phoneNum", phone);
        HttpUtil.post("exchange_saveUserExchangeInfo", params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                JSONObject json = JSON.parseObject(response);
                ToastUtils.show(ExchangeActivity.this, json.getString("msg"));
                // Clearing mBasicId means the next tap asks for a new choice. initData then
                // refetches the balance and rebuilds both grids.
                if (json.getIntValue("code") == 1) {
                    mBasicId = "";
                    initData();
                }
            }

            @Override
            public void onFailure(String failureCode, String message) {
                ToastUtils.show(ExchangeActivity.this, failureCode);
            }
        });
    }
}
