package com.sytavio.carrier.components.common.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.net.RetrofitManager;

/**
 * A web page under the title bar, loaded with the app's request headers. An empty title shows the
 * page's own title. Back goes back in the page history first; the title bar's back leaves.
 * WebView settings and link handling follow ProtocolActivity.
 */
public class WebViewActivity extends BaseTitleActivity {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView mWebView;
    private ProgressBar mProgressBar;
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
        mProgressBar = findViewById(R.id.progress_bar);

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
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                updateTitle(view.getTitle());
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                updateTitle(title);
            }
        });
    }

    /**
     * Only when no title was given. A title that is empty or contained in the URL (a bare address
     * or file name) is not shown.
     */
    private void updateTitle(String title) {
        if (!titleFromPage || TextUtils.isEmpty(title)) {
            return;
        }
        String url = mWebView.getUrl();
        if (url != null && url.contains(title)) {
            return;
        }
        setTitle(title);
    }

    /**
     * As ProtocolActivity: http, https and file stay in the WebView; other schemes open through
     * ACTION_VIEW when some app handles them and are otherwise dropped.
     */
    private boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return true;
        }
        switch (scheme.toLowerCase()) {
            case "https":
            case "http":
            case "file":
                return false;
            default:
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                return true;
        }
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
