/*
 * Wires the comment details screen's views to its fields and sends its back and send button taps
 * to the screen's onClick, using ButterKnife's Finder on the given source. bind must run before
 * the screen uses any bound field. unbind only clears the five view fields; the click listeners
 * set in bind stay on their views.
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

public class OthersCircleDetailsAy$$ViewBinder<T extends OthersCircleDetailsAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // every layout id used here must exist in the bound layout.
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
    // DebouncingOnClickListener suppresses a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share one handler, and target.onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are released here; the listeners added in bind are not removed.
    target.mTopRl = null;
    target.mTitleTv = null;
    target.mSlv = null;
    target.mComRl = null;
    target.mCommentEdit = null;
  }
}
