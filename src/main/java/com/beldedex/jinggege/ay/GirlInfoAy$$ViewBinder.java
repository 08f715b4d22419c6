/*
 * Connects the detail screen's views to fields on its activity and sends their clicks to the
 * activity's onClick. bind finds each required view by id in source and casts it into the matching
 * field. For five ids it also attaches a DebouncingOnClickListener that calls target.onClick.
 * unbind sets the seven fields back to null. The ids, fields and click targets mirror the @Bind
 * and @OnClick annotations on the activity, so a change on one side must be made on the other as
 * well.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class GirlInfoAy$$ViewBinder<T extends GirlInfoAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, which throws when the id is not present in source. Every
    // id listed here must therefore exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'mTopRl'");
    target.mTopRl = finder.castView(view, R.id.layout_top, "field 'mTopRl'");
    // rl_right is both a stored field and a click target. The same view receives its listener
    // right after it is cast into mShareRl.
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mShareRl' and method 'onClick'");
    target.mShareRl = finder.castView(view, R.id.rl_right, "field 'mShareRl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = finder.castView(view, R.id.slv_content, "field 'mSlv'");
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'mAttentionIv'");
    target.mAttentionIv = finder.castView(view, R.id.iv_attention, "field 'mAttentionIv'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'mAttentionTv'");
    target.mAttentionTv = finder.castView(view, R.id.tv_attention, "field 'mAttentionTv'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'mBottomLl'");
    target.mBottomLl = finder.castView(view, R.id.ll_bottom, "field 'mBottomLl'");
    // The last four ids are click-only and no field holds them, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_attention, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTitleTv = null;
    target.mTopRl = null;
    target.mShareRl = null;
    target.mSlv = null;
    target.mAttentionIv = null;
    target.mAttentionTv = null;
    target.mBottomLl = null;
  }
}
