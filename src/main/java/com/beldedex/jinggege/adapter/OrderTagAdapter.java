/*
 * Shows order review tags in a flow-tag layout, filling in text only for tags whose selection flag
 * is "1".
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.hl.flowtag.OnInitSelectedPosition;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.OrderTag;

import java.util.List;

/**
 * 订单评论标签适配器
 */
public class OrderTagAdapter extends CommonAdapter<OrderTag> implements OnInitSelectedPosition{

    public OrderTagAdapter(Context context, List<OrderTag> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, OrderTag tagInfo) {
        // Only a flag of exactly "1" counts as selected. Null or any other value falls to the
        // hiding branch.
        if (TextUtils.equals(tagInfo.getIsSelected(), "1")){
            holder.setText(R.id.tv_tag, tagInfo.getLabelContent()+"");
        } else {
            // Unselected tags hide the text view but keep the item in the list.
            holder.setVisible(R.id.tv_tag, false);
        }
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Answers false for every position, so the flow layout is told of no initially selected
        // tag.
        return false;
    }
}
