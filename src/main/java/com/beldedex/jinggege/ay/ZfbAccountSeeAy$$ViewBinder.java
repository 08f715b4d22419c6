/*
 * Connects the Alipay account help screen's views to a ZfbAccountSeeAy instance. bind looks up the
 * top bar, the title and both hint views by id, casts each into the matching field of target, and
 * forwards debounced clicks on imb_left to target.onClick. findRequiredView throws if the layout
 * lacks any of these ids. unbind clears all four fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ZfbAccountSeeAy$$ViewBinder<T extends ZfbAccountSeeAy> implements ButterKnife.ViewBinder<T> {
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
    // The back button has no field; only its listener is kept, on the view itself.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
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
  }
}
