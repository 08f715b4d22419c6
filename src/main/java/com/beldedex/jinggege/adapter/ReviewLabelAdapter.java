/*
 * Shows each OrderTag's label text in tv_tag of a tag row, and tells the flow-tag layout that no
 * position starts out selected.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;

import com.hl.flowtag.OnInitSelectedPosition;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.OrderTag;

import java.util.List;

public class ReviewLabelAdapter extends CommonAdapter<OrderTag> implements OnInitSelectedPosition {

    public ReviewLabelAdapter(Context context, List<OrderTag> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, OrderTag tagInfo) {
        holder.setText(R.id.tv_tag, tagInfo.getLabelContent());
    }

    /**
     * Returns false for every position, so no tag is preselected when the layout is first filled.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }
}
