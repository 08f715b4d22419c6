/*
 * Binds the payment screen's views to PayOrderActivity's fields and routes its clicks to that
 * activity. bind runs against the inflated layout: each view is found by ID, cast to its field's
 * type and assigned, and nine views get listeners that all forward to the single target.onClick,
 * which tells them apart by view ID. unbind nulls the same seventeen fields so the activity stops
 * holding its views; the listeners stay attached to the views themselves.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.RadiusImageView;

public class PayOrderActivity$$ViewBinder<T extends PayOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Goes through every ID in a fixed order, reusing the local view variable, so a view that is
   * both a field and clickable is given its listener right after its field is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time, with a message quoting the field name, if the layout
    // has no view with this ID, so a missing or renamed ID in the layout breaks binding before the
    // activity runs.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_game_type, "field 'mGameTypeTv'");
    target.mGameTypeTv = finder.castView(view, R.id.tv_game_type, "field 'mGameTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_game_date, "field 'mGameDateTv'");
    target.mGameDateTv = finder.castView(view, R.id.tv_game_date, "field 'mGameDateTv'");
    view = finder.findRequiredView(source, R.id.tv_game_time, "field 'mGameTimeTv'");
    target.mGameTimeTv = finder.castView(view, R.id.tv_game_time, "field 'mGameTimeTv'");
    view = finder.findRequiredView(source, R.id.tv_game_addr, "field 'mGameAddrTv'");
    target.mGameAddrTv = finder.castView(view, R.id.tv_game_addr, "field 'mGameAddrTv'");
    view = finder.findRequiredView(source, R.id.tv_game_total, "field 'mGameTotalTv'");
    target.mGameTotalTv = finder.castView(view, R.id.tv_game_total, "field 'mGameTotalTv'");
    // The commit button is both a field and a click source, so the description names both for the
    // error message.
    view = finder.findRequiredView(source, R.id.btn_commit_order, "field 'mCommitOrderTv' and method 'onClick'");
    target.mCommitOrderTv = finder.castView(view, R.id.btn_commit_order, "field 'mCommitOrderTv'");
    // DebouncingOnClickListener drops a second click that arrives before the first one finishes
    // being handled, which keeps a double tap from submitting the order twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_wx, "field 'mWXCb'");
    target.mWXCb = finder.castView(view, R.id.cb_wx, "field 'mWXCb'");
    view = finder.findRequiredView(source, R.id.cb_zfb, "field 'mZFBCb'");
    target.mZFBCb = finder.castView(view, R.id.cb_zfb, "field 'mZFBCb'");
    view = finder.findRequiredView(source, R.id.iv_pay_avatar, "field 'mPayAvatarRiv'");
    target.mPayAvatarRiv = finder.castView(view, R.id.iv_pay_avatar, "field 'mPayAvatarRiv'");
    view = finder.findRequiredView(source, R.id.tv_pay_nickname, "field 'mPayNickTv'");
    target.mPayNickTv = finder.castView(view, R.id.tv_pay_nickname, "field 'mPayNickTv'");
    view = finder.findRequiredView(source, R.id.rl_game_addr, "field 'mGameAddrRl'");
    target.mGameAddrRl = finder.castView(view, R.id.rl_game_addr, "field 'mGameAddrRl'");
    view = finder.findRequiredView(source, R.id.tv_pay_failhint, "field 'mPayFailHintTv'");
    target.mPayFailHintTv = finder.castView(view, R.id.tv_pay_failhint, "field 'mPayFailHintTv'");
    // The fail panel's click closes the screen through the activity's onClick.
    view = finder.findRequiredView(source, R.id.rl_payfail, "field 'mPayFailRl' and method 'onClick'");
    target.mPayFailRl = finder.castView(view, R.id.rl_payfail, "field 'mPayFailRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_paysuccess, "field 'mPaySuccessRl' and method 'onClick'");
    target.mPaySuccessRl = finder.castView(view, R.id.rl_paysuccess, "field 'mPaySuccessRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_pay_loadingtitle, "field 'mPayLoadingTv'");
    target.mPayLoadingTv = finder.castView(view, R.id.tv_pay_loadingtitle, "field 'mPayLoadingTv'");
    // The loading panel has no branch of its own in the activity's onClick and lands in its
    // default case, but having a listener makes the panel clickable, so it takes the taps made on
    // its area.
    view = finder.findRequiredView(source, R.id.rl_payloading, "field 'mPayLoadingRl' and method 'onClick'");
    target.mPayLoadingRl = finder.castView(view, R.id.rl_payloading, "field 'mPayLoadingRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The views from here on are click sources only, with no field, so nothing for them is cleared
    // in unbind.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_zfb, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_wx, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.imb_guide_pay_failclose, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay_successcomplete, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears exactly the fields bind assigned; any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mGameTypeTv = null;
    target.mGameDateTv = null;
    target.mGameTimeTv = null;
    target.mGameAddrTv = null;
    target.mGameTotalTv = null;
    target.mCommitOrderTv = null;
    target.mWXCb = null;
    target.mZFBCb = null;
    target.mPayAvatarRiv = null;
    target.mPayNickTv = null;
    target.mGameAddrRl = null;
    target.mPayFailHintTv = null;
    target.mPayFailRl = null;
    target.mPaySuccessRl = null;
    target.mPayLoadingTv = null;
    target.mPayLoadingRl = null;
  }
}
