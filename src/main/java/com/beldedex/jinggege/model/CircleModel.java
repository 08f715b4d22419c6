/*
 * Turns a comma-separated list of image names into server image paths, and builds the detail
 * header for one posted dynamic from a fastjson object. The three conversion methods share one
 * path format: user id, then dynamic id, then the name with a 400x400 suffix. They differ only in
 * the container they return. initHeader calls two of them on the same string, so the plain array
 * decides which of the nine grid cells get a picture. The ImagesBean list, with matching indices,
 * goes to startToBrowseImgAy when a cell is tapped.
 */
package com.beldedex.jinggege.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.BrowseImgAy;
import com.beldedex.jinggege.bean.ImagesBean;

import java.util.ArrayList;

/**
 * Description: 常用的model
 */
public class CircleModel {

    //根据数据来源获取图片路径，并把它们转换成String[]，更通用
    public String[] imgNameToImgs(String imgName,int userId,String dynamicId){

        // String.split drops trailing empty pieces, so "a,b," gives two names. An empty string
        // still yields one empty name and therefore one path, and a null imgName throws
        // NullPointerException here.
        String[] imgNames = imgName.split(",");
        // The output has exactly one entry per name, in the same order, which initHeader relies on
        // when it indexes imgs by cell position.
        String[] imgs = new String[imgNames.length];
        // For userId 12, dynamicId "7" and imgName "a,b", entry 0 ends in
        // user/12/dynamic/7/a_400x400.jpg and entry 1 in user/12/dynamic/7/b_400x400.jpg.
        for(int i = 0 ; i < imgNames.length ; i++){
            imgs[i] = "http://file.photo-host.example:8088/files/user/"//这里需要先转成String
                    +String.valueOf(userId)+"/dynamic/"+dynamicId+"/"+imgNames[i] + "_400x400.jpg";
        }

        return imgs;
    }
    /**
     * Uses the same path rule as imgNameToImgs, but wraps each path in an ImagesBean that also
     * records its zero-based position, so the list can be put into an Intent as parcelables.
     */
    public ArrayList<ImagesBean> imgNameToImgList(String imgName, int userId, String dynamicId){
        String[] imgNames = imgName.split(",");
        ArrayList<ImagesBean> imgs = new ArrayList<>();
        for(int i = 0 ; i < imgNames.length ; i++){
            ImagesBean imagesBean = new ImagesBean();
            imagesBean.setmUrl("http://file.photo-host.example:8088/files/user/"//这里需要先转成String
                    +String.valueOf(userId)+"/dynamic/"+dynamicId+"/"+imgNames[i] + "_400x400.jpg");
            // The order is the loop index, so for "a,b" the beans carry 0 and 1, matching the cell
            // index that initHeader passes to startToBrowseImgAy.
            imagesBean.setmOrder(i);
            imgs.add(imagesBean);
        }
        return imgs;
    }
    /**
     * Returns the same paths as imgNameToImgs in a growable list; the same split rules apply,
     * including a single empty name for an empty input.
     */
    public ArrayList<String> imgNameTOStringList(String imgName, int userId, String dynamicId){
        String[] imgNames = imgName.split(",");
        ArrayList<String> imgs = new ArrayList<>();
        for(int i = 0 ; i < imgNames.length ; i++){
            imgs.add("http://file.photo-host.example:8088/files/user/"//这里需要先转成String
                    +String.valueOf(userId)+"/dynamic/"+dynamicId+"/"+imgNames[i] + "_400x400.jpg");
        }
        return imgs;
    }

