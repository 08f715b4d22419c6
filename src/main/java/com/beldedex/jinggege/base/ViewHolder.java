/*
 * On a row's first use, the holder inflates the layout and tags the root view with itself. A
 * recycled row gets the same holder back from that tag, with only the position updated. Child
 * views are found by id once and then served from mViews, and every setter goes through that
 * cache.
 */
package com.beldedex.jinggege.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldedex.jinggege.widget.RatingBarView;

/**
 * Row holder of CommonAdapter: keeps the row's views by id and the position it shows now.
 */
public class ViewHolder {
    /**
     * Views found through getView are cached here by id. The holder lives as long as its row, so
     * these views stay valid across recycling.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        // attachToRoot is false, so the parent only supplies layout params and the adapter view
        // adds the row itself.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
        mPosition = position;
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled convertView must have come from this class, because its tag is cast back to
        // ViewHolder.
        if (convertView == null) return new ViewHolder(context, parent, layoutId, position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setTextColor(int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
    }

    public void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setVisible(int viewId, boolean visible) {
        // Hiding uses GONE, so a hidden view takes no space in the row.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setCustomRating(int viewId, int stars) {
        ((RatingBarView) getView(viewId)).setStar(stars, false);
    }

    public void setOnRatingBarChoose(int viewId, boolean clickable) {
        // This only switches the view's clickability; no rating listener is attached here.
        getView(viewId).setClickable(clickable);
    }
}
