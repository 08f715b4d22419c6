/*
 * Shows one news page in a WebView, taking the page address from the news_id intent extra and
 * closing at once if it is empty. Links open inside the same WebView, so both the on-screen back
 * button and the hardware back key step back through its history first and only leave the activity
 * when no history remains.
 */
package com.beldedex.jinggege.ay;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.util.Loger;

/**
 * 资讯页面
 */
public class NewsWebViewActivity extends BaseAy {

    @Bind(R.id.tv_title)
    TextView mTitleTv;
    @Bind(R.id.wv_news)
    WebView mWebView;
    String newsUrl = "";


    @Override
    public void setView() {
        setContentView(R.layout.activity_news_web_view);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText("竞哥哥资讯");
        // The news_id extra is used directly as the URL to load, and TextUtils.isEmpty treats a
        // missing extra and an empty one alike.
        if (TextUtils.isEmpty(getIntent().getStringExtra("news_id"))) {
            Loger.debug("---- newsUrl 为null");
            finish();
        } else {
            newsUrl = getIntent().getStringExtra("news_id");
            Loger.debug("----:" + newsUrl);
            mWebView.getSettings().setJavaScriptEnabled(true);//支持js
            mWebView.loadUrl(newsUrl);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    // Loading the link in this view and returning true keeps navigation inside the
                    // app and builds the history that canGoBack relies on.
                    view.loadUrl(url);
                    return true;
                }

            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                // Left empty, so page titles never replace the fixed title set above.
                @Override
                public void onReceivedTitle(WebView view, String title) {
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.imb_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:     //返回
                // The title-bar back button goes back one page when it can and closes the screen
                // only on the first page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();

                } else {
                    finish();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key is consumed only when there is history to go back to; otherwise
        // the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
