/*
 * Shows a two-level province and city picker and returns the chosen place to the caller. initData
 * fills the province picker from the register model and fills the city picker with the cities of
 * province index 0. The province listener reloads the city list whenever the province changes. A
 * click on complete builds the result from both pickers' current values and closes the screen. A
 * click on the outer layout only closes it.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Bind;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.model.CommonModel;
import com.beldedex.jinggege.model.RegisterModel;
import com.beldedex.jinggege.widget.CustomNumberPicker;

public class CityAy extends BaseAy {
    @Bind(R.id.np_province)
    CustomNumberPicker mProvinceNp;

    @Bind(R.id.np_city)
    CustomNumberPicker mCityNp;

    private String[] mProvinces;

    private String[] mCitys;

    private RegisterModel mModel = new RegisterModel();

    private CommonModel mCommonModel = new CommonModel();

    @Override
    public void setView() {
        setContentView(R.layout.ay_city);
    }

    @Override
    public void initWidget() {
        mProvinceNp.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker,
                                      int oldVal,
                                      int newVal) {
                // Clearing the displayed values first lets the range change freely. NumberPicker
                // rejects a displayed array shorter than its current range, and a range larger
                // than the array still in place would index past its end.
                mCityNp.setDisplayedValues(null);
                mCitys = mModel.getCitys(CityAy.this, newVal);

                mCityNp.setMinValue(0);
                mCityNp.setMaxValue(mCitys.length - 1);
                mCityNp.setDisplayedValues(mCitys);
            }
        });

        mCommonModel.setNumberPickerDividerColor(mProvinceNp, this);
        mProvinceNp.setDescendantFocusability(
                NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mCommonModel.setNumberPickerDividerColor(mCityNp, this);
        mCityNp.setDescendantFocusability(
                NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public void initData() {
        mProvinces = mModel.getProvinces(this);
        mProvinceNp.setDisplayedValues(mProvinces);
        mProvinceNp.setMinValue(0);
        mProvinceNp.setMaxValue(mProvinces.length - 1);

        // Index 0 matches the province picker's starting value, so both wheels agree before the
        // user scrolls.
        mCitys = mModel.getCitys(this, 0);
        mCityNp.setDisplayedValues(mCitys);
        mCityNp.setMinValue(0);
        mCityNp.setMaxValue(mCitys.length - 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations removes the exit transition when the screen closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        mModel = null;
        mCommonModel = null;
        super.onDestroy();
    }

    @OnClick({R.id.rl_all,
            R.id.btn_complete,
            R.id.btn_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_all:
                onBackPressed();
                break;
            case R.id.btn_complete:
                setResult();
                onBackPressed();
                break;
        }
    }

    private void setResult() {
        Intent intent = new Intent();
        // If the selected city is the "----" entry, only the province name is returned. Otherwise
        // province "A" and city "B" give "A B".
        if (mCitys[mCityNp.getValue()].equals("----")) {
            intent.putExtra("result",
                    mProvinces[mProvinceNp.getValue()]);
        } else {
            intent.putExtra("result",
                    mProvinces[mProvinceNp.getValue()]
                            + " " + mCitys[mCityNp.getValue()]);
        }
        // The result is set with code 100 and the text under the "result" extra. onBackPressed is
        // called right after this and finishes the activity, which delivers the result.
        setResult(100,
                intent);
    }
}
