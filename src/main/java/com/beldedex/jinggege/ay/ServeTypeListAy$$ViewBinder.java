/*
 * Binds the views of the ServeTypeListAy layout to that activity's fields and click handler. bind
 * looks up each required view by id, casts it into the matching target field, and routes clicks on
 * the status text and the left button to the target's onClick. unbind clears the four fields
 * again.
 */
package com.beldedex.jinggege.ay;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.MSwipeRefreshLayout;

public class ServeTypeListAy$$ViewBinder<T extends ServeTypeListAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // each of these views must exist.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_apply_status, "field 'mApplyStatusTv' and method 'onClick'");
    target.mApplyStatusTv = finder.castView(view, R.id.tv_apply_status, "field 'mApplyStatusTv'");
    // The debouncing listener drops clicks that follow right after one already handled, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msrl_content, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.msrl_content, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recylerview, "field 'mApplyServeRv'");
    target.mApplyServeRv = finder.castView(view, R.id.recylerview, "field 'mApplyServeRv'");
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
    // Only the fields are cleared; the click listeners stay attached to their views.
    target.mTitleTv = null;
    target.mApplyStatusTv = null;
    target.mSwipeRefreshLayout = null;
    target.mApplyServeRv = null;
  }
}
