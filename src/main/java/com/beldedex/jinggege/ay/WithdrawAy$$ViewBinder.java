/*
 * Connects the withdrawal screen's views to a WithdrawAy instance. bind looks up each view by
 * resource id in source, casts it into the matching field of target, and gives five views a
 * debounced click listener that forwards to target.onClick, so one switch in WithdrawAy handles
 * every button. unbind clears the same ten fields. bind has to run after the layout holding these
 * ids is in place, because findRequiredView throws when an id is not found.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class WithdrawAy$$ViewBinder<T extends WithdrawAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    // The description string names both the field and the click method, so an error for a missing
    // view says what depended on it.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled, so a
    // fast double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.tv_balance, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.edit_money, "field 'mMoneyEdit'");
    target.mMoneyEdit = finder.castView(view, R.id.edit_money, "field 'mMoneyEdit'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'mNameEdit'");
    target.mNameEdit = finder.castView(view, R.id.edit_name, "field 'mNameEdit'");
    view = finder.findRequiredView(source, R.id.edit_account, "field 'mAccountEdit'");
    target.mAccountEdit = finder.castView(view, R.id.edit_account, "field 'mAccountEdit'");
    view = finder.findRequiredView(source, R.id.tv_explain1, "field 'mExplain1'");
    target.mExplain1 = finder.castView(view, R.id.tv_explain1, "field 'mExplain1'");
    view = finder.findRequiredView(source, R.id.tv_explain2, "field 'mExplain2'");
    target.mExplain2 = finder.castView(view, R.id.tv_explain2, "field 'mExplain2'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'mWithdrawBtn' and method 'onClick'");
    target.mWithdrawBtn = finder.castView(view, R.id.btn_withdraw, "field 'mWithdrawBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This view, like ll_zfb_bill and imb_account below, only gets a listener; WithdrawAy has no
    // field for it.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_zfb_bill, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imb_account, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views, which still hold a
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.mTopRl = null;
    target.mRightBtn = null;
    target.mTitleTv = null;
    target.mBalanceTv = null;
    target.mMoneyEdit = null;
    target.mNameEdit = null;
    target.mAccountEdit = null;
    target.mExplain1 = null;
    target.mExplain2 = null;
    target.mWithdrawBtn = null;
  }
}
