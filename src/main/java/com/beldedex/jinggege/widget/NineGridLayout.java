/*
 * Images are created only once the width is known. setUrlList fills at once if the view already
 * has a width. Otherwise it sets mPending, and onLayout posts fill() after the first layout that
 * has a width. fill() adds up to nine RatioImageView children sized to one cell. onMeasure and
 * onLayout then place them by index in rows of columns() cells. Subclasses load the images and
 * handle clicks.
 */
package com.beldedex.jinggege.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beldedex.jinggege.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine images in rows of three (four images make two rows of two). A single image
 * is sized by displayOneImage: when it returns false, the subclass sizes it later through
 * setOneImageLayoutParams; when true, it takes one grid cell. Tapping an image calls onClickImage.
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    protected Context mContext;
    private final int mSpacing;
    /**
     * Held by reference, so later edits by the caller show up in onClickImage.
     */
    private List<String> mUrlList = new ArrayList<>();
    /**
     * True while a list is waiting for the view to have a width.
     */
    private boolean mPending;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mSpacing = DensityUtils.dip2px(context, 3);
    }

    public void setUrlList(List<String> urlList) {
        mUrlList = urlList;
        // Old images are removed at once, even when filling is deferred.
        removeAllViews();
        if (getWidth() > 0) fill();
        else mPending = true;
    }

    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        imageView.setLayoutParams(new LayoutParams(width, height));
    }

    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);

    private void fill() {
        mPending = false;
        // Extra URLs are dropped: with 12 URLs only the first nine show.
        int count = Math.min(mUrlList.size(), MAX_COUNT);
        // At a width of 1000 px and density 3, spacing is 9 px and each cell is (1000 - 18) / 3 =
        // 327.
        int cell = cellSize(getWidth());
        for (int i = 0; i < count; i++) {
            final int position = i;
            final String url = mUrlList.get(i);
            RatioImageView iv = new RatioImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, url, mUrlList);
                }
            });
            if (count == 1) {
                // Added at zero size first so the view is already a child when displayOneImage
                // receives it; a subclass returning false sets the real size later.
                addView(iv, new LayoutParams(0, 0));
                // True means the single image becomes one square grid cell.
                if (displayOneImage(iv, url, getWidth())) iv.setLayoutParams(new LayoutParams(cell, cell));
            } else {
                addView(iv, new LayoutParams(cell, cell));
                displayImage(iv, url);
            }
        }
    }

    private int cellSize(int width) {
        // One row holds three cells and two gaps; the division rounds down.
        return (width - 2 * mSpacing) / 3;
    }

    private int columns() {
        // Four images form a 2x2 grid; every other count uses three columns.
        return getChildCount() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            // Children are measured exactly at their layout-param size, never from the parent's
            // spec.
            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
            // Height counts the first child of each row plus the gap between rows: five images of
            // 327 px with a 9 px gap give 327 + 9 + 327 = 663.
            if (i % columns == 0) height += (i == 0 ? 0 : mSpacing) + child.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only a pending list together with a real width triggers the deferred fill.
        if (mPending && r - l > 0) {
            // The width is known only now; the images are added after this layout pass.
            post(new Runnable() {
                @Override
                public void run() {
                    // Rechecked because setUrlList may already have filled the view, or another
                    // posted run may have, before this runs.
                    if (mPending) fill();
                }
            });
            // No children are placed on this pass; fill() then triggers a new measure and layout.
            return;
        }
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Uses each child's own measured size, so index 4 in three 327 px columns lands at
            // left 336, top 336, and a custom-sized single image sits at 0,0.
            int left = (i % columns) * (child.getMeasuredWidth() + mSpacing);
            int top = (i / columns) * (child.getMeasuredHeight() + mSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
