/*
 * Binds a ZfbBillSeeAy to its inflated layout. bind looks up five views by resource id, casts each
 * to its field's type and stores it, then puts a click handler on imb_left that forwards to
 * target.onClick. findRequiredView fails with the quoted description if an id is absent, and
 * castView fails on a wrong view type. unbind clears the five fields but leaves the click listener
 * on its view.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ZfbBillSeeAy$$ViewBinder<T extends ZfbBillSeeAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_hint1, "field 'mHint1'");
    target.mHint1 = finder.castView(view, R.id.tv_hint1, "field 'mHint1'");
    view = finder.findRequiredView(source, R.id.tv_hint2, "field 'mHint2'");
    target.mHint2 = finder.castView(view, R.id.tv_hint2, "field 'mHint2'");
    view = finder.findRequiredView(source, R.id.tv_hint3, "field 'mHint3'");
    target.mHint3 = finder.castView(view, R.id.tv_hint3, "field 'mHint3'");
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, so a quick double tap on the back button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTopRl = null;
    target.mTitleTv = null;
    target.mHint1 = null;
    target.mHint2 = null;
    target.mHint3 = null;
  }
}
