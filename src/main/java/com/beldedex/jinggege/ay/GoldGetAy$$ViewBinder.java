/*
 * Connects GoldGetAy's title, header and coin-balance views, its back button and its seven
 * recharge buttons to the layout through ButterKnife's ViewBinder contract. bind fetches each view
 * by id from the source and casts the three displayed ones into the target's fields. Each button
 * gets a debouncing listener that forwards the tap to the target's onClick, which tells the
 * buttons apart by id. unbind clears only the three fields.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class GoldGetAy$$ViewBinder<T extends GoldGetAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    view = finder.findRequiredView(source, R.id.tv_gold, "field 'mGoldTv'");
    target.mGoldTv = finder.castView(view, R.id.tv_gold, "field 'mGoldTv'");
    // The buttons are required lookups but are kept in no field. Adding a tier needs a lookup here
    // and a matching case in onClick.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    // A tap that follows another too closely is dropped, which keeps a double tap from opening the
    // payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay18, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay68, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay128, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the 588 button is registered before the 268 one. The order has no effect, because
    // onClick switches on the id.
    view = finder.findRequiredView(source, R.id.btn_pay588, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay268, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay3298, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pay998, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mGoldTv = null;
  }
}
