/*
 * Binds VisitorActivity's title text and SListView fields by id and forwards back-button clicks,
 * through a debouncing listener, to the activity's onClick. unbind clears only the two fields,
 * since the back button holds none.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class VisitorActivity$$ViewBinder<T extends VisitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // castView casts to the field's declared type, so slv_content in the layout must be an
    // SListView for binding to succeed.
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = finder.castView(view, R.id.slv_content, "field 'mSlv'");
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
    target.mSlv = null;
  }
}