    /**
     * Builds the header view for one dynamic: avatar, nickname, sex icon, optional mood text and
     * location, time, comment and praise counts, praise state and up to nine pictures.
     * userDynamicBean must contain dynamicImages and dynamicIsPraise, because split and equals are
     * called on them. activity supplies the inflater, the Picasso context and the starter for the
     * image browser.
     */
    public View initHeader(final Activity activity, ViewGroup vg, JSONObject userDynamicBean){
        HomeModel homeModel = new HomeModel();
        // Passing vg with attachToRoot false lets the root's layout params be resolved against the
        // parent without adding the view to it, so the header comes back unattached.
        View header = activity.getLayoutInflater().inflate(R.layout.ay_otherscircle_detailsheader, vg, false);
        ImageView ivHead = (ImageView) header.findViewById(R.id.iv_head);
        // getIntValue turns a missing userId or sex into 0 rather than null, so a missing sex
        // shows the man icon below.
        int userId=userDynamicBean.getIntValue("userId");
        int sex=userDynamicBean.getIntValue("sex");
        // The avatar path uses the register/head folder and a 120x120 suffix. The placeholder
        // shows while loading, the same drawable replaces a failed load, and fit() scales to the
        // ImageView's measured size.
        Picasso.with(activity)
                .load("http://file.photo-host.example:8088/files/user/"
                        + userId
                        + "/register/head/"
                        + userDynamicBean.getString("avatarreName") + "_120x120.jpg")
                .placeholder(R.mipmap.common_imgnull_src)
                .fit()
                .error(R.mipmap.common_imgnull_src)
                .into(ivHead);
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }

        });
        ((TextView) header.findViewById(R.id.tv_nickname)).setText("" + userDynamicBean.getString("nickName"));
        ((ImageView) header.findViewById(R.id.iv_sex)).setImageResource(0 == sex ? R.mipmap.ic_sex_man : R.mipmap.ic_sex_girl);

        // The mood line is hidden when the text is null or empty. setText still runs afterwards,
        // so a null value puts the string "null" only into a view that is already gone.
        TextView tvMood = ((TextView) header.findViewById(R.id.tv_mood));
        tvMood.setVisibility(TextUtils.isEmpty(userDynamicBean.getString("textContent"))?View.GONE:View.VISIBLE);
        tvMood.setText(""+userDynamicBean.getString("textContent"));


        // An empty position hides the whole ll_loc container rather than only tv_loc, so nothing
        // of the location row stays on screen.
        header.findViewById(R.id.ll_loc).setVisibility(TextUtils.isEmpty(userDynamicBean.getString("position"))?View.GONE:View.VISIBLE);
        ((TextView) header.findViewById(R.id.tv_loc)).setText(""+userDynamicBean.getString("position"));

        ((TextView) header.findViewById(R.id.tv_time)).setText((""+userDynamicBean.getString("publishTimeStr")));
        ((TextView) header.findViewById(R.id.tv_commentnum)).setText("("+userDynamicBean.getIntValue("dynamicCommentNum")+")");
        ((TextView) header.findViewById(R.id.tv_praisenum)).setText("("+userDynamicBean.getIntValue("dynamicPraiseNum")+")");
        // Only the exact string "0" shows the unpraised icon; any other value shows the checked
        // one.
        ImageView ivPraise = ((ImageView) header.findViewById(R.id.iv_praise));
        ivPraise.setImageResource(userDynamicBean.getString("dynamicIsPraise").equals("0")
                ?R.mipmap.adapter_mycircle_praise_normalsrc
                :R.mipmap.adapter_mycircle_praise_checksrc);
        /**
         * 动态图片显示
         */
        final String[] imgs=imgNameToImgs(userDynamicBean.getString("dynamicImages"), userId, userDynamicBean.getString("dynamicId"));
        // imgs and imgList come from the same string, so index i in the array and the bean with
        // order i name the same picture.
        final ArrayList<ImagesBean> imgList = imgNameToImgList(userDynamicBean.getString("dynamicImages"), userId, userDynamicBean.getString("dynamicId"));
        // The grid has three rows of three cells; the switch below shows rows and cells according
        // to the picture count.
        LinearLayout ll1=(LinearLayout)header.findViewById(R.id.ll_img_line1);
        LinearLayout ll2=(LinearLayout)header.findViewById(R.id.ll_img_line2);
        LinearLayout ll3=(LinearLayout)header.findViewById(R.id.ll_img_line3);

        // Each cell's listener opens the browser at its own index, 0 for iv1 up to 8 for iv9.
        // Listeners are attached to all nine cells, and a cell hidden by the switch cannot receive
        // taps.
        ImageView iv1=(ImageView)header.findViewById(R.id.iv_circle1);
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgList is final so the anonymous listener can capture it; the click uses the
                // list built during this call.
                startToBrowseImgAy(activity, imgList, 0);
            }
        });
        ImageView iv2=(ImageView)header.findViewById(R.id.iv_circle2);
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(activity, imgList, 1);
            }
        });
        ImageView iv3=(ImageView)header.findViewById(R.id.iv_circle3);
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(activity, imgList, 2);
            }
        });
        // iv4 opens index 3, the first picture of the second row.
        ImageView iv4=(ImageView)header.findViewById(R.id.iv_circle4);
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(activity, imgList, 3);
            }
        });
        ImageView iv5=(ImageView)header.findViewById(R.id.iv_circle5);
        iv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(activity, imgList, 4);
            }
        });
        ImageView iv6=(ImageView)header.findViewById(R.id.iv_circle6);
        iv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(activity, imgList, 5);
            }
        });
        // iv7 opens index 6, the first picture of the third row.
        ImageView iv7=(ImageView)header.findViewById(R.id.iv_circle7);
        iv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(activity, imgList, 6);
            }
        });
        ImageView iv8=(ImageView)header.findViewById(R.id.iv_circle8);
        iv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(activity, imgList, 7);
            }
        });
        ImageView iv9=(ImageView)header.findViewById(R.id.iv_circle9);
        iv9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startToBrowseImgAy(activity, imgList, 8);
            }
        });
        // The count picks the layout, with each row filled left to right: 1 to 3 pictures use row
        // one, 4 to 6 use rows one and two, and 7 to 9 use all three. Any other count matches no
        // case and leaves rows and cells as the inflated layout defines them.
        switch (imgs.length) {
            // With one picture, only row one and iv1 are shown; fit with centerCrop fills the cell
            // and crops whatever overflows.
            case 1:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.GONE);
                iv3.setVisibility(View.GONE);
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                break;
            // With two pictures, iv3 is hidden so row one holds only two cells.
            case 2:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.GONE);
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                Picasso.with(activity)
                        .load(imgs[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv2);
                break;
            // Three pictures fill row one exactly.
            case 3:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.GONE);
                ll3.setVisibility(View.GONE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                Picasso.with(activity)
                        .load(imgs[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv2);
                Picasso.with(activity)
                        .load(imgs[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv3);
                break;
            // With four pictures, row one is full, iv4 starts row two, iv5 and iv6 are hidden, and
            // row three stays gone.
            case 4:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.GONE);
                iv6.setVisibility(View.GONE);
                // Every load uses the same placeholder and error image, so a failed URL looks the
                // same as one that has not loaded yet.
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                Picasso.with(activity)
                        .load(imgs[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv2);
                Picasso.with(activity)
                        .load(imgs[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv3);
                Picasso.with(activity)
                        .load(imgs[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv4);
                break;
            // With five pictures, only iv6 is hidden in row two.
            case 5:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.GONE);
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                Picasso.with(activity)
                        .load(imgs[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv2);
                Picasso.with(activity)
                        .load(imgs[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv3);
                Picasso.with(activity)
                        .load(imgs[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv4);
                Picasso.with(activity)
                        .load(imgs[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv5);
                break;
            // Six pictures fill the first two rows, and row three stays gone.
            case 6:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.GONE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.VISIBLE);
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                Picasso.with(activity)
                        .load(imgs[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv2);
                Picasso.with(activity)
                        .load(imgs[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv3);
                Picasso.with(activity)
                        .load(imgs[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv4);
                Picasso.with(activity)
                        .load(imgs[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv5);
                Picasso.with(activity)
                        .load(imgs[5])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv6);
                break;
            // With seven pictures, all rows are visible, iv7 starts row three, and iv8 and iv9 are
            // hidden.
            case 7:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.VISIBLE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.VISIBLE);
                iv7.setVisibility(View.VISIBLE);
                iv8.setVisibility(View.GONE);
                iv9.setVisibility(View.GONE);
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                Picasso.with(activity)
                        .load(imgs[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv2);
                Picasso.with(activity)
                        .load(imgs[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv3);
                Picasso.with(activity)
                        .load(imgs[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv4);
                Picasso.with(activity)
                        .load(imgs[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv5);
                Picasso.with(activity)
                        .load(imgs[5])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv6);
                Picasso.with(activity)
                        .load(imgs[6])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv7);
                break;
            // With eight pictures, only iv9 is hidden.
            case 8:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.VISIBLE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.VISIBLE);
                iv7.setVisibility(View.VISIBLE);
                iv8.setVisibility(View.VISIBLE);
                iv9.setVisibility(View.GONE);
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                Picasso.with(activity)
                        .load(imgs[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv2);
                Picasso.with(activity)
                        .load(imgs[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv3);
                Picasso.with(activity)
                        .load(imgs[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv4);
                Picasso.with(activity)
                        .load(imgs[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv5);
                Picasso.with(activity)
                        .load(imgs[5])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv6);
                Picasso.with(activity)
                        .load(imgs[6])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv7);
                Picasso.with(activity)
                        .load(imgs[7])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv8);
                break;
            // Nine pictures fill every cell; imgs[8] is the highest index the switch reads.
            case 9:
                ll1.setVisibility(View.VISIBLE);
                ll2.setVisibility(View.VISIBLE);
                ll3.setVisibility(View.VISIBLE);

                iv1.setVisibility(View.VISIBLE);
                iv2.setVisibility(View.VISIBLE);
                iv3.setVisibility(View.VISIBLE);
                iv4.setVisibility(View.VISIBLE);
                iv5.setVisibility(View.VISIBLE);
                iv6.setVisibility(View.VISIBLE);
                iv7.setVisibility(View.VISIBLE);
                iv8.setVisibility(View.VISIBLE);
                iv9.setVisibility(View.VISIBLE);
                Picasso.with(activity)
                        .load(imgs[0])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv1);
                Picasso.with(activity)
                        .load(imgs[1])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv2);
                Picasso.with(activity)
                        .load(imgs[2])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv3);
                Picasso.with(activity)
                        .load(imgs[3])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv4);
                Picasso.with(activity)
                        .load(imgs[4])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv5);
                Picasso.with(activity)
                        .load(imgs[5])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv6);
                Picasso.with(activity)
                        .load(imgs[6])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv7);
                Picasso.with(activity)
                        .load(imgs[7])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv8);
                Picasso.with(activity)
                        .load(imgs[8])
                        .placeholder(R.mipmap.common_imgnull_src)
                        .fit()
                        .centerCrop()
                        .error(R.mipmap.common_imgnull_src)
                        .into(iv9);
                break;
        }
        // The click listeners keep references to activity and imgList for as long as this view
        // lives.
        return header;
    }
    /**
     * Starts BrowseImgAy with the full ImagesBean list under "images" and the tapped index under
     * "pagerShow". ImagesBean must be Parcelable for putParcelableArrayListExtra to accept the
     * list.
     */
    private void startToBrowseImgAy( Activity activity,ArrayList<ImagesBean> mImageUrls, int pagerShow) {
        Intent intent = new Intent(activity, BrowseImgAy.class);
        intent.putParcelableArrayListExtra("images",mImageUrls);
        intent.putExtra("pagerShow",pagerShow);
        // Launches from the activity given to initHeader, so the browser opens on top of it.
        activity.startActivity(intent);

    }
}
