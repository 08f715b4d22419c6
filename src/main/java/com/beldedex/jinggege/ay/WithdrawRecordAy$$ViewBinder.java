/*
 * Connects the withdrawal history screen's views to a WithdrawRecordAy instance. bind fills the
 * title, top bar and list fields and forwards debounced clicks on imb_left to target.onClick;
 * unbind clears those three fields again.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class WithdrawRecordAy$$ViewBinder<T extends WithdrawRecordAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = finder.castView(view, R.id.slv_content, "field 'mSlv'");
    // The back button has no field, only the click listener.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mSlv = null;
  }
}
