/*
 * Wires LoginActivity's views and click handlers through Butter Knife. bind looks up each required
 * view in source, stores five of them in the activity's fields and gives ten views a click
 * listener that forwards to target.onClick. unbind clears the five stored fields. bind must run
 * before the activity touches those fields, and unbind after it is done with them.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

/**
 * T is bounded by LoginActivity so the binder can write the activity's package-visible fields
 * directly and call its onClick.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails when its id is missing from source; the quoted description
   * names the field or method in that failure, and castView converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.edit_phone, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.edit_pwd, "field 'mPwdEdit'");
    target.mPwdEdit = finder.castView(view, R.id.edit_pwd, "field 'mPwdEdit'");
    // This view is both stored in a field and given a click listener, so one lookup serves both
    // and the description names both uses.
    view = finder.findRequiredView(source, R.id.imb_show, "field 'mShowImb' and method 'onClick'");
    target.mShowImb = finder.castView(view, R.id.imb_show, "field 'mShowImb'");
    // DebouncingOnClickListener drops a click that follows too closely on another, then hands the
    // view to the activity's shared onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_clean, "field 'mCleanImb' and method 'onClick'");
    target.mCleanImb = finder.castView(view, R.id.imb_clean, "field 'mCleanImb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // From here on the ids get only a click listener; the views are not kept in fields, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forgetpwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wechat_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_register, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_password, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five stored references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mPhoneEdit = null;
    target.mPwdEdit = null;
    target.mShowImb = null;
    target.mCleanImb = null;
  }
}
