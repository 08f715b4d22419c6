/*
 * Wires BindPhoneActivity to its layout for ButterKnife. bind finds each required view in source
 * by id, casts it into the matching activity field, and routes clicks on the clean, code, next and
 * back views to the activity's single onClick, where a switch on the view id picks the action.
 * unbind clears the same six fields afterwards.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mPhoneEdit'");
    target.mPhoneEdit = finder.castView(view, R.id.edit_phone, "field 'mPhoneEdit'");
    view = finder.findRequiredView(source, R.id.edit_code, "field 'mCodeEdit'");
    target.mCodeEdit = finder.castView(view, R.id.edit_code, "field 'mCodeEdit'");
    // The description names both the field and the method because this one lookup serves both
    // bindings. The same View is then reused to attach the click listener.
    view = finder.findRequiredView(source, R.id.imb_clean, "field 'mCleanImb' and method 'onClick'");
    target.mCleanImb = finder.castView(view, R.id.imb_clean, "field 'mCleanImb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_code, "field 'mCodeBtn' and method 'onClick'");
    target.mCodeBtn = finder.castView(view, R.id.btn_code, "field 'mCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBindBtn' and method 'onClick'");
    target.mBindBtn = finder.castView(view, R.id.btn_next, "field 'mBindBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button gets only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, leaving the click listeners on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mPhoneEdit = null;
    target.mCodeEdit = null;
    target.mCleanImb = null;
    target.mCodeBtn = null;
    target.mBindBtn = null;
  }
}
