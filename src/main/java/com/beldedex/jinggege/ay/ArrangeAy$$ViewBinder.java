/*
 * Binds the booking screen's views and click handlers to an ArrangeAy instance, and clears those
 * references again. bind looks up each required view by id in the source, casts it into the
 * matching field of the target, and for five ids installs a debouncing click listener. Every
 * listener forwards to the same target.onClick, which picks its action from the clicked view's id.
 * unbind nulls the twelve view fields but leaves the listeners attached to the views.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ArrangeAy$$ViewBinder<T extends com.beldedex.jinggege.ay.ArrangeAy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a description naming the field or method, which ButterKnife
   * puts in its error when the id is missing from the source layout; castView then assigns the
   * view to the field's declared type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.iv_arrange_avatar, "field 'mUserIv'");
    target.mUserIv = finder.castView(view, R.id.iv_arrange_avatar, "field 'mUserIv'");
    view = finder.findRequiredView(source, R.id.tv_arrange_nickname, "field 'mNickNameTv'");
    target.mNickNameTv = finder.castView(view, R.id.tv_arrange_nickname, "field 'mNickNameTv'");
    view = finder.findRequiredView(source, R.id.tv_game_type, "field 'mGameTypeTv'");
    target.mGameTypeTv = finder.castView(view, R.id.tv_game_type, "field 'mGameTypeTv'");
    view = finder.findRequiredView(source, R.id.tv_game_date, "field 'mGameDateTv'");
    target.mGameDateTv = finder.castView(view, R.id.tv_game_date, "field 'mGameDateTv'");
    view = finder.findRequiredView(source, R.id.tv_game_addr, "field 'mGameAddrTv'");
    target.mGameAddrTv = finder.castView(view, R.id.tv_game_addr, "field 'mGameAddrTv'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'mFeeTv'");
    target.mFeeTv = finder.castView(view, R.id.tv_fee, "field 'mFeeTv'");
    view = finder.findRequiredView(source, R.id.tv_total_cost, "field 'mTotalCostTv'");
    target.mTotalCostTv = finder.castView(view, R.id.tv_total_cost, "field 'mTotalCostTv'");
    view = finder.findRequiredView(source, R.id.edit_demand, "field 'mDemandEt'");
    target.mDemandEt = finder.castView(view, R.id.edit_demand, "field 'mDemandEt'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'mTotalTv'");
    target.mTotalTv = finder.castView(view, R.id.tv_total, "field 'mTotalTv'");
    // The address row is both stored in a field and given a click listener, so one lookup serves
    // both purposes; its description names both for the missing-view error.
    view = finder.findRequiredView(source, R.id.rl_addr, "field 'mAddrRl' and method 'onClick'");
    target.mAddrRl = finder.castView(view, R.id.rl_addr, "field 'mAddrRl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ay_arrange, "field 'mArrangeLayout'");
    target.mArrangeLayout = finder.castView(view, R.id.ay_arrange, "field 'mArrangeLayout'");
    // From here on, the views are looked up only to attach listeners and are not kept in fields.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_game_type, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_game_date, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_commit_auth_info, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the stored view fields are released here, so the target no longer holds those views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mUserIv = null;
    target.mNickNameTv = null;
    target.mGameTypeTv = null;
    target.mGameDateTv = null;
    target.mGameAddrTv = null;
    target.mFeeTv = null;
    target.mTotalCostTv = null;
    target.mDemandEt = null;
    target.mTotalTv = null;
    target.mAddrRl = null;
    target.mArrangeLayout = null;
  }
}
