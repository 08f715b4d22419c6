/*
 * Binds an OrderCenterAy layout to the activity. bind looks up the title text, the list and the
 * right button by id and stores them in the target's fields. Clicks on the right button and on the
 * left image button go to the target's onClick through debouncing listeners. unbind clears only
 * the three fields and leaves the listeners on the views.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class OrderCenterAy$$ViewBinder<T extends OrderCenterAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = finder.castView(view, R.id.slv_content, "field 'mSlv'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mSlv = null;
    target.mRightBtn = null;
  }
}
