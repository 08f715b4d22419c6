/*
 * Binds the wallet screen's views to the activity's fields and wires its three buttons to the
 * activity's single onClick handler. bind fills seven fields in the target, each by id lookup and
 * then a cast, and unbind clears them again. The activity's other code reads these fields, so bind
 * has to run before any of that code touches them.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import com.beldedex.jinggege.R;

public class MyWalletActivity$$ViewBinder<T extends com.beldedex.jinggege.ay.MyWalletActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into that error; castView then checks that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_my_gold_number, "field 'mGoldNumberTv'");
    target.mGoldNumberTv = finder.castView(view, R.id.tv_my_gold_number, "field 'mGoldNumberTv'");
    view = finder.findRequiredView(source, R.id.tv_convertible_gold, "field 'mConvertibleNumberTv'");
    target.mConvertibleNumberTv = finder.castView(view, R.id.tv_convertible_gold, "field 'mConvertibleNumberTv'");
    view = finder.findRequiredView(source, R.id.tv_my_cash_number, "field 'mCashNumberTv'");
    target.mCashNumberTv = finder.castView(view, R.id.tv_my_cash_number, "field 'mCashNumberTv'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = finder.castView(view, R.id.slv_content, "field 'mSlv'");
    view = finder.findRequiredView(source, R.id.rl_gold_icon, "field 'mCoinLayoutRl'");
    target.mCoinLayoutRl = finder.castView(view, R.id.rl_gold_icon, "field 'mCoinLayoutRl'");
    view = finder.findRequiredView(source, R.id.rl_cash_icon, "field 'mCashLayoutRl'");
    target.mCashLayoutRl = finder.castView(view, R.id.rl_cash_icon, "field 'mCashLayoutRl'");
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    // Each of the three button listeners uses a debounced base class, so rapid repeat taps are
    // dropped, and each passes the tapped view to target.onClick, which tells the buttons apart by
    // id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_gold_withdraw, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cash_withdraw, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the seven view fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mGoldNumberTv = null;
    target.mConvertibleNumberTv = null;
    target.mCashNumberTv = null;
    target.mSlv = null;
    target.mCoinLayoutRl = null;
    target.mCashLayoutRl = null;
  }
}
