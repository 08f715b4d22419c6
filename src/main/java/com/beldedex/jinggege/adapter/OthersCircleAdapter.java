/*
 * Binds each OthersCircleBean of a list into a row: a text post, a location, a publish time,
 * comment and praise counts, a praise icon, and a grid of up to nine pictures in three rows of
 * three. Picture cells are shown or hidden by the length of getImgs and filled by Picasso. A tap
 * on a cell opens BrowseImgAy at that picture's index. A tap on the praise icon is passed out
 * through the OthersCircleAdapterClick given to setAdapterClick, so that listener has to be set
 * before any row can be tapped.
 */
package com.beldedex.jinggege.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.BrowseImgAy;
import com.beldedex.jinggege.base.CommonAdapter;
import com.beldedex.jinggege.base.ViewHolder;
import com.beldedex.jinggege.bean.OthersCircleBean;

import java.util.List;

/**
 * The list, the context and the holder lookup come from CommonAdapter; mDatas and mContext used
 * below are inherited from it, not declared here.
 */
public class OthersCircleAdapter extends CommonAdapter<OthersCircleBean> {

    /**
     * Receives praise taps. It stays null until setAdapterClick is called, and the praise listener
     * calls it without a null check.
     */
    private OthersCircleAdapterClick mClick;

    /**
     * convert looks up every view id it uses in the layoutId row layout, such as ll_mood,
     * iv_praise and iv_circle1 to iv_circle9.
     */
    public OthersCircleAdapter(Context context, List<OthersCircleBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * The listener can be set or replaced at any time, also for rows already bound, because each
     * praise handler reads mClick only when the tap happens.
     */
    public void setAdapterClick(OthersCircleAdapterClick click) {
        mClick = click;
    }


    /**
     * Called with a row's holder and bean. Every view is set from the bean on every call, except
     * the picture grid when the image count is outside one to nine.
     */
    @Override
    public void convert(final ViewHolder holder, OthersCircleBean othersCircleBean) {
        // isEmpty is true for both null and an empty string, so missing text hides ll_mood. The
        // concatenation below then writes the text "null" into tv_mood.
        holder.setVisible(R.id.ll_mood, !TextUtils.isEmpty(othersCircleBean.getTextContent()));
        holder.setText(R.id.tv_mood, "" + othersCircleBean.getTextContent());
        // The location follows the same rule as the text: it is hidden when null or empty.
        holder.setVisible(R.id.ll_loc, !TextUtils.isEmpty(othersCircleBean.getPosition()));
        holder.setText(R.id.tv_loc, "" + othersCircleBean.getPosition());
        // Concatenating with an empty string turns any value, including null, into a String for
        // setText.
        holder.setText(R.id.tv_time, "" + othersCircleBean.getPublishTimeStr());

        // Both counts are wrapped in parentheses, so 12 comments show as (12).
        holder.setText(R.id.tv_mycircle_commentnum, "(" + othersCircleBean.getDynamicCommentNum() + ")");
        holder.setText(R.id.tv_mycircle_praisenum, "(" + othersCircleBean.getDynamicPraiseNum() + ")");
        // Only 0 means not praised. Any other value, such as 1, picks the checked icon.
        holder.setImageResource(R.id.iv_praise,
                othersCircleBean.getDynamicIsPraise() == 0 ? R.mipmap.adapter_mycircle_praise_normalsrc : R.mipmap.adapter_mycircle_praise_checksrc);

        holder.setOnClickListener(R.id.iv_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time, and type 2 marks a tap on the
                // praise icon. This adapter does not change the icon or count itself, so a new
                // state only appears once the row is bound again from an updated bean.
                mClick.onAdapterClick(holder.getPosition(), 2);
            }
        });


