/*
 * Fills a gift choice row from a YaoyueGiftBean. The row shows its image, its price in coins
 * inside parentheses, its name, and a choice overlay.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.YaoyueGiftBean;

import java.util.List;

public class GiftAdapter extends CommonAdapter<YaoyueGiftBean> {

    public GiftAdapter(Context context, List<YaoyueGiftBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, YaoyueGiftBean yaoyueGiftBean) {
        // getGift supplies a drawable resource id, which is set directly on the image.
        holder.setImageResource(R.id.iv_gift,yaoyueGiftBean.getGift());
        holder.setText(R.id.tv_gift_price,"("+yaoyueGiftBean.getPrice()+"金币)");
        holder.setText(R.id.tv_gift_name, "" + yaoyueGiftBean.getName());
        // The rl_choice overlay is visible only while the bean's check flag is true, so the
        // selection state is kept in the beans.
        holder.setVisible(R.id.rl_choice, yaoyueGiftBean.isCheck());
    }
}
