/*
 * Lists the points of interest from a map search result, one row each with name, address and
 * distance. The tapped PoiItem is handed to the listener given at construction. refresh swaps in a
 * new result and redraws the list. Both getCount and getView read poiResult, so the rows always
 * follow the latest result.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.beldedex.jinggege.R;

/**
 * Description 地图搜索界面详细地址列表list
 */

public class MapLocationAdapter extends BaseAdapter {

    Context mContext;
    PoiResult poiResult;
    onItemClicklistener itemClicklistener;

    /**
     * poiResult must not be null, because getCount reads its POI list directly.
     */
    public MapLocationAdapter(Context mContext, PoiResult poiResult, onItemClicklistener itemClicklistener) {
        this.mContext = mContext;
        this.poiResult = poiResult;
        this.itemClicklistener = itemClicklistener;
    }

    public void refresh(PoiResult poiResult) {
        this.poiResult = poiResult;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return poiResult.getPois().size();
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed through getItem or getItemId. Callers receive the POI through the
        // click callback instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Inflates a row only when no recycled view is offered; otherwise the old row is filled
        // again.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_location, parent, false);
        } else {
            view = convertView;
        }
        TextView mLocationName = (TextView) view.findViewById(R.id.tv_location_name);
        TextView mLocationAddr = (TextView) view.findViewById(R.id.tv_location_address);
        TextView mLocationDistance = (TextView) view.findViewById(R.id.tv_location_dis);
        LinearLayout mLocationLl = (LinearLayout) view.findViewById(R.id.ll_location);

        mLocationName.setText(poiResult.getPois().get(position).getTitle()+"");
        //这个getSnippet可能为空
        mLocationAddr.setText(poiResult.getPois().get(position).getSnippet()+"");
        // The distance is shown with a meter unit suffix.
        mLocationDistance.setText(poiResult.getPois().get(position).getDistance() + "米");

        mLocationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, but the POI is looked up in the
                // current result at tap time. Each bind replaces the listener on a reused row.
                itemClicklistener.callBack(poiResult.getPois().get(position));
            }
        });

        return view;
    }

    public interface onItemClicklistener {
        void callBack(PoiItem poiItem);
    }
}
