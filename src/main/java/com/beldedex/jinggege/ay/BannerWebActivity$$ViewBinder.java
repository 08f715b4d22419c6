/*
 * Connects a BannerWebActivity to its layout by finding the title text and web view by id and
 * casting them into the target's fields. It gives the back view a debounced click listener that
 * calls the target's onClick. unbind nulls the two view fields; the back view has no field to
 * clear.
 */
package com.beldedex.jinggege.ay;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.beldedex.jinggege.R;

public class BannerWebActivity$$ViewBinder<T extends BannerWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTv'");
        target.mTitleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'mTitleTv'");
        view = (View) finder.findRequiredView(source, R.id.wv_banner, "field 'mWebView'");
        target.mWebView = (WebView) finder.castView(view, R.id.wv_banner, "field 'mWebView'");
        view = (View) finder.findRequiredView(source, R.id.imb_left, "method 'onClick'");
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
        target.mWebView = null;
    }
}
