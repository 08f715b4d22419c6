/*
 * Connects PayAy's layout to its fields and its click handling. bind looks up twelve views by id
 * and casts each one into the matching PayAy field. It also attaches a debouncing click listener
 * to eight views, and every one of those listeners forwards to the single target.onClick, which
 * then switches on the view id. unbind clears the same twelve fields but leaves the listeners on
 * their views. bind has to run after the activity's content view is set, because every lookup is
 * required.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PayAy$$ViewBinder<T extends PayAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source view, so every id here must exist in the layout. castView then casts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    view = finder.findRequiredView(source, R.id.tv_zf_info, "field 'mZfInfoTv'");
    target.mZfInfoTv = finder.castView(view, R.id.tv_zf_info, "field 'mZfInfoTv'");
    view = finder.findRequiredView(source, R.id.tv_zf_money, "field 'mZfMoneyTv'");
    target.mZfMoneyTv = finder.castView(view, R.id.tv_zf_money, "field 'mZfMoneyTv'");
    view = finder.findRequiredView(source, R.id.tv_zfb, "field 'mZfbTv'");
    target.mZfbTv = finder.castView(view, R.id.tv_zfb, "field 'mZfbTv'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'mWxTv'");
    target.mWxTv = finder.castView(view, R.id.tv_wx, "field 'mWxTv'");
    view = finder.findRequiredView(source, R.id.tv_pay_failhint, "field 'mPayFailHintTv'");
    target.mPayFailHintTv = finder.castView(view, R.id.tv_pay_failhint, "field 'mPayFailHintTv'");
    // This container is both stored in a field and made clickable. PayAy.onClick hides the
    // overlays and finishes when it is tapped, so a tap anywhere on the failure overlay closes the
    // page.
    view = finder.findRequiredView(source, R.id.rl_payfail, "field 'mPayFailRl' and method 'onClick'");
    target.mPayFailRl = finder.castView(view, R.id.rl_payfail, "field 'mPayFailRl'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_paysuccess, "field 'mPaySuccessRl' and method 'onClick'");
    target.mPaySuccessRl = finder.castView(view, R.id.rl_paysuccess, "field 'mPaySuccessRl'");
    // PayAy.onClick has no case for this id, so this listener does nothing except make the success
    // overlay consume taps instead of passing them to the views below it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_loadingtitle, "field 'mPayLoadingTv'");
    target.mPayLoadingTv = finder.castView(view, R.id.tv_pay_loadingtitle, "field 'mPayLoadingTv'");
    view = finder.findRequiredView(source, R.id.view_pay_loadinghint, "field 'mPayLoadingView'");
    target.mPayLoadingView = finder.castView(view, R.id.view_pay_loadinghint, "field 'mPayLoadingView'");
    view = finder.findRequiredView(source, R.id.rl_payloading, "field 'mPayLoadingRl' and method 'onClick'");
    target.mPayLoadingRl = finder.castView(view, R.id.rl_payloading, "field 'mPayLoadingRl'");
    // As with the success overlay, onClick has no matching case, so the loading overlay only
    // absorbs taps while a payment is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views get no field, only the click listener. The back button, the two
    // payment-method rows and the two overlay buttons all route into onClick.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zfb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_guide_pay_failclose, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay_successcomplete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the twelve fields are nulled; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mZfInfoTv = null;
    target.mZfMoneyTv = null;
    target.mZfbTv = null;
    target.mWxTv = null;
    target.mPayFailHintTv = null;
    target.mPayFailRl = null;
    target.mPaySuccessRl = null;
    target.mPayLoadingTv = null;
    target.mPayLoadingView = null;
    target.mPayLoadingRl = null;
  }
}
