/*
 * Binds the news screen's title text and WebView fields, and routes taps on the back button
 * through a debounced listener to the activity's onClick.
 */
package com.beldedex.jinggege.ay;

import android.view.View;

import com.beldedex.jinggege.R;

public class NewsWebViewActivity$$ViewBinder<T extends com.beldedex.jinggege.ay.NewsWebViewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.wv_news, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.wv_news, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mWebView = null;
  }
}
