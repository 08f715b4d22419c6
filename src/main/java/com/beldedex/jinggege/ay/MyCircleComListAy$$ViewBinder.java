/*
 * Connects the comment-list screen's title, list and top bar to its fields, and makes the back
 * button call the target's no-argument onClick through a debouncing listener; unbind clears the
 * three fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.SListView;

public class MyCircleComListAy$$ViewBinder<T extends MyCircleComListAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: a missing id fails with an error quoting the description string.
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = (View) finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = (SListView) finder.castView(view, R.id.slv_content, "field 'mSlv'");
    view = (View) finder.findRequiredView(source, R.id.view_top, "field 'mTopRl'");
    target.mTopRl = (RelativeLayout) finder.castView(view, R.id.view_top, "field 'mTopRl'");
    view = (View) finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is forwarded without the view, because the target's handler takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mSlv = null;
    target.mTopRl = null;
  }
}
