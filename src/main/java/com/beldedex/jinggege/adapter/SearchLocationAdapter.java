/*
 * Lists the points of interest in an AMap PoiResult, one row each with title, address snippet and
 * distance. A tapped row passes its PoiItem to the listener given in the constructor. refresh
 * swaps in a new result and asks the list to redraw.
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

public class SearchLocationAdapter extends BaseAdapter {

    Context mContext;
    PoiResult result;
    onItemClicklistener itemClicklistener;

    public SearchLocationAdapter(Context context, PoiResult poiResult, onItemClicklistener iteclcklistener) {
        this.mContext = context;
        this.result = poiResult;
        this.itemClicklistener = iteclcklistener;
    }


    /**
     * Row taps already bound use the new result as well, because their handler reads the result
     * field when tapped, not when bound.
     */
    public void refresh(PoiResult result) {
        this.result = result;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // result and its POI list must not be null, because the size is read without a check.
        return result.getPois().size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list hands over no view to reuse. The four view lookups
        // below still run on every call.
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_search_location, parent, false);
        TextView mLocationName = (TextView) convertView.findViewById(R.id.tv_location_name);
        TextView mLocationAddr = (TextView) convertView.findViewById(R.id.tv_location_address);
        TextView mLocationDistance = (TextView) convertView.findViewById(R.id.tv_location_dis);
        LinearLayout mLocationLl = (LinearLayout) convertView.findViewById(R.id.ll_location);

        mLocationName.setText(result.getPois().get(position).getTitle());
        mLocationAddr.setText(result.getPois().get(position).getSnippet());
        // The distance has the unit 米 appended, so a distance of 350 shows as 350米.
        mLocationDistance.setText(result.getPois().get(position).getDistance() + "米");
        mLocationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the POI at tap time in the current result, at the position captured
                // when the row was bound.
                itemClicklistener.callBack(result.getPois().get(position));
            }
        });
        return convertView;
    }


    public interface onItemClicklistener {
        void callBack(PoiItem poiItem);
    }
}
