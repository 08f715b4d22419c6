/*
 * Connects ShareInviteActivity to its layout. bind looks up each required view in source by id,
 * casts it into the matching activity field, and attaches click listeners that send the back
 * button and the two share rows to the single onClick method. unbind clears the view fields again.
 * If a view is absent or has the wrong type, findRequiredView and castView throw, and the error
 * names the quoted field or method.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ShareInviteActivity$$ViewBinder<T extends com.beldedex.jinggege.ay.ShareInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_male_content, "field 'mMaleContentTv'");
    target.mMaleContentTv = finder.castView(view, R.id.tv_male_content, "field 'mMaleContentTv'");
    view = finder.findRequiredView(source, R.id.tv_girl_content, "field 'mGirlContentTv'");
    target.mGirlContentTv = finder.castView(view, R.id.tv_girl_content, "field 'mGirlContentTv'");
    view = finder.findRequiredView(source, R.id.ll_male_content, "field 'mMaleContentLl'");
    target.mMaleContentLl = finder.castView(view, R.id.ll_male_content, "field 'mMaleContentLl'");
    view = finder.findRequiredView(source, R.id.ll_girl_content, "field 'mGirlContentLl'");
    target.mGirlContentLl = finder.castView(view, R.id.ll_girl_content, "field 'mGirlContentLl'");
    view = finder.findRequiredView(source, R.id.slv_content, "field 'mSlv'");
    target.mSlv = finder.castView(view, R.id.slv_content, "field 'mSlv'");
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that follow an accepted click too closely, so a
    // quick double tap on the back button or a share row calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sharewx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shareqq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are reset to null. The click listeners stay attached to their views
   * and still hold target.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mMaleContentTv = null;
    target.mGirlContentTv = null;
    target.mMaleContentLl = null;
    target.mGirlContentLl = null;
    target.mSlv = null;
  }
}
