/*
 * Wires the views of the nickname/signature edit screen to the activity's fields. It also sends
 * clicks on the save and back buttons to the activity's single onClick, which tells them apart by
 * view id. bind must run before the activity reads any of the four fields, and unbind sets them
 * back to null.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ModifyNickOrIntruductionAy$$ViewBinder<T extends ModifyNickOrIntruductionAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    // The save button is both stored in a field and given a click listener, so its lookup
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
    // DebouncingOnClickListener ignores a repeat click that comes in right after the first, so a
    // quick double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_modif_content, "field 'mModifContentEt'");
    target.mModifContentEt = finder.castView(view, R.id.et_modif_content, "field 'mModifContentEt'");
    view = finder.findRequiredView(source, R.id.tv_modif_tips, "field 'mModifTipsTv'");
    target.mModifTipsTv = finder.castView(view, R.id.tv_modif_tips, "field 'mModifTipsTv'");
    // The back button gets a listener but no field, which is why unbind has nothing to clear for
    // it.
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
    target.mRightBtn = null;
    target.mModifContentEt = null;
    target.mModifTipsTv = null;
  }
}
