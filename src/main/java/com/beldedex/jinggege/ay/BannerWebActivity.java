/*
 * Shows the web page whose address arrives in the banner_url intent extra, inside an in-app
 * WebView with JavaScript turned on. Followed links load in the same WebView. Both the title-bar
 * back view and the hardware back key step back through its history before leaving the screen.
 */
package com.beldedex.jinggege.ay;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.base.BaseAy;
import com.beldedex.jinggege.util.Loger;

public class BannerWebActivity extends BaseAy {
    @Bind(R.id.tv_title)
    TextView mTitleTv;//标题
    @Bind(R.id.wv_banner)
    WebView mWebView;

    String newsUrl = "";

    @Override
    public void setView() {
        setContentView(R.layout.activity_banner_web);
    }

    @Override
    public void initWidget() {
        mTitleTv.setText("banner");

        // Without a non-empty banner_url the activity closes at once and no page is loaded.
        if (TextUtils.isEmpty(getIntent().getStringExtra("banner_url"))) {
            Loger.debug("---- newsUrl 为null");
            finish();
        } else {
            newsUrl = getIntent().getStringExtra("banner_url");
            Loger.debug("----:" + newsUrl);

            //设置支持javascript
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            //加载url
            mWebView.loadUrl(newsUrl);
            //覆盖webview的客户端
            mWebView.setWebViewClient(new WebViewClient() {
                // Loading the url here and returning true keeps every followed link inside this
                // WebView.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //使用webview加载网页；
                    view.loadUrl(url);
                    return true;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                // Page titles are ignored, so the title bar keeps the fixed text "banner".
                @Override
                public void onReceivedTitle(WebView view, String title) {

                }
            });
        }
    }


    @Override
    public void initData() {

    }

    @OnClick(R.id.imb_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imb_left:
                // Steps back one page while history remains, and closes the screen only from the
                // first page.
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
        //捕获返回键，如果不写会直接跳出浏览器
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
