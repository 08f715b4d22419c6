/*
 * Fills a trends row from a TestTrends bean with service icons, a rounded user avatar, the
 * nickname, and a marker shown when the extension flag is "1". The icons come from a
 * comma-separated icon field, up to three of them. The number of parts after splitting decides
 * which of three icon slots are shown and loaded, and the other slots are hidden. Every image goes
 * through Picasso with one shared placeholder and error image.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.TestTrends;
import com.beldedex.jinggege.widgetutils.CircleTransform;
import com.beldedex.jinggege.widgetutils.RoundedTransformation;

import java.util.List;

/**
 * 动态
 */

public class TrendsAdapter extends CommonAdapter<TestTrends> {

    public TrendsAdapter(Context context, List<TestTrends> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, final TestTrends testTrends) {
        //平台服务icon
        String [] splitAddress = testTrends.getServeIcon().split(",");
        // The count of comma-separated names picks the slots: "a.png" gives 1 and fills slot 1
        // only, "a.png,b.png" gives 2 and fills slots 1 and 2, and three names fill all three.
        // String.split drops trailing empty parts, so "a.png," counts as one name.
        switch (splitAddress.length){
            // Each case sets all three slots' visibility because views are recycled. Without GONE,
            // a row with fewer icons would keep the icons of the row it last showed.
            case 1:
                holder.getView(R.id.iv_item_game1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_item_game2).setVisibility(View.GONE);
                holder.getView(R.id.iv_item_game3).setVisibility(View.GONE);
                // Each icon URL is the serve file path plus one split name, circle-transformed and
                // fitted with centerCrop.
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game1));
                break;
            // With two names, the third slot is hidden and the second name loads into slot 2.
            case 2:
                holder.getView(R.id.iv_item_game1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_item_game2).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_item_game3).setVisibility(View.GONE);
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game1));
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game2));
                break;
            // With exactly three names, each name maps in order to slots 1, 2 and 3.
            case 3:
                holder.getView(R.id.iv_item_game1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_item_game2).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_item_game3).setVisibility(View.VISIBLE);
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game1));
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game2));
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game3));
                break;
            // The default covers four or more names: the first three load into the slots and the
            // rest are ignored.
            default:
                holder.getView(R.id.iv_item_game1).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_item_game2).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_item_game3).setVisibility(View.VISIBLE);
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game1));
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game2));
                Picasso.with(mContext).load("http://file.server.example:8088/files/system/serve/"+splitAddress[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .error(R.mipmap.common_imgnull_src)
                        .transform(new CircleTransform())
                        .fit().centerCrop()
                        .into((ImageView) holder.getView(R.id.iv_item_game3));
                break;
        }
        //用户头像
        Picasso.with(mContext).load("http://file.server.example:8088/files/user/" +  testTrends.getUserId()+
                "/register/head/" + testTrends.getAvatarreName()+"_400x400.jpg").placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .fit().centerCrop()
                .transform(new RoundedTransformation(14, 0))
                .into((ImageView) holder.getView(R.id.iv_item_user_img));
        //用户昵称
        holder.setText(R.id.tv_item_nick, testTrends.getNickName());

        // TextUtils.equals handles null, so a missing flag or any value other than "1" hides the
        // marker. Both branches set visibility so recycled rows are reset.
        if(TextUtils.equals(testTrends.getIsExtension(), "1")){
            holder.setVisible(R.id.iv_item_human_sp, true);
        } else{
            holder.setVisible(R.id.iv_item_human_sp, false);
        }

    }

}
