/*
 * Connects each view this conversation screen's layout needs to a field of a ConversationActivity,
 * and sends every click on those views to that activity's single onClick method. bind looks up
 * each id in the source, casts the view to the field's type and stores it. Some views also get a
 * click listener that calls target.onClick. The top bar's left button and the buttons of the retry
 * and balance panels get only a listener and are never stored. unbind clears every stored field,
 * so the binder holds no views once the activity is done with them.
 */
package com.beldedex.jinggege.im.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ConversationActivity$$ViewBinder<T extends ConversationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched: from an activity it searches the window, from a
   * view it searches that view's subtree. The quoted description of each lookup appears only in
   * the error raised when a view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Two steps per field: findRequiredView fails at once if the layout lacks the id, and castView
    // fails if the view is not the field's declared type. So a layout edit that drops or retypes
    // one of these views makes bind throw rather than leave a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.ic_game_type, "field 'mGameTypeIv'");
    target.mGameTypeIv = finder.castView(view, R.id.ic_game_type, "field 'mGameTypeIv'");
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'mGameNameTv'");
    target.mGameNameTv = finder.castView(view, R.id.tv_game_name, "field 'mGameNameTv'");
    view = finder.findRequiredView(source, R.id.tv_game_price, "field 'mGamePriceTv'");
    target.mGamePriceTv = finder.castView(view, R.id.tv_game_price, "field 'mGamePriceTv'");
    view = finder.findRequiredView(source, R.id.tv_comments_date, "field 'mCommentsDateTv'");
    target.mCommentsDateTv = finder.castView(view, R.id.tv_comments_date, "field 'mCommentsDateTv'");
    view = finder.findRequiredView(source, R.id.tv_comments_round, "field 'mCommentsRoundTv'");
    target.mCommentsRoundTv = finder.castView(view, R.id.tv_comments_round, "field 'mCommentsRoundTv'");
    view = finder.findRequiredView(source, R.id.ll_order_time, "field 'mOrderTimeLl'");
    target.mOrderTimeLl = finder.castView(view, R.id.ll_order_time, "field 'mOrderTimeLl'");
    // This view is both stored and clickable, so its description names the field and the method.
    // The listener is set on the same view object that was just stored.
    view = finder.findRequiredView(source, R.id.tv_order_complete, "field 'mOrderCompleteTv' and method 'onClick'");
    target.mOrderCompleteTv = finder.castView(view, R.id.tv_order_complete, "field 'mOrderCompleteTv'");
    // Every listener forwards to the one target.onClick, so the activity must switch on
    // view.getId() to tell the clicked views apart. The debouncing base class drops a second tap
    // that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_state, "field 'mOrderStateTv' and method 'onClick'");
    target.mOrderStateTv = finder.castView(view, R.id.tv_order_state, "field 'mOrderStateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_order_state, "field 'mOrderStateIv'");
    target.mOrderStateIv = finder.castView(view, R.id.iv_order_state, "field 'mOrderStateIv'");
    view = finder.findRequiredView(source, R.id.iv_gift_bt, "field 'mGiftIV' and method 'onClick'");
    target.mGiftIV = finder.castView(view, R.id.iv_gift_bt, "field 'mGiftIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right, "field 'mRightIV' and method 'onClick'");
    target.mRightIV = finder.castView(view, R.id.iv_right, "field 'mRightIV'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The field name differs from the layout id here (mTopOrderRl against rl_default), so renaming
    // either one needs both the binding and the layout checked.
    view = finder.findRequiredView(source, R.id.rl_default, "field 'mTopOrderRl'");
    target.mTopOrderRl = finder.castView(view, R.id.rl_default, "field 'mTopOrderRl'");
    view = finder.findRequiredView(source, R.id.rl_wafare, "field 'mTopWafareRl'");
    target.mTopWafareRl = finder.castView(view, R.id.rl_wafare, "field 'mTopWafareRl'");
    view = finder.findRequiredView(source, R.id.tv_wafare_game_coin, "field 'mWafareCoinTv'");
    target.mWafareCoinTv = finder.castView(view, R.id.tv_wafare_game_coin, "field 'mWafareCoinTv'");
    view = finder.findRequiredView(source, R.id.tv_wafare_game_area, "field 'mWafareAreaTv'");
    target.mWafareAreaTv = finder.castView(view, R.id.tv_wafare_game_area, "field 'mWafareAreaTv'");
    view = finder.findRequiredView(source, R.id.tv_wafare_one, "field 'mWafareOneTv' and method 'onClick'");
    target.mWafareOneTv = finder.castView(view, R.id.tv_wafare_one, "field 'mWafareOneTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wafare_two, "field 'mWafareTwoTv' and method 'onClick'");
    target.mWafareTwoTv = finder.castView(view, R.id.tv_wafare_two, "field 'mWafareTwoTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wafare_three, "field 'mWafareThreeTv' and method 'onClick'");
    target.mWafareThreeTv = finder.castView(view, R.id.tv_wafare_three, "field 'mWafareThreeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Panel containers are only stored, with no listener, so taps on them reach onClick only
    // through the clickable child views bound below.
    view = finder.findRequiredView(source, R.id.rl_try_wafare, "field 'mTryWafareRl'");
    target.mTryWafareRl = finder.castView(view, R.id.rl_try_wafare, "field 'mTryWafareRl'");
    view = finder.findRequiredView(source, R.id.tv_nomoney_balance, "field 'mNoMoneyBalanceTv'");
    target.mNoMoneyBalanceTv = finder.castView(view, R.id.tv_nomoney_balance, "field 'mNoMoneyBalanceTv'");
    view = finder.findRequiredView(source, R.id.rl_nomoney, "field 'mNoMoneyRl' and method 'onClick'");
    target.mNoMoneyRl = finder.castView(view, R.id.rl_nomoney, "field 'mNoMoneyRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // From here on, views are looked up only so a listener can be set on them. No field keeps
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_try_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.imb_nomoney_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_nomoney_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Nulls exactly the fields bind assigned. It does not remove click listeners, and a listener
   * still holds target until its view is released. Any field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mGameTypeIv = null;
    target.mGameNameTv = null;
    target.mGamePriceTv = null;
    target.mCommentsDateTv = null;
    target.mCommentsRoundTv = null;
    target.mOrderTimeLl = null;
    target.mOrderCompleteTv = null;
    target.mOrderStateTv = null;
    target.mOrderStateIv = null;
    target.mGiftIV = null;
    target.mRightIV = null;
    target.mTopOrderRl = null;
    target.mTopWafareRl = null;
    target.mWafareCoinTv = null;
    target.mWafareAreaTv = null;
    target.mWafareOneTv = null;
    target.mWafareTwoTv = null;
    target.mWafareThreeTv = null;
    target.mTryWafareRl = null;
    target.mNoMoneyBalanceTv = null;
    target.mNoMoneyRl = null;
  }
}
