package com.sytavio.carrier.components.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.net.RetrofitManager;

/**
 * A web page under the title bar, loaded with the app's request headers. An empty title shows the
 * page's own title. Back goes back in the page history first; the title bar's back leaves.
 * WebView settings follow ProtocolActivity.
 */
public class WebViewActivity extends BaseTitleActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView mWebView;
    private boolean titleFromPage;

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        mWebView = findViewById(R.id.web_view);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleFromPage = TextUtils.isEmpty(title);
        setTitle(titleFromPage ? "" : title);

        initWebView();
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            // The headers go with this request only, as in ProtocolActivity.
            mWebView.loadUrl(url, RetrofitManager.getInstance().getHeaders());
        }
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        // Pages such as the contract signing page run scripts.
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // Links open in this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleFromPage) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onClickTitleLeft() {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
