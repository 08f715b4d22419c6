/*
 * Feeds a fixed list of ImageViews to a pager as a carousel that wraps around. With two or more
 * images the page count is effectively endless, and each position maps back to an image by modulo.
 * destroyItem leaves pages attached, so each image is taken off its old parent just before it is
 * added again. A tap reports the image's index to AdapterClick, if one is set.
 */
package com.beldedex.jinggege.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Description 轮播图adapter
 */

public class ImageAdapter extends PagerAdapter {
    private ArrayList<ImageView> viewlist;
    private AdapterClick mClick;

    public void setClick(AdapterClick click) {
        mClick = click;
    }

    public ImageAdapter(ArrayList<ImageView> viewlist) {
        this.viewlist = viewlist;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (viewlist != null && viewlist.size() > 1) {
            // Several images give Integer.MAX_VALUE pages, one image gives one page, and a null or
            // empty list gives none.
            count = Integer.MAX_VALUE;
        } else if (viewlist != null && viewlist.size() == 1) {
            count = 1;
        }
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Maps a page to an image. For example, 3 images at position 7 give 7 % 3 = 1.
        int finalPosition = position % viewlist.size();
        if (finalPosition < 0) {
            finalPosition = finalPosition + viewlist.size();
        }
        ImageView view = viewlist.get(finalPosition);
        ViewParent vp = view.getParent();
        // A view can have only one parent, so it is removed from its old one before addView.
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }

        container.addView(view);
        final int finalPosition1 = finalPosition;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClick != null)
                    mClick.click(finalPosition1);
            }
        });
        return view;
    }

    public interface AdapterClick {
        void click(int position);
    }
}
