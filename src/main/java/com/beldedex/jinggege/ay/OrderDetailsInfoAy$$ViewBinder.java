/*
 * Connects the order-details screen to its layout. bind looks up each required view by its
 * resource id, casts it to the field's type and stores it in the matching field of the target
 * activity. For five ids (the comment row, both bottom buttons, the back button and the send
 * button) it also attaches a click listener that forwards to the target's single onClick method.
 * unbind later sets every stored view field back to null.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.hl.flowtag.FlowTagLayout;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.widget.RadiusImageView;
import com.beldedex.jinggege.widget.RatingBarView;

/**
 * T is bounded by OrderDetailsInfoAy, so the package-level view fields of that activity can be
 * assigned here directly without reflection.
 */
public class OrderDetailsInfoAy$$ViewBinder<T extends OrderDetailsInfoAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call fails when the id is absent
    // from source, and the quoted description names the field or method in that error.
    View view;
    // Each pair of lines looks the view up and then casts it to the field's declared type, such as
    // TextView or RadiusImageView.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.ay_order_details_info_ay, "field 'mAllOrderInfoRl'");
    target.mAllOrderInfoRl = finder.castView(view, R.id.ay_order_details_info_ay, "field 'mAllOrderInfoRl'");
    view = finder.findRequiredView(source, R.id.tv_details_avatar, "field 'mAvatarIv'");
    target.mAvatarIv = finder.castView(view, R.id.tv_details_avatar, "field 'mAvatarIv'");
    view = finder.findRequiredView(source, R.id.tv_details_nickname, "field 'mNickNameTv'");
    target.mNickNameTv = finder.castView(view, R.id.tv_details_nickname, "field 'mNickNameTv'");
    view = finder.findRequiredView(source, R.id.tv_order_price, "field 'mOrderPriceTv'");
    target.mOrderPriceTv = finder.castView(view, R.id.tv_order_price, "field 'mOrderPriceTv'");
    view = finder.findRequiredView(source, R.id.iv_game_ic, "field 'mGameIconIv'");
    target.mGameIconIv = finder.castView(view, R.id.iv_game_ic, "field 'mGameIconIv'");
    view = finder.findRequiredView(source, R.id.tv_game_name, "field 'mGameNameTv'");
    target.mGameNameTv = finder.castView(view, R.id.tv_game_name, "field 'mGameNameTv'");
    view = finder.findRequiredView(source, R.id.tv_order_date, "field 'mOrderDateTv'");
    target.mOrderDateTv = finder.castView(view, R.id.tv_order_date, "field 'mOrderDateTv'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mOrderTimeTv'");
    target.mOrderTimeTv = finder.castView(view, R.id.tv_order_time, "field 'mOrderTimeTv'");
    view = finder.findRequiredView(source, R.id.custom_ratingbar, "field 'mCustomRatingBar'");
    target.mCustomRatingBar = finder.castView(view, R.id.custom_ratingbar, "field 'mCustomRatingBar'");
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'mCommentEt'");
    target.mCommentEt = finder.castView(view, R.id.edit_comment, "field 'mCommentEt'");
    view = finder.findRequiredView(source, R.id.ll_comment_all, "field 'mCommentLl'");
    target.mCommentLl = finder.castView(view, R.id.ll_comment_all, "field 'mCommentLl'");
    view = finder.findRequiredView(source, R.id.ll_custom_ratingbar, "field 'mCustomCommentLl'");
    target.mCustomCommentLl = finder.castView(view, R.id.ll_custom_ratingbar, "field 'mCustomCommentLl'");
    view = finder.findRequiredView(source, R.id.tv_order_status_tips, "field 'mOrderStatusTips'");
    target.mOrderStatusTips = finder.castView(view, R.id.tv_order_status_tips, "field 'mOrderStatusTips'");
    view = finder.findRequiredView(source, R.id.tv_custom_ratingbar, "field 'mRatingBarTips'");
    target.mRatingBarTips = finder.castView(view, R.id.tv_custom_ratingbar, "field 'mRatingBarTips'");
    // This description names both a field and a method, because the comment row is stored in a
    // field and also receives clicks.
    view = finder.findRequiredView(source, R.id.rl_order_comments, "field 'mOrderCommentRl' and method 'onClick'");
    target.mOrderCommentRl = finder.castView(view, R.id.rl_order_comments, "field 'mOrderCommentRl'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs onClick once. The view passed in is the tapped view, and onClick
    // switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_comment, "field 'mOrderCommentTv'");
    target.mOrderCommentTv = finder.castView(view, R.id.tv_order_comment, "field 'mOrderCommentTv'");
    view = finder.findRequiredView(source, R.id.tv_order_replay, "field 'mOrderReplayTv'");
    target.mOrderReplayTv = finder.castView(view, R.id.tv_order_replay, "field 'mOrderReplayTv'");
    view = finder.findRequiredView(source, R.id.tv_toreplay, "field 'mToReplayTv'");
    target.mToReplayTv = finder.castView(view, R.id.tv_toreplay, "field 'mToReplayTv'");
    // The left and right buttons are bound the same way as the comment row: stored in a field and
    // routed to the same onClick.
    view = finder.findRequiredView(source, R.id.tv_order_button_left, "field 'mOrderLeftTv' and method 'onClick'");
    target.mOrderLeftTv = finder.castView(view, R.id.tv_order_button_left, "field 'mOrderLeftTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_button_right, "field 'mOrderRightTv' and method 'onClick'");
    target.mOrderRightTv = finder.castView(view, R.id.tv_order_button_right, "field 'mOrderRightTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ftl_order_tag, "field 'mOrderTagftl'");
    target.mOrderTagftl = finder.castView(view, R.id.ftl_order_tag, "field 'mOrderTagftl'");
    // The back and send buttons are only wired for clicks and get no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the view fields that bind assigned. After this call the activity must not touch
   * those fields until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mAllOrderInfoRl = null;
    target.mAvatarIv = null;
    target.mNickNameTv = null;
    target.mOrderPriceTv = null;
    target.mGameIconIv = null;
    target.mGameNameTv = null;
    target.mOrderDateTv = null;
    target.mOrderTimeTv = null;
    target.mCustomRatingBar = null;
    target.mCommentEt = null;
    target.mCommentLl = null;
    target.mCustomCommentLl = null;
    target.mOrderStatusTips = null;
    target.mRatingBarTips = null;
    target.mOrderCommentRl = null;
    target.mOrderCommentTv = null;
    target.mOrderReplayTv = null;
    target.mToReplayTv = null;
    target.mOrderLeftTv = null;
    target.mOrderRightTv = null;
    target.mOrderTagftl = null;
  }
}
