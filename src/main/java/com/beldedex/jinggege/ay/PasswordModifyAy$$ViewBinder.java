/*
 * Connects PasswordModifyAy to its layout. bind looks up each required view in source by id and
 * casts it into the matching field of target. It also puts debounced click listeners on the back
 * and confirm buttons, and these pass the tapped view to target.onClick. unbind only nulls the
 * five view fields, so it belongs after bind.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class PasswordModifyAy$$ViewBinder<T extends PasswordModifyAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so every bound id must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.view_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.view_top, "field 'mTopRl'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.edit_pwd_old, "field 'mOldEdit'");
    target.mOldEdit = finder.castView(view, R.id.edit_pwd_old, "field 'mOldEdit'");
    view = finder.findRequiredView(source, R.id.edit_pwd_new, "field 'mNewEdit'");
    target.mNewEdit = finder.castView(view, R.id.edit_pwd_new, "field 'mNewEdit'");
    view = finder.findRequiredView(source, R.id.edit_pwd_verify, "field 'mVerifyEdit'");
    target.mVerifyEdit = finder.castView(view, R.id.edit_pwd_verify, "field 'mVerifyEdit'");
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a burst of taps on the back button
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners set in bind stay attached to the views; only the activity's references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.mTopRl = null;
    target.mTitleTv = null;
    target.mOldEdit = null;
    target.mNewEdit = null;
    target.mVerifyEdit = null;
  }
}
