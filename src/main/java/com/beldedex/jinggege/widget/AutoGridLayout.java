/*
 * Supplies the image loading and click handling that NineGridLayout calls. A single image is
 * fetched as a bitmap and its view is sized before the bitmap is shown. Several images are loaded
 * straight into their views with Picasso. A tap opens BrowseImgAy with every URL and the tapped
 * index.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.ay.BrowseImgAy;
import com.beldedex.jinggege.bean.ImagesBean;

import java.util.ArrayList;
import java.util.List;

public class AutoGridLayout extends NineGridLayout {

    protected static final int MAX_W_H_RATIO = 3;

    /**
     * Kept in a field because Picasso holds a Target only weakly. A Target held only in a local
     * variable could be garbage-collected before the bitmap arrives, and the image would then
     * never be set.
     */
    private Target mOneImageTarget;

    public AutoGridLayout(Context context) {
        super(context);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean displayOneImage(final RatioImageView imageView, final String url, final int parentWidth) {
        mOneImageTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int newW;
                int newH;

                // 单张图片固定为父宽度的三分之一
                newW = parentWidth / 3;
                newH = parentWidth / 3;

                // With parentWidth 900 the view becomes 300 by 300, whatever shape the bitmap has.
                setOneImageLayoutParams(imageView, newW, newH);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.with(mContext).load(url).placeholder(R.mipmap.common_imgnull_src).error(R.mipmap.common_imgnull_src).into(mOneImageTarget);
        return false;
    }

    @Override
    protected void displayImage(RatioImageView imageView, String url) {

        // fit makes Picasso wait for the view's measured size, and centerCrop then scales and
        // crops the image to fill that size.
        Picasso.with(mContext).load(url)
                .placeholder(R.mipmap.common_imgnull_src)
                .error(R.mipmap.common_imgnull_src)
                .centerCrop()
                .fit()
                .into(imageView);
    }

    @Override
    protected void onClickImage(int i, String url, List<String> urlList) {
        // Wraps each URL in an ImagesBean in the same order, so index i still points at the tapped
        // image.
        List<ImagesBean> list = new ArrayList<>();
        for (String s : urlList) {
            ImagesBean imagesBean = new ImagesBean();
            imagesBean.setmUrl(s);
            list.add(imagesBean);
        }
        Intent intent = new Intent(mContext, BrowseImgAy.class);
        // The cast only satisfies the method signature. ImagesBean must be Parcelable for the
        // intent to carry the list.
        intent.putParcelableArrayListExtra("images", (ArrayList<? extends Parcelable>) list);
        // Passes the tapped position under "pagerShow", next to the image list.
        intent.putExtra("pagerShow", i);
        mContext.startActivity(intent);

    }
}
