/*
 * Lists the services a person offers. Each row shows the service icon from the system serve files
 * path, the service name, the price per time unit, the order count and a star rating. Tapping a
 * row opens GameDetailsAy with that service's id in the "serveId" extra.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.GameDetailsAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.PersonServeInfo;

import java.util.List;

/**
 * Description 啵友情报列表
 */
public class GirlInfoAdapter extends CommonAdapter<PersonServeInfo> {

    public GirlInfoAdapter(Context context, List<PersonServeInfo> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final PersonServeInfo personServeInfo) {
        Picasso.with(mContext)
                .load("http://file.example:8088/files/system/serve/" + personServeInfo.getIcon())
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit()
                .centerCrop()
                .into((ImageView) holder.getView(R.id.iv_info_game_ic));

        String orderCounts = mContext.getResources().getString(R.string.order_counts);
        holder.setText(R.id.tv_game_name, personServeInfo.getServeItemName());
        // Builds price, currency, "/", time number and time unit. For example, price 30, timeNum 1
        // and timeUnit U give 30元/1U.
        holder.setText(R.id.tv_price, personServeInfo.getPrice() + "元" + "/" + personServeInfo.getTimeNum()+personServeInfo.getTimeUnit());
        // The order count is turned into a String first, so the order_counts format string must
        // take a string placeholder or String.format throws.
        holder.setText(R.id.tv_order_counts, String.format(orderCounts, personServeInfo.getOrederNum() + ""));
        holder.setCustomRating(R.id.custom_ratingbar, personServeInfo.getStar());
        holder.setOnRatingBarChoose(R.id.custom_ratingbar, false);

        holder.setOnClickListener(R.id.rl_game_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id comes from the item bound to this row, so each row opens its own service.
                Intent intent = new Intent();
                intent.setClass(mContext, GameDetailsAy.class);
                intent.putExtra("serveId", personServeInfo.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
