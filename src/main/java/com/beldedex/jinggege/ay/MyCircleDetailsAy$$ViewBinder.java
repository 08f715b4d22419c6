/*
 * Fills the five view fields of a MyCircleDetailsAy from its layout by resource id, casting each
 * view to its field's type, and routes clicks on the back and send buttons to the activity's
 * onClick. unbind clears those fields so the activity no longer holds the views.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.SListView;

public class MyCircleDetailsAy$$ViewBinder<T extends MyCircleDetailsAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = finder.castView(view, R.id.slv_content, "field 'mSlv'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'mComRl'");
    target.mComRl = finder.castView(view, R.id.rl_comment, "field 'mComRl'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'mCommentEdit'");
    target.mCommentEdit = finder.castView(view, R.id.edit_comment, "field 'mCommentEdit'");
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    // The debouncing listener drops a click that follows the previous one too quickly, so a double
    // tap on send calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTopRl = null;
    target.mTitleTv = null;
    target.mSlv = null;
    target.mComRl = null;
    target.mCommentEdit = null;
  }
}
