/*
 * Connects the gift screen's annotated fields and its click handler to the layout through
 * ButterKnife's ViewBinder contract. bind looks up each view by resource id in the given source
 * and casts the displayed ones into the matching fields on the target. Every clickable view gets a
 * debouncing listener that forwards the tap to the target's single onClick method, which tells
 * views apart by id. unbind clears only the eight view fields, and the listeners set during bind
 * stay on the views.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class GiveGiftAy$$ViewBinder<T extends GiveGiftAy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so binding fails if the layout lacks any of these ids, and the quoted
   * text names the field or method in that failure. The one view variable is reused for every
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    view = finder.findRequiredView(source, R.id.gv_gift, "field 'mGiftGv'");
    target.mGiftGv = finder.castView(view, R.id.gv_gift, "field 'mGiftGv'");
    view = finder.findRequiredView(source, R.id.iv_gift_give, "field 'mGiftGiveIv'");
    target.mGiftGiveIv = finder.castView(view, R.id.iv_gift_give, "field 'mGiftGiveIv'");
    view = finder.findRequiredView(source, R.id.tv_gift_give, "field 'mGiftGiveTv'");
    target.mGiftGiveTv = finder.castView(view, R.id.tv_gift_give, "field 'mGiftGiveTv'");
    // This view is both stored in a field and clickable, so one lookup serves both the cast and
    // the listener, and its description names both.
    view = finder.findRequiredView(source, R.id.rl_gift_verify, "field 'mGiftGiveVerifyRl' and method 'onClick'");
    target.mGiftGiveVerifyRl = finder.castView(view, R.id.rl_gift_verify, "field 'mGiftGiveVerifyRl'");
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nomoney_balance, "field 'mNoMoneyBalanceTv'");
    target.mNoMoneyBalanceTv = finder.castView(view, R.id.tv_nomoney_balance, "field 'mNoMoneyBalanceTv'");
    view = finder.findRequiredView(source, R.id.rl_nomoney, "field 'mNoMoneyRl' and method 'onClick'");
    target.mNoMoneyRl = finder.castView(view, R.id.rl_nomoney, "field 'mNoMoneyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are only clickable and are kept in no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_giftgive_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_giftgive_ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_nomoney_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nomoney_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields makes the target drop its references to the views; the click listeners are
   * not removed.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mGiftGv = null;
    target.mGiftGiveIv = null;
    target.mGiftGiveTv = null;
    target.mGiftGiveVerifyRl = null;
    target.mNoMoneyBalanceTv = null;
    target.mNoMoneyRl = null;
  }
}
