/*
 * ButterKnife binder for AppExplainAy: it looks up the vp_content view, casts it to ViewPager into
 * mVp, and clears mVp on unbind.
 */
package com.beldedex.jinggege.ay;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.beldedex.jinggege.R;

public class AppExplainAy$$ViewBinder<T extends com.beldedex.jinggege.ay.AppExplainAy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout without vp_content fails here.
    view = finder.findRequiredView(source, R.id.vp_content, "field 'mVp'");
    target.mVp = finder.<ViewPager>castView(view, R.id.vp_content, "field 'mVp'");
  }

  @Override
  public void unbind(T target) {
    target.mVp = null;
  }
}
