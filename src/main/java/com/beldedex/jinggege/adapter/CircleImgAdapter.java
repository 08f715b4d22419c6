/*
 * Fills a grid of square picture cells, four per row, sized from the width returned by
 * DensityUtils.getDialogW minus a 15dp margin. An item flagged as the add cell shows its drawable
 * resource and hides the delete icon. Every other item loads its image from a local file path,
 * centre-cropped to fill the cell.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.CircleImgBean;
import com.beldedex.jinggege.util.DensityUtils;

import java.io.File;
import java.util.List;

public class CircleImgAdapter extends CommonAdapter<CircleImgBean> {

    private int mImgWidth = 0;

    public CircleImgAdapter(Context context, List<CircleImgBean> datas, int layoutId) {
        super(context, datas, layoutId);
        // 每排 4 张图,宽度扣除间距后平分
        mImgWidth = (DensityUtils.getDialogW(context) - DensityUtils.dip2px(context, 15)) / 4;
    }

    @Override
    public void convert(final ViewHolder holder, CircleImgBean circleImgBean) {

        RelativeLayout allRl = holder.getView(R.id.rl_adaptercircle_all);
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) allRl.getLayoutParams();
        // Width and height are set to the same value so each cell is square, whatever the layout
        // file declares.
        params.height = mImgWidth;
        params.width = mImgWidth;
        allRl.setLayoutParams(params);

        holder.setVisible(R.id.iv_delete, !circleImgBean.isAdd());
        if (circleImgBean.isAdd()) {
            holder.setImageResource(R.id.iv_img, circleImgBean.getImgId());
        } else {
            // The path is wrapped in a File, so only local images are loaded here, not URLs.
            Picasso.with(mContext).load(new File(circleImgBean.getImgUrl()))
                    .placeholder(R.mipmap.common_imgnull_src).fit().centerCrop()
                    .error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_img));
        }
    }
}
