/*
 * Binds each of the user's own feed posts to a row view. Each row gets its text and location
 * blocks (each shown only when non-empty), the time, the comment and praise counters, a praise
 * icon, and a grid of up to nine thumbnails loaded through Picasso. CommonAdapter calls convert
 * once per row with the matching MyCircleBean; convert fills the views and also installs the click
 * listeners. Delete and praise taps go to the MyCircleAdapterClick set through setAdapterClick, as
 * the row position plus an action code, so the host decides what those actions do. Thumbnail taps
 * instead start BrowseImgAy directly, passing the post's image list and the tapped slot index.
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
import com.beldedex.jinggege.bean.MyCircleBean;

import java.util.List;

/**
 * 我的朋友圈适配
 */
public class MyCircleAdapter extends CommonAdapter<MyCircleBean> {

    /**
     * Receiver for delete and praise taps. It is null until setAdapterClick is called, and the
     * delete and praise listeners call it without a check, so it has to be set before rows can be
     * tapped.
     */
    private MyCircleAdapterClick mClick;

    /**
     * Hands the context, backing list and row layout to CommonAdapter; mContext and mDatas used
     * below come from there. The layout must contain every view id that convert looks up.
     */
    public MyCircleAdapter(Context context, List<MyCircleBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Replaces any earlier receiver, since only one is held. Listeners built by earlier binds
     * still reach the new one, because they read the field when tapped rather than when created.
     */
    public void setAdapterClick(MyCircleAdapterClick click) {
        mClick = click;
    }

    /**
     * Fills one row from one post. Listeners are created afresh on every call for the holder and
     * bean passed in, so repeated binds of the same row view install listeners for the latest
     * post.
     */
    @Override
    public void convert(final ViewHolder holder, MyCircleBean myCircleBean) {
        /*数据是否为null*/
        //朋友圈文字内容
        holder.setVisible(R.id.ll_mood, !TextUtils.isEmpty(myCircleBean.getTextContent()));
        // The "" + prefix turns a null text into the string "null". In that case TextUtils.isEmpty
        // has just hidden ll_mood, so the literal is never visible; this is why visibility is set
        // together with the text.
        holder.setText(R.id.tv_mood, "" + myCircleBean.getTextContent());
        //位置是否有数据
        holder.setVisible(R.id.ll_loc, !TextUtils.isEmpty(myCircleBean.getPosition()));
        // Same pairing as the text: TextUtils.isEmpty treats null and "" alike, so a missing
        // position hides ll_loc and the "null" written into tv_loc stays hidden.
        holder.setText(R.id.tv_loc, "" + myCircleBean.getPosition());

        /*内容*/
        //发布时间
        holder.setText(R.id.tv_time, "" + myCircleBean.getPublishTimeStr());
        //评论数目
        holder.setText(R.id.tv_mycircle_commentnum, "(" + myCircleBean.getDynamicCommentNum() + ")");
        //点赞数目
        holder.setText(R.id.tv_mycircle_praisenum, "(" + myCircleBean.getDynamicPraiseNum() + ")");
        //点赞是否
        holder.setImageResource(R.id.iv_praise, myCircleBean.getDynamicIsPraise() == 0 ? R.mipmap.adapter_mycircle_praise_normalsrc : R.mipmap.adapter_mycircle_praise_checksrc);

        //删除
        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 1 is delete. The row position is read from the holder at tap time
                // rather than captured at bind time, and is sent with the code to the receiver.
                mClick.onAdapterClick(holder.getPosition(), 1);
            }
        });
        //点赞
        holder.setOnClickListener(R.id.iv_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 2 is praise. The listener does not swap the icon itself: the icon
                // follows getDynamicIsPraise only, 0 giving the normal image and any other value
                // the checked one, so it changes only when the row is bound again with updated
                // data.
                mClick.onAdapterClick(holder.getPosition(), 2);
            }
        });

        //点击照片放大
        holder.setOnClickListener(R.id.iv_circle1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the nine thumbnail listeners passes its own zero-based slot, so
                // iv_circle1 opens page 0 and iv_circle9 page 8. Slot and image index coincide
                // because the switch below loads imgs[k] into iv_circle(k+1).
                startToBrowseImgAy(holder.getPosition(), 0);
            }
        });
        // Listeners go on all nine slots whatever the image count. For counts 1 to 9 the switch
        // below hides the unused slots or the line they belong with.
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
                // Slot 6 is the last one toggled with ll_img_line2, so a post with exactly six
                // images fills lines one and two and hides line three.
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
                // Slot 9 is the last one the grid has; there is no listener or view for a tenth
                // image.
                startToBrowseImgAy(holder.getPosition(), 8);
            }
        });

        //处理要显示的图片张数
        String[] imgNums = myCircleBean.getImgs();


        // The grid is three lines of three: ll_img_line1 to ll_img_line3 are switched in step with
        // slots 1-3, 4-6 and 7-9. The number of lines shown is the count divided by three, rounded
        // up. In the last line only the first count-mod-three slots show, or all three when that
        // is zero. Example: 8 images gives ceil(8/3) = 3 lines, and 8 mod 3 = 2 turns on
        // iv_circle7 and iv_circle8 and hides iv_circle9. Counts outside 0 to 9 match no case and
        // change no view.
        switch (imgNums.length) {
            // An empty array loads no image and changes no visibility in this switch.
            case 0:
                break;

            // One image: only line one is shown, with slot 1 on and slots 2 and 3 off. Slots 4 to
            // 9 are not touched here; lines two and three are hidden instead.
            case 1:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, false);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, false);
                holder.setVisible(R.id.iv_circle3, false);

                // Picasso.with(mContext) gives the shared instance. placeholder shows
                // common_imgnull_src while loading, and error shows the same image if the URL
                // fails. fit() waits until the ImageView is measured and resizes to its bounds;
                // centerCrop then fills those bounds by cropping. into() also cancels any earlier
                // request aimed at that same view. Every load below uses this same chain with a
                // different index and slot.
                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));

                break;
            // Two images still take a single line, since ceil(2/3) = 1: imgs[0] goes to slot 1,
            // imgs[1] to slot 2, and slot 3 is hidden.
            case 2:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, false);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, false);

                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));
                // The second image targets iv_circle2, keeping index 1 in slot 2 so a tap there
                // opens page 1 of the viewer.
                Picasso
                        .with(mContext)
                        .load(imgNums[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle2));
                break;
            // Three images fill line one exactly (3/3 = 1 line), so lines two and three stay
            // hidden and all of slots 1 to 3 are on.
            case 3:
                holder.setVisible(R.id.ll_img_line1, true);
                holder.setVisible(R.id.ll_img_line2, false);
                holder.setVisible(R.id.ll_img_line3, false);
                holder.setVisible(R.id.iv_circle1, true);
                holder.setVisible(R.id.iv_circle2, true);
                holder.setVisible(R.id.iv_circle3, true);

                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso
                        .with(mContext)
                        .load(imgNums[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso
                        .with(mContext)
                        .load(imgNums[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle3));
                break;
            // Four images spill into line two: ceil(4/3) = 2 lines, and 4 mod 3 = 1 leaves only
            // iv_circle4 on there, with iv_circle5 and iv_circle6 hidden.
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

                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso
                        .with(mContext)
                        .load(imgNums[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso
                        .with(mContext)
                        .load(imgNums[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle3));
                // imgs[3] is the first image of line two, so a tap on iv_circle4 opens page 3.
                Picasso
                        .with(mContext)
                        .load(imgNums[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle4));
                break;
            // Five images: two lines, and 5 mod 3 = 2 shows iv_circle4 and iv_circle5 while
            // iv_circle6 is hidden; slots 7 to 9 are left alone because line three is hidden.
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

                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso
                        .with(mContext)
                        .load(imgNums[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso
                        .with(mContext)
                        .load(imgNums[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso
                        .with(mContext)
                        .load(imgNums[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso
                        .with(mContext)
                        .load(imgNums[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle5));
                break;
            // Six images fill lines one and two exactly; line three is hidden, and slots 7 to 9
            // are not touched.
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

                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso
                        .with(mContext)
                        .load(imgNums[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso
                        .with(mContext)
                        .load(imgNums[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso
                        .with(mContext)
                        .load(imgNums[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso
                        .with(mContext)
                        .load(imgNums[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle5));
                Picasso
                        .with(mContext)
                        .load(imgNums[5])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle6));
                break;
            // Seven images open line three: slots 1 to 6 fill the first two lines, and of slots 7
            // to 9 only slot 7 shows, since 7 mod 3 = 1.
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

                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso
                        .with(mContext)
                        .load(imgNums[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso
                        .with(mContext)
                        .load(imgNums[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso
                        .with(mContext)
                        .load(imgNums[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso
                        .with(mContext)
                        .load(imgNums[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle5));
                Picasso
                        .with(mContext)
                        .load(imgNums[5])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle6));
                // imgs[6] is the only image in line three for this count.
                Picasso
                        .with(mContext)
                        .load(imgNums[6])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle7));
                break;
            // Eight images leave one gap at the end: iv_circle9 is hidden while iv_circle7 and
            // iv_circle8 share line three.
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

                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso
                        .with(mContext)
                        .load(imgNums[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso
                        .with(mContext)
                        .load(imgNums[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso
                        .with(mContext)
                        .load(imgNums[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso
                        .with(mContext)
                        .load(imgNums[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle5));
                Picasso
                        .with(mContext)
                        .load(imgNums[5])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle6));
                Picasso
                        .with(mContext)
                        .load(imgNums[6])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle7));
                Picasso
                        .with(mContext)
                        .load(imgNums[7])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle8));
                break;
            // Nine is the largest count handled: every line and slot is shown, and imgs[0] to
            // imgs[8] go to iv_circle1 to iv_circle9 in order.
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

                Picasso
                        .with(mContext)
                        .load(imgNums[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle1));
                Picasso
                        .with(mContext)
                        .load(imgNums[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle2));
                Picasso
                        .with(mContext)
                        .load(imgNums[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle3));
                Picasso
                        .with(mContext)
                        .load(imgNums[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle4));
                Picasso
                        .with(mContext)
                        .load(imgNums[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle5));
                Picasso
                        .with(mContext)
                        .load(imgNums[5])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle6));
                Picasso
                        .with(mContext)
                        .load(imgNums[6])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle7));
                Picasso
                        .with(mContext)
                        .load(imgNums[7])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle8));
                // Last slot of the grid; a longer array matches no case, so none of its images,
                // including these nine, would be loaded.
                Picasso
                        .with(mContext)
                        .load(imgNums[8])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into((ImageView) holder.getView(R.id.iv_circle9));
                break;
        }
    }

    /**
     * 打开查看图片的界面
     */
    private void startToBrowseImgAy(int position, int page) {
        // Opens the image viewer directly rather than through mClick. The list sent is
        // getImgList() of the post, a separate getter from the getImgs() strings that fill the
        // thumbnails, so the page index lines up only if both hold the images in the same order.
        Intent intent = new Intent(mContext, BrowseImgAy.class);
        // position indexes mDatas directly, so it must be within the list when the tap happens.
        // The receiving activity has to read the list under the same "images" key.
        intent.putParcelableArrayListExtra("images", mDatas.get(position).getImgList());
        // page is the zero-based slot from the listeners above, for example 3 for a tap on
        // iv_circle4, read under the "pagerShow" key.
        intent.putExtra("pagerShow", page);
        // Launched from mContext, the context given to the constructor.
        mContext.startActivity(intent);
    }


    /*接口*/
    public interface MyCircleAdapterClick {
        //1.删除该朋友圈内容 2.点赞
        void onAdapterClick(int position, int type);
    }
}
