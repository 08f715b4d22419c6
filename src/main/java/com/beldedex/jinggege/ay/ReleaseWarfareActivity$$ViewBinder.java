/*
 * Connects a ReleaseWarfareActivity to its layout. bind looks up each view by id and casts it into
 * the matching field of target, and six of those ids also get a click listener that forwards to
 * target.onClick. unbind clears the same eleven fields again. The source must already hold the
 * inflated layout, because every lookup is required and fails when its id is absent; the quoted
 * description passed with each lookup names the field or method for that failure message.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ReleaseWarfareActivity$$ViewBinder<T extends ReleaseWarfareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, so each setOnClickListener below attaches to the
    // view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a fast double tap reaches
    // onClick once instead of sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_winner_coin, "field 'mWinnerCoinGv'");
    target.mWinnerCoinGv = finder.castView(view, R.id.gv_winner_coin, "field 'mWinnerCoinGv'");
    view = finder.findRequiredView(source, R.id.edit_warfare_declaration, "field 'mDeclarationEt'");
    target.mDeclarationEt = finder.castView(view, R.id.edit_warfare_declaration, "field 'mDeclarationEt'");
    view = finder.findRequiredView(source, R.id.cb_wx, "field 'mWXCb'");
    target.mWXCb = finder.castView(view, R.id.cb_wx, "field 'mWXCb'");
    view = finder.findRequiredView(source, R.id.cb_qq, "field 'mQQCb'");
    target.mQQCb = finder.castView(view, R.id.cb_qq, "field 'mQQCb'");
    view = finder.findRequiredView(source, R.id.tv_wx, "field 'mWXChoosed'");
    target.mWXChoosed = finder.castView(view, R.id.tv_wx, "field 'mWXChoosed'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'mQQChoosed'");
    target.mQQChoosed = finder.castView(view, R.id.tv_qq, "field 'mQQChoosed'");
    view = finder.findRequiredView(source, R.id.tv_warfare_confirm, "field 'mConfirmTv' and method 'onClick'");
    target.mConfirmTv = finder.castView(view, R.id.tv_warfare_confirm, "field 'mConfirmTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nomoney_balance, "field 'mNoMoneyBalanceTv'");
    target.mNoMoneyBalanceTv = finder.castView(view, R.id.tv_nomoney_balance, "field 'mNoMoneyBalanceTv'");
    view = finder.findRequiredView(source, R.id.rl_nomoney, "field 'mNoMoneyRl' and method 'onClick'");
    target.mNoMoneyRl = finder.castView(view, R.id.rl_nomoney, "field 'mNoMoneyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids have no field, only a click route, so unbind below has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_nomoney_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nomoney_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; the click listeners
    // attached in bind are not removed here.
    target.mTitleTv = null;
    target.mRightBtn = null;
    target.mWinnerCoinGv = null;
    target.mDeclarationEt = null;
    target.mWXCb = null;
    target.mQQCb = null;
    target.mWXChoosed = null;
    target.mQQChoosed = null;
    target.mConfirmTv = null;
    target.mNoMoneyBalanceTv = null;
    target.mNoMoneyRl = null;
  }
}
