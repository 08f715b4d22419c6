/*
 * Binds BrowseImgAy's view pager and its page counter text to their fields by id for ButterKnife,
 * and clears both fields in unbind; neither view gets a click listener.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import butterknife.ButterKnife;

import com.beldedex.jinggege.R;

public class BrowseImgAy$$ViewBinder<T extends BrowseImgAy> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_browse_image_content, "field 'mContentVp'");
    target.mContentVp = finder.castView(view, R.id.vp_browse_image_content, "field 'mContentVp'");
    view = finder.findRequiredView(source, R.id.tv_browse_image_pager, "field 'mPagerTv'");
    target.mPagerTv = finder.castView(view, R.id.tv_browse_image_pager, "field 'mPagerTv'");
  }

  @Override public void unbind(T target) {
    target.mContentVp = null;
    target.mPagerTv = null;
  }
}
