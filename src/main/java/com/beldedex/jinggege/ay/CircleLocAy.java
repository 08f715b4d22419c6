/*
 * Locates the device once with the AMap location client, reverse-geocodes that position into
 * nearby points of interest and lets the user pick one. initData starts the location request and
 * shows the loading view. onLocationChanged stores the city and, when the fix succeeds, starts an
 * asynchronous reverse geocode within 1000 m. onRegeocodeSearched fills the list with a city-only
 * first row followed by the returned places, or shows the failure bar. Tapping a row returns the
 * chosen text under resultCode 110, which CircleAddAy reads.
 */
package com.beldedex.jinggege.ay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.util.Loger;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:圈子添加位置
 */
public class CircleLocAy extends BaseAy implements AdapterView.OnItemClickListener, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    /**-----------------------------------变量----------------------------------**/
    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题
    @Bind(R.id.lv_location_contentg)
    ListView mContentLv;//列表
    @Bind(R.id.ll_loc_fail)
    LinearLayout mLocFailLl;//定位失败

    private LocationAdapter mAdapter;//适配器
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //声明地理编码检索
    private GeocodeSearch mGeoSearch = null;

    private List<PoiItem> mDatas = new ArrayList<>();//数据集合
    /**
     * Set by every location callback and used for the first list row and as a prefix on returned
     * titles.
     */
    private String mCity = "";//城市
    /**-----------------------------------函数----------------------------------**/

    @Override
    public void setView() {
        setContentView(R.layout.ay_location);
    }

    @Override
    public void initWidget() {
        //设置标题
        mTitleTv.setText(getResources().getString(R.string.location));
        mContentLv.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        mAdapter = new LocationAdapter(this, mDatas, R.layout.item_search_location);
        mContentLv.setAdapter(mAdapter);

        //定位初始化
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        //地址初始化
        mGeoSearch = new GeocodeSearch(this);
        mGeoSearch.setOnGeocodeSearchListener(this);
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = null;
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        //设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

        showLoadingView();
    }

    @OnClick({R.id.imb_left, R.id.ll_loc_fail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left://返回
                finish();
                break;
            case R.id.ll_loc_fail://重新定位
                // The retry restarts the same client without showing the loading view again.
                mLocationClient.startLocation();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        // indexOf == 0 means the title already starts with the city; otherwise the two are joined
        // with no separator, so city "Hangzhou" and title "West Lake" give "HangzhouWest Lake".
        if(mDatas.get(position).getTitle().indexOf(mCity)==0) {
            i.putExtra("result", mDatas.get(position).getTitle());
        } else {
            i.putExtra("result", mCity +mDatas.get(position).getTitle());
        }
        // 110 is the resultCode that CircleAddAy.onActivityResult handles as a location.
        setResult(110, i);
        finish();
    }

    /**
     * Stops the location request if it is still running, then destroys the client before the
     * superclass teardown.
     */
    @Override
    protected void onDestroy() {
        //判断定位时候还在服务
        if (mLocationClient.isStarted()){
            mLocationClient.stopLocation();
        }
        //销毁定位客户端
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * Fills each row with a place's title and snippet, always hides the distance view, and hides
     * the address line when the snippet is empty, as it is for the city row.
     */
    class LocationAdapter extends CommonAdapter<PoiItem> {

        public LocationAdapter(Context context, List<PoiItem> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, PoiItem poiItem) {
            holder.setText(R.id.tv_location_name, poiItem.getTitle());
            holder.setText(R.id.tv_location_address, poiItem.getSnippet());
            holder.setVisible(R.id.tv_location_dis, false);
            if(!TextUtils.isEmpty(poiItem.getSnippet())){
                holder.getView(R.id.tv_location_address).setVisibility(View.VISIBLE);
                Loger.debug("---LocationAdapter");
            } else {
                holder.getView(R.id.tv_location_address).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The city is stored before the error check, so it is updated even when the fix fails.
        mCity = aMapLocation.getCity();
        if (aMapLocation.getErrorCode() == 0) {
            mLocFailLl.setVisibility(View.GONE);
            LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Asks for addresses and places within 1000 m of the fix, in AMap coordinates.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000f, GeocodeSearch.AMAP);// 第一个参数描述要查询的经纬度；第二个参数表示范围多少米；第三个参数表示坐标系
            mGeoSearch.getFromLocationAsyn(query);//开始逆地理编码
        } else{
            cancelLoadingView();
            mLocFailLl.setVisibility(View.VISIBLE);
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            Loger.debug("---AmapError","location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
            cancelLoadingView();
            mLocFailLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // AMap's search APIs report success with code 1000.
        if (rCode == 1000) {//解析成功
            mLocFailLl.setVisibility(View.GONE);
                // The list is replaced with the places from this result, and a null result becomes
                // an empty list so the city row can still be inserted.
                mDatas = result.getRegeocodeAddress().getPois();
                if(mDatas==null)
                    mDatas = new ArrayList<>();
                //列表首项为城市
                PoiItem poiItem = new PoiItem("",null,mCity,"");
                mDatas.add(0,poiItem);
                mAdapter.refresh(mDatas);
        } else {
            Loger.debug("---onRegeocodeSearched");
            mLocFailLl.setVisibility(View.VISIBLE);
        }
        // The loading view is dismissed whether or not the reverse geocode succeeded.
        cancelLoadingView();
    }
}
