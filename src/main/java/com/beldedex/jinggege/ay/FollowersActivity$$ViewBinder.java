/*
 * Binds FollowersActivity's title text and refreshable list into its fields. Debounced clicks on
 * the left image button are routed to the activity's onClick. unbind nulls both fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.SListView;

public class FollowersActivity$$ViewBinder<T extends FollowersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = (SListView) finder.castView(view, R.id.slv_content, "field 'mSlv'");
    // The left button keeps no field, so unbind has nothing to clear for it.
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
