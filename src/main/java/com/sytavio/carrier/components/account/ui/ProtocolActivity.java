/*
 * Shows an agreement page in a WebView and reports acceptance back to the caller. The accept
 * button sends the confirmation request and, on success, finishes with RESULT_OK, which
 * LoginActivity's onActivityResult waits for. Two static client classes reach the activity only
 * through a WeakReference: the WebViewClient shows and hides a spinner around page loads, sets the
 * title and hands non-web links to other apps, while the WebChromeClient handles titles, location
 * prompts and file inputs. A file input's callback waits on the chrome client until
 * onActivityResult delivers the chosen file.
 */
package com.sytavio.carrier.components.account.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.view.activity.BaseActivity;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.account.api.AccountApi;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.RetrofitManager;
import com.sytavio.carrier.net.loading.DialogSubscriber;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.ServiceFactory;

import java.lang.ref.WeakReference;

/**
 * 协议确认界面
 */
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.web_view)
    protected WebView mWebView;
    @BindView(R.id.title)
    protected TextView mTvTitle;

    /**
     * Kept so that onActivityResult can reach its pending file callback. It is set in initWebView,
     * which onCreate calls before any page loads.
     */
    private FileChooserChromeClient chromeClient;
    // 加载进度框
    private ProgressDialog progressDialog = null;

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        //启用数据库
        settings.setDatabaseEnabled(true);
        //启用缓存
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //允许DOM
        settings.setDomStorageEnabled(true);

        // Location requests still go through the per-origin prompt in FileChooserChromeClient.
        settings.setGeolocationEnabled(true);
        chromeClient = new FileChooserChromeClient(this);
        mWebView.setWebChromeClient(chromeClient);
        mWebView.setWebViewClient(new ProtocolWebViewClient(this));
    }

    /**
     * On success the result is set before finish, so the caller sees RESULT_OK. On failure the
     * base subscriber's handling runs and this screen stays open.
     */
    private void acceptProtocol() {
        ServiceFactory.getService(AccountApi.class).confirmAgreement()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new DialogSubscriber<BaseBean>(this) {
                    @Override
                    protected void onFailure(ResponseException error) {
                        super.onFailure(error);
                    }

                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> response) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private void loadPage(String url) {
        // The page request carries the headers that RetrofitManager supplies.
        mWebView.loadUrl(url, RetrofitManager.getInstance().getHeaders());
    }

    private void showLoading() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.loading));
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The title is skipped when it is empty, when the WebView is gone or has no URL yet, or when
     * it is part of the URL. In that last case a title that is merely a piece of the address, such
     * as the page's file name, is not shown.
     */
    private void updateTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (mWebView == null) {
            return;
        }
        String url = mWebView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.contains(title)) {
            return;
        }
        setTitleText(title);
    }

    private void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setTitleText(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Returns true when the WebView must not load the URL itself. Empty URLs and URLs without a
     * scheme are blocked. http, https and file URLs return false and load in place. Any other
     * scheme is handed to an app that can view it, or dropped when no app resolves it.
     */
    public boolean handleUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            return true;
        }
        Intent intent = null;
        switch (scheme.toLowerCase()) {
            case "https":
            case "http":
            case "file":
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, uri);
                break;
        }
        if (intent != null) {
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Left empty, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick
    protected void onClick(View view) {
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel calls AppUtils.clearSessionData and sets no result.
                AppUtils.clearSessionData();
                break;
            case R.id.btn_accept:
                acceptProtocol();
                break;
            default:
                break;
        }
    }

    /**
     * Hands the file chosen for a page's file input back to the page; a cancel hands back none.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the one openFileChooser starts with. The callback is nulled
        // after use so each file request is answered once, and a cancelled chooser returns no
        // files.
        if (requestCode == 0x1234 && chromeClient.filePathCallback != null) {
            chromeClient.filePathCallback.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            chromeClient.filePathCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);

        // initWebView must run before loadPage so that both clients are in place for the first
        // page's start and finish.
        initWebView();
        loadPage("https://carrier.example/protocol/transportProtocol.html");
    }

    /**
     * The WeakReference lets the activity be collected while the WebView still holds this client.
     * Each callback does nothing if the activity is gone, except shouldOverrideUrlLoading, which
     * then lets the WebView load the URL.
     */
    private static class ProtocolWebViewClient extends WebViewClient {

        private WeakReference<ProtocolActivity> activityRef;

        ProtocolWebViewClient(ProtocolActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ProtocolActivity activity = activityRef.get();
            if (activity != null) {
                activity.hideLoading();
                activity.updateTitle(view.getTitle());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            ProtocolActivity activity = activityRef.get();
            if (activity != null) {
                activity.showLoading();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            ProtocolActivity activity = activityRef.get();
            if (activity != null) {
                return activity.handleUrl(url);
            }
            return false;
        }
    }

    /**
     * Holds the pending file callback between onShowFileChooser and the activity's
     * onActivityResult.
     */
    private static class FileChooserChromeClient extends WebChromeClient {

        private ValueCallback<Uri[]> filePathCallback;
        private WeakReference<ProtocolActivity> activityRef;

        FileChooserChromeClient(ProtocolActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        private void openFileChooser(String... acceptTypeArr) {
            ProtocolActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // The first accept type the page lists is used; with none listed, images are
            // requested.
            String acceptType = "image/*";
            if (acceptTypeArr != null && acceptTypeArr.length > 0) {
                acceptType = acceptTypeArr[0];
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(acceptType);
            // The chooser is started on the activity, so its result comes back to
            // ProtocolActivity.onActivityResult with the same request code.
            activity.startActivityForResult(
                    Intent.createChooser(intent, "Chooser"), 0x1234);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin,
                final GeolocationPermissions.Callback callback) {
            // The user decides for each origin; nothing is remembered.
            ProtocolActivity activity = activityRef.get();
            // Without the activity no dialog can be shown, so location access is denied.
            if (activity == null) {
                callback.invoke(origin, false, false);
                return;
            }
            new CommonDialog.Builder(activity)
                    .setTitle(R.string.prompt)
                    .setMessage(activity.getString(R.string.web_location_prompt, origin))
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, true, false);
                        }
                    })
                    .show();
        }

        /**
         * Titles can arrive here and again from onPageFinished through view.getTitle();
         * updateTitle filters both the same way.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            ProtocolActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateTitle(title);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView,
                ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // The callback is kept for the chooser result, which onActivityResult hands back;
            // returning true tells the WebView that the app handles the request.
            this.filePathCallback = filePathCallback;
            openFileChooser(fileChooserParams.getAcceptTypes());
            return true;
        }

    }
}
