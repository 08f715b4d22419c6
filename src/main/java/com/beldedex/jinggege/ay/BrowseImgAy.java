/*
 * Shows a swipeable, full-screen gallery of images passed in through the intent, starting at a
 * given index and displaying a "current/total" counter. initData reads the list, the start index
 * and an optional pair of size suffixes, then installs BrowseImageAdapter. The adapter inflates
 * one zoomable image page per position and loads its URL with Picasso after swapping the suffix.
 * onPageSelected keeps the counter in step as the user swipes, and tapping an image closes the
 * screen.
 */
package com.beldedex.jinggege.ay;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.bean.ImagesBean;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.ToastUtils;
import com.beldedex.jinggege.widget.TouchImageView;

import java.util.List;

public class BrowseImgAy extends BaseAy implements ViewPager.OnPageChangeListener {
    @Bind(R.id.vp_browse_image_content)
    ViewPager mContentVp;
    @Bind(R.id.tv_browse_image_pager)
    TextView mPagerTv;
    private List<ImagesBean> mImages;
    /**
     * Intent extra keys read in initData: IMAGES holds the parcelable image list and PAGER_SHOW
     * the zero-based index of the first page to show.
     */
    public static final String IMAGES = "images";//获取相关的图片集合
    public static final String PAGER_SHOW = "pagerShow";//显示第几个
    /**
     * FORMER_SIZE and SHOW_SIZE give the substring to find in each image URL and its replacement.
     * When absent they default to "_400x400" and "", so "a_400x400.jpg" loads as "a.jpg".
     */
    public static final String FORMER_SIZE = "former_size";//以前尺寸
    public static final String SHOW_SIZE = "show_size";//显示尺寸
    private BrowseImageAdapter mImageAdapter;
    private int pager = 0;
    private String mFormerSize = "";//尺寸
    private String mShowSize = "";//显示尺寸


    public class BrowseImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns zero until initData has set the list.
            return mImages == null ? 0 : mImages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are identified by their own root view, which is what instantiateItem returns.
            return arg0.equals(arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, final int position,
                                Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is freshly inflated, and destroyItem removes it from the pager once it
            // leaves the retained range.
            View view = getLayoutInflater().inflate(R.layout.adapter_browse_image, null);
            final TouchImageView imageView = (TouchImageView) view.findViewById(R.id.iv_image_item);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The spinner stays visible until Picasso reports success or error, and both callbacks
            // hide it. The error path also sets the fallback image and shows a toast.
            final ProgressBar loadingPb = (ProgressBar) view.findViewById(R.id.pb_image_loading);
            Loger.debug("BrowseImgAy---:" + mImages.get(position).getmUrl().replace(mFormerSize, mShowSize));
            Picasso.with(BrowseImgAy.this).load(mImages.get(position).getmUrl().replace(mFormerSize, mShowSize))
                    .placeholder(R.mipmap.common_imgnull_src)
                    .error(R.mipmap.common_imgnull_src).into(imageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    loadingPb.setVisibility(View.GONE);
                    Picasso.with(BrowseImgAy.this).load(mImages.get(position).getmUrl().replace(mFormerSize, mShowSize))
                            .placeholder(R.mipmap.common_imgnull_src)
                            .error(R.mipmap.common_imgnull_src).into(imageView);
                }

                @Override
                public void onError() {
                    loadingPb.setVisibility(View.GONE);
                    imageView.setImageResource(R.mipmap.common_imgnull_src);
                    ToastUtils.show(BrowseImgAy.this, "加载失败");
                }
            });
            imageView.setMaxZoom(4f);
            ((ViewPager) container).addView(view, 0);

            return view;
        }
    }

    @Override
    public void setView() {
        setContentView(R.layout.ay_browse_image);
    }

    @Override
    public void initWidget() {
        // Keeps up to four pages on each side of the current one attached, so nearby pages do not
        // reload when the user swipes back to them.
        mContentVp.setOffscreenPageLimit(4);
        mContentVp.setOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        mImages = getIntent().getParcelableArrayListExtra(IMAGES);
        pager = getIntent().getIntExtra(PAGER_SHOW, -1);
        // A missing or empty list, or a missing index (which defaults to -1), closes the activity
        // before any adapter is set.
        if (mImages == null || mImages.size() == 0 || pager < 0) {
            this.finish();
            return;
        }
        mFormerSize = getIntent().getStringExtra(FORMER_SIZE);
        if (mFormerSize == null) {
            mFormerSize = "_400x400";
        }
        mShowSize = getIntent().getStringExtra(SHOW_SIZE);
        if (mShowSize == null) {
            mShowSize = "";
        }
        mImageAdapter = new BrowseImageAdapter();
        mContentVp.setAdapter(mImageAdapter);
        if (pager >= 0) {
            // The counter is 1-based: a start index of 0 with 5 images reads "1/5".
            mPagerTv.setText((pager + 1) + "/" + mImages.size());
            mContentVp.setCurrentItem(pager);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Tracks the selected page so the counter follows each swipe.
        pager = arg0;
        mPagerTv.setText((pager + 1) + "/" + mImages.size());
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }
}
