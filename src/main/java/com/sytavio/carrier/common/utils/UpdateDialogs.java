/*
 * Drives the in-app update flow. checkUpdate asks the server, promptUpdate decides whether to show
 * the update dialog, and downloadApk fetches the package and hands it to AppUtils.installApk.
 * In-memory lastPromptTime blocks checks for 60 s after a prompt, isPrompting blocks them while a
 * dialog is open, and the persisted last_update_prompt_time limits non-forced prompts to one per 8
 * hours. The checking flag stops a new request while one is in flight. Cancelling a forced update,
 * or finishing a download either way, closes every tracked page.
 */
package com.sytavio.carrier.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.widget.CommonDialog;
import com.sytavio.carrier.components.main.api.UpdateApi;
import com.sytavio.carrier.components.main.bean.UpdateBean;
import com.sytavio.carrier.components.main.ui.MainActivity;
import com.sytavio.carrier.net.FileDownloader;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.concurrent.atomic.AtomicBoolean;

public class UpdateDialogs {

    /**
     * Set when the update dialog is shown and cleared by its dismiss listener.
     */
    private static boolean isPrompting = false;
    /**
     * Held in memory only, so it resets with the process. The 8-hour rule uses the cached value
     * instead.
     */
    private static long lastPromptTime = 0;

    private static AtomicBoolean checking = new AtomicBoolean(false);

    /**
     * Returns early while throttled or while a request is pending. onFinish clears the checking
     * flag when the request ends.
     */
    public static synchronized void checkUpdate() {

        // 检查更新的频率
        if (!canCheckUpdate()) {
            return;
        }

        if (checking.get()) {
            return;
        }

        checking.set(true);

        ServiceFactory.getService(UpdateApi.class).checkUpdate()
                .compose(RxSchedulers.ioMainSchedulers())
                .subscribe(new ResponseSubscriber<UpdateBean>() {
                    @Override
                    protected void onFailure(ResponseException e) {
                    }

                    @Override
                    protected void onSuccess(BaseResponse<UpdateBean> response) {
                        UpdateBean result = response.getInfo();
                        if (result == null) {
                            return;
                        }

                        if (result.getUpdateType() == UpdateBean.TYPE_NONE) {
                            return;
                        }

                        // A prompt goes ahead only when the first tracked activity is
                        // MainActivity. It is then attached to the current activity, provided that
                        // one is still alive.
                        Activity activity = ActivityTracker.getInstance().getFirstActivity();
                        if (activity == null || !TextUtils.equals(activity.getClass().getName(), MainActivity.class.getName())) {
                            return;
                        }
                        // 取最上面的页面
                        activity = ActivityTracker.getInstance().getCurrentActivity();
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        // Recorded before promptUpdate, so the 60-second window starts even if the
                        // 8-hour rule then suppresses the dialog.
                        lastPromptTime = System.currentTimeMillis();
                        promptUpdate(activity, result);
                    }

                    @Override
                    protected void onFinish() {
                        checking.set(false);
                    }
                });

    }

    public static void downloadApk(final Activity activity, final UpdateBean bean) {
        // The package is saved under a fixed name at the root of external storage.
        String appName = "wlst_carrier.apk";
        final String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName;
        try {
            FileDownloader.download(bean.getUri(), savePath, new FileDownloader.DownloadCallback() {

                // One progress dialog per download. It is created on the first progress callback
                // and only updated after that.
                private ProgressDialog progressDialog = null;

                private void dismissProgress() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    progressDialog = null;
                }

                private void showProgress(int progress) {
                    String message = ResourceUtils.getFormattedString(R.string.download_percent, progress);
                    if (progressDialog == null) {
                        // Not cancelable, so it stays until success or failure dismisses it.
                        progressDialog = ProgressDialog.show(activity, null, message, true, false);
                    } else {
                        progressDialog.setMessage(message);
                    }
                }

                @Override
                public void onProgress(final int progress) {
                    // All three callbacks touch dialogs only inside a Runnable given to
                    // DensityUtils.runOnMainThread.
                    DensityUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showProgress(progress);
                        }
                    });
                }

                @Override
                public void onSuccess(final String path) {
                    DensityUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            AppUtils.installApk(path);
                            // Every tracked page is closed right after the installer is started.
                            ActivityTracker.getInstance().finishAll();
                        }
                    });
                }

                @Override
                public void onFailure(final String message) {
                    DensityUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            showDownloadFailedDialog(activity, bean.getUri());
                        }
                    });
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // A throw while starting the download shows the same failed dialog as a reported
            // failure.
            showDownloadFailedDialog(activity, bean.getUri());
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps leave it open. Each button
     * dismisses first, which fires dismissListener, then calls its listener with which 0.
     * forceUpdate only changes the left label to quit.
     */
    public static void showUpdateDialog(final Activity activity, String desc, boolean forceUpdate, final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener updateListener, final DialogInterface.OnDismissListener dismissListener) {
        final Dialog dialog = new Dialog(activity, R.style.CommonDialog);
        dialog.setContentView(R.layout.dialog_update);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);

        // 内容
        TextView descView = dialog.findViewById(R.id.message);

        // 取消和更新按钮
        final Button btnCancel = dialog.findViewById(R.id.btn_left);
        final Button btnUpdate = dialog.findViewById(R.id.btn_right);

        descView.setText(desc);

        btnCancel.setText(forceUpdate ? R.string.quit : R.string.next_time);
        btnUpdate.setText(R.string.update);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelListener != null) {
                    cancelListener.onClick(dialog, 0);
                }
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (updateListener != null) {
                    updateListener.onClick(dialog, 0);
                }
            }
        });

        dialog.show();
    }

    private static boolean canCheckUpdate() {
        // For example, a prompt 30 s ago blocks the check. After 60 s the check passes, unless a
        // dialog is still open.
        if (System.currentTimeMillis() - lastPromptTime < 60000) {
            return false;
        }
        return !isPrompting;
    }

    /**
     * Persisted so the 8-hour spacing of non-forced prompts survives restarts. getLastPromptTime
     * reads it back.
     */
    public static void saveUpdatePromptTime() {
        CacheUtils.putLong("last_update_prompt_time", System.currentTimeMillis());
    }

    /**
     * Cancel closes all pages. Retry opens the download URL in an external viewer, then closes all
     * pages.
     */
    private static void showDownloadFailedDialog(final Activity activity, final String url) {
        new CommonDialog.Builder(activity)
                .setTitle(R.string.prompt)
                .setMessage(R.string.download_failed)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityTracker.getInstance().finishAll();
                    }
                })
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        ActivityTracker.getInstance().finishAll();
                    }
                })
                .show();
    }

    private static void promptUpdate(final Activity activity, final UpdateBean bean) {
        final boolean forceUpdate = bean.getUpdateType() == UpdateBean.TYPE_FORCE;
        // 如果不是强制更新，8小时间隔提示一个更新
        if (!forceUpdate && ((System.currentTimeMillis() - getLastPromptTime()) < (1000 * 3600 * 8))) {
            return;
        }
        isPrompting = true;
        saveUpdatePromptTime();
        showUpdateDialog(activity, bean.getDesc(), forceUpdate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a forced update closes all pages on cancel. A normal one just dismisses.
                if (forceUpdate) {
                    ActivityTracker.getInstance().finishAll();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk(activity, bean);
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isPrompting = false;
            }
        });
    }

    /**
     * Returns 0 when nothing was saved, so the first normal prompt is never held back.
     */
    private static long getLastPromptTime() {
        return CacheUtils.getLong("last_update_prompt_time", 0L);
    }
}