        //init listener of piv
        holder.setOnClickListener(R.id.iv_circle1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each cell iv_circleN opens the viewer at page N - 1. So iv_circle1 maps to index
                // 0 and iv_circle9 to index 8, the same index its picture has in getImgs.
                startToBrowseImgAy(holder.getPosition(), 0);
            }
        });
        holder.setOnClickListener(R.id.iv_circle2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(holder.getPosition(), 1);
            }
        });
        holder.setOnClickListener(R.id.iv_circle3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(holder.getPosition(), 2);
            }
        });
        holder.setOnClickListener(R.id.iv_circle4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(holder.getPosition(), 3);
            }
        });
        holder.setOnClickListener(R.id.iv_circle5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(holder.getPosition(), 4);
            }
        });
        holder.setOnClickListener(R.id.iv_circle6, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(holder.getPosition(), 5);
            }
        });
        holder.setOnClickListener(R.id.iv_circle7, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(holder.getPosition(), 6);
            }
        });
        holder.setOnClickListener(R.id.iv_circle8, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(holder.getPosition(), 7);
            }
        });
        holder.setOnClickListener(R.id.iv_circle9, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last cell, index 8, is only made visible in the nine-picture case.
                startToBrowseImgAy(holder.getPosition(), 8);
            }
        });

        // getImgs must not return null, since its length is read directly. The array's order
        // decides which cell gets which picture.
        String[] imgNums = othersCircleBean.getImgs();
        // The grid has three rows of three cells. One to three pictures show row 1, four to six
        // show rows 1 and 2, and seven to nine show all three rows. Within a case, only the cells
        // of the last visible row are toggled. For example, five pictures show iv_circle4 and
        // iv_circle5 and hide iv_circle6, while cells in hidden rows keep whatever visibility they
        // had.
        switch (imgNums.length) {
            case 1:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, false);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, false);
                holder.setVisible(R.id.iv_circle3, false);

                // placeholder shows common_imgnull_src while loading, and error shows the same
                // image if the load fails. fit waits until the ImageView has been measured and
                // scales the picture to its size, and centerCrop fills the view, cropping the
                // overflow.
                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                break;
            case 2:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, false);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, false);

                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso.with(mContext).load(imgNums[1]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle2));
                break;
            case 3:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, false);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, true);

                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso.with(mContext).load(imgNums[1]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso.with(mContext).load(imgNums[2]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle3));
                break;
            // With four pictures, all of row 1 plus iv_circle4 are shown, and iv_circle5 and
            // iv_circle6 are hidden. iv_circle7 to iv_circle9 are left untouched because row 3 is
            // hidden.
            case 4:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, true);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, true);
                holder.setVisible(R.id.iv_circle4, true);
                holder.setVisible(R.id.iv_circle5, false);
                holder.setVisible(R.id.iv_circle6, false);

                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso.with(mContext).load(imgNums[1]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso.with(mContext).load(imgNums[2]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso.with(mContext).load(imgNums[3]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle4));
                break;
            case 5:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, true);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, true);
                holder.setVisible(R.id.iv_circle4, true);
                holder.setVisible(R.id.iv_circle5, true);
                holder.setVisible(R.id.iv_circle6, false);

                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso.with(mContext).load(imgNums[1]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso.with(mContext).load(imgNums[2]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso.with(mContext).load(imgNums[3]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso.with(mContext).load(imgNums[4]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle5));
                break;
            case 6:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, true);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, true);
                holder.setVisible(R.id.iv_circle4, true);
                holder.setVisible(R.id.iv_circle5, true);
                holder.setVisible(R.id.iv_circle6, true);

                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso.with(mContext).load(imgNums[1]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso.with(mContext).load(imgNums[2]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso.with(mContext).load(imgNums[3]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso.with(mContext).load(imgNums[4]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle5));
                Picasso.with(mContext).load(imgNums[5]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle6));
                break;
            // From seven pictures on, the third row opens, and its cells 7 to 9 are toggled the
            // same way as those of the earlier rows.
            case 7:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, true);
                holder.setVisible(R.id.ll_img_line3, true);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, true);
                holder.setVisible(R.id.iv_circle4, true);
                holder.setVisible(R.id.iv_circle5, true);
                holder.setVisible(R.id.iv_circle6, true);
                holder.setVisible(R.id.iv_circle7, true);
                holder.setVisible(R.id.iv_circle8, false);
                holder.setVisible(R.id.iv_circle9, false);

                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso.with(mContext).load(imgNums[1]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso.with(mContext).load(imgNums[2]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso.with(mContext).load(imgNums[3]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso.with(mContext).load(imgNums[4]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle5));
                Picasso.with(mContext).load(imgNums[5]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle6));
                Picasso.with(mContext).load(imgNums[6]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle7));
                break;
            case 8:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, true);
                holder.setVisible(R.id.ll_img_line3, true);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, true);
                holder.setVisible(R.id.iv_circle4, true);
                holder.setVisible(R.id.iv_circle5, true);
                holder.setVisible(R.id.iv_circle6, true);
                holder.setVisible(R.id.iv_circle7, true);
                holder.setVisible(R.id.iv_circle8, true);
                holder.setVisible(R.id.iv_circle9, false);

                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso.with(mContext).load(imgNums[1]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso.with(mContext).load(imgNums[2]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso.with(mContext).load(imgNums[3]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso.with(mContext).load(imgNums[4]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle5));
                Picasso.with(mContext).load(imgNums[5]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle6));
                Picasso.with(mContext).load(imgNums[6]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle7));
                Picasso.with(mContext).load(imgNums[7]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle8));
                break;
            case 9:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, true);
                holder.setVisible(R.id.ll_img_line3, true);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, true);
                holder.setVisible(R.id.iv_circle4, true);
                holder.setVisible(R.id.iv_circle5, true);
                holder.setVisible(R.id.iv_circle6, true);
                holder.setVisible(R.id.iv_circle7, true);
                holder.setVisible(R.id.iv_circle8, true);
                holder.setVisible(R.id.iv_circle9, true);

                Picasso.with(mContext).load(imgNums[0]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso.with(mContext).load(imgNums[1]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso.with(mContext).load(imgNums[2]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso.with(mContext).load(imgNums[3]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso.with(mContext).load(imgNums[4]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle5));
                Picasso.with(mContext).load(imgNums[5]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle6));
                Picasso.with(mContext).load(imgNums[6]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle7));
                Picasso.with(mContext).load(imgNums[7]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle8));
                Picasso.with(mContext).load(imgNums[8]).placeholder(R.mipmap.common_imgnull_src).fit().centerCrop().
                        error(R.mipmap.common_imgnull_src).into((ImageView) holder.getView(R.id.iv_circle9));
                break;
            // An empty array, or one longer than nine, changes no row, cell or image here. The
            // grid views keep the state they already had, and more than nine pictures are never
            // shown.
            default:
                break;
        }
    }

    /**
     * Opens BrowseImgAy with the bean's picture list under "images" and the tapped index under
     * "pagerShow". The list comes from getImgList, not the getImgs array used for the grid, so
     * both must hold the pictures in the same order for the opened page to match the tapped cell.
     * position comes from holder.getPosition() at tap time and indexes mDatas directly.
     */
    private void startToBrowseImgAy(int position, int page) {
        Intent intent = new Intent(mContext, BrowseImgAy.class);
        intent.putParcelableArrayListExtra("images", mDatas.get(position).getImgList());
        intent.putExtra("pagerShow", page);
        mContext.startActivity(intent);
    }


    /**
     * This adapter only sends type 2, for the praise icon. position is the row's index in the
     * list, read when the tap happens.
     */
    public interface OthersCircleAdapterClick {
        void onAdapterClick(int position, int type);
    }
}
