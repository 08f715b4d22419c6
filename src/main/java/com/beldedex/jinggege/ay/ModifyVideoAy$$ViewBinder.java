/*
 * Binds the video edit screen's title, save button, preview image and progress bar to the
 * activity. Clicks on save, the preview image and back all go to its one onClick, which switches
 * on view id. unbind clears the four stored views.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class ModifyVideoAy$$ViewBinder<T extends ModifyVideoAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onClick'");
    target.mRightBtn = finder.castView(view, R.id.btn_right, "field 'mRightBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Tapping the preview image goes through the same onClick as the save button, and the id
    // decides whether the picker opens or the upload starts.
    view = finder.findRequiredView(source, R.id.iv_auth_video, "field 'mAuthVideoIv' and method 'onClick'");
    target.mAuthVideoIv = finder.castView(view, R.id.iv_auth_video, "field 'mAuthVideoIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressPb'");
    target.mProgressPb = finder.castView(view, R.id.progressBar, "field 'mProgressPb'");
    // findRequiredView fails on a missing view, so the layout must contain imb_left even though no
    // field keeps it.
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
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
    target.mRightBtn = null;
    target.mAuthVideoIv = null;
    target.mProgressPb = null;
  }
}
