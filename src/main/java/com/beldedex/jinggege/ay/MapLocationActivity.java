/*
 * Picks a place near the device. initData starts a one-shot location request and shows a loader.
 * onLocationChanged turns the fix into a reverse-geocode search, and its result fills mNearby and
 * hides the loader. showPlaces lists either all nearby places or only those matching the search
 * text, and it runs again on every edit. Tapping a row returns the place title and a "lat,lng"
 * string to the caller through back.
 */
package com.beldedex.jinggege.ay;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.adapter.MapLocationAdapter;
import com.beldedex.jinggege.adapter.SearchLocationAdapter;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.util.ToastUtils;

/**
 * 选择约会地点：定位后列出附近的地点，输入关键字筛选，选中后以117返回地点和经纬度
 */
public class MapLocationActivity extends BaseAy implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private ListView mLocationLv;
    private EditText mSearchEdit;
    private AMapLocationClient mLocationClient;
    private LatLonPoint mPoint;
    /**
     * Starts empty and only grows from the reverse-geocode result. Keyword filtering reads it but
     * never changes it.
     */
    private PoiResult mNearby = new PoiResult();

    @Override
    public void setView() {
        setContentView(R.layout.ay_map_location);
    }

    @Override
    public void initWidget() {
        mLocationLv = (ListView) findViewById(R.id.lv_location);
        mSearchEdit = (EditText) findViewById(R.id.edit_search);
        // The keyWord extra pre-fills the search box before the watcher is attached, so this text
        // does not trigger showPlaces by itself.
        mSearchEdit.setText(getIntent().getStringExtra("keyWord"));
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showPlaces();
            }
        });
        findViewById(R.id.imb_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // In once mode the client delivers a single fix, which leads to a single reverse-geocode
        // search.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
        showLoadingView();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A non-zero error code ends loading and shows the reason. No search runs, so the list is
        // never filled.
        if (location.getErrorCode() != 0) {
            cancelLoadingView();
            ToastUtils.show(this, "定位失败：" + location.getErrorInfo());
            return;
        }
        mPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(this);
        // The search is asynchronous, and its result arrives in onRegeocodeSearched on this
        // listener.
        search.getFromLocationAsyn(new RegeocodeQuery(mPoint, 1000, GeocodeSearch.AMAP));
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        cancelLoadingView();
        // Only code 1000 adds POIs. The loader is dismissed and the list redrawn either way, so a
        // failed search shows an empty nearby list.
        if (rCode == 1000) {
            mNearby.getPois().addAll(result.getRegeocodeAddress().getPois());
        }
        showPlaces();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * 没有关键字时列出附近地点，有关键字时列出名称或地址包含关键字的地点
     */
    private void showPlaces() {
        String keyWord = mSearchEdit.getText().toString().trim();
        if (keyWord.isEmpty()) {
            mLocationLv.setAdapter(new MapLocationAdapter(this, mNearby, new MapLocationAdapter.onItemClicklistener() {
                @Override
                public void callBack(PoiItem poiItem) {
                    back(poiItem);
                }
            }));
            return;
        }
        PoiResult found = new PoiResult();
        for (PoiItem item : mNearby.getPois()) {
            // Matching is a case-sensitive substring test on the title and snippet joined
            // together. For example, title "AB" with snippet "CD" matches the keyword "BC" across
            // the join.
            if (("" + item.getTitle() + item.getSnippet()).contains(keyWord)) {
                found.getPois().add(item);
            }
        }
        // Filtered results use a different adapter than the nearby list, but both pass the tapped
        // item to back.
        mLocationLv.setAdapter(new SearchLocationAdapter(this, found, new SearchLocationAdapter.onItemClicklistener() {
            @Override
            public void callBack(PoiItem poiItem) {
                back(poiItem);
            }
        }));
    }

    private void back(PoiItem poiItem) {
        Intent intent = new Intent();
        intent.putExtra("result", poiItem.getTitle());
        // The LatLonPoint extra is latitude, a comma, then longitude, as text, for example
        // "31.2,121.5".
        intent.putExtra("LatLonPoint", poiItem.getLatLonPoint().getLatitude() + "," + poiItem.getLatLonPoint().getLongitude());
        // Callers read the title and coordinates only when the result code is 117.
        setResult(117, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        mLocationClient.onDestroy();
        super.onDestroy();
    }
}
