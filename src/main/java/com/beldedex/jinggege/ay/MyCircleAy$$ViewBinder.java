/*
 * Connects the views of the own-posts screen to its fields and its click handler. bind finds each
 * required view by id, casts it into the matching field, and gives five views a debouncing
 * listener that forwards every click to the single onClick(View). unbind clears the three fields
 * again and leaves the listeners in place.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.SListView;

public class MyCircleAy$$ViewBinder<T extends MyCircleAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error quoting the description string if the id is absent from the
    // inflated layout, so the layout must contain every id used here.
    view = (View) finder.findRequiredView(source, R.id.iv_comment_dot, "field 'mRedDotIv'");
    target.mRedDotIv = (ImageView) finder.castView(view, R.id.iv_comment_dot, "field 'mRedDotIv'");
    view = (View) finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = (SListView) finder.castView(view, R.id.slv_content, "field 'mSlv'");
    // The delete panel is stored as a field and is also clickable, so taps on its backdrop reach
    // onClick, which closes it.
    view = (View) finder.findRequiredView(source, R.id.rl_delete, "field 'mDeleteRl' and method 'onClick'");
    target.mDeleteRl = (RelativeLayout) finder.castView(view, R.id.rl_delete, "field 'mDeleteRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views only get a listener, and no field is kept for them.
    view = (View) finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_deletecancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_deleteok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRedDotIv = null;
    target.mSlv = null;
    target.mDeleteRl = null;
  }
}
