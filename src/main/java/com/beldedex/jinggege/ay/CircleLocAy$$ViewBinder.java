/*
 * Binds CircleLocAy's title, place list and location-failure bar to its fields. The failure bar
 * and the back button (imb_left) get debouncing click listeners that forward to target.onClick,
 * which tells them apart by view id. unbind clears only the three fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class CircleLocAy$$ViewBinder<T extends CircleLocAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.lv_location_contentg, "field 'mContentLv'");
    target.mContentLv = finder.castView(view, R.id.lv_location_contentg, "field 'mContentLv'");
    // The failure bar is both stored and made clickable, because tapping it starts a new location
    // attempt.
    view = finder.findRequiredView(source, R.id.ll_loc_fail, "field 'mLocFailLl' and method 'onClick'");
    target.mLocFailLl = finder.castView(view, R.id.ll_loc_fail, "field 'mLocFailLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field and is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mContentLv = null;
    target.mLocFailLl = null;
  }
}
