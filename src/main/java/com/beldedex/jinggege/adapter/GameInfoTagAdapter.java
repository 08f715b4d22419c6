/*
 * Shows each order tag as its label followed by its count, so a count of 3 shows as label(3). It
 * reports no tag as selected when the flow layout starts.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;

import com.hl.flowtag.OnInitSelectedPosition;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.OrderTag;

import java.util.List;

public class GameInfoTagAdapter extends CommonAdapter<OrderTag> implements OnInitSelectedPosition {

    public GameInfoTagAdapter(Context context, List<OrderTag> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, OrderTag tagInfo) {
        // Tags with a count of zero or less are hidden rather than shown as label(0).
        if (tagInfo.getTotalCount() > 0) {
            holder.setText(R.id.tv_tag, tagInfo.getLabelContent() + "(" + tagInfo.getTotalCount()+")");
        } else {
            holder.setVisible(R.id.tv_tag,false);
        }
    }

    /**
     * Returning false for every position leaves all tags unselected at first display.
     */
    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }

}
