/*
 * Runs the start screen: it checks required permissions, plays the logo animation, asks the server
 * whether an update is needed and then opens the main or login screen. onCreate calls startLaunch
 * at once when nothing is missing, otherwise onRequestPermissionsResult calls it. startLaunch
 * stamps startTime, adds device headers and calls checkUpdate. Every path that keeps the activity
 * open reaches enterApp, which holds the screen for at least two seconds from startTime before
 * jumpRunnable picks main or login. The handler and jumpRunnable are shared so onDestroy can
 * cancel a pending jump.
 */
package com.sytavio.carrier.components.main.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.DeviceInfo;
import com.sytavio.carrier.common.utils.DialogUtils;
import com.sytavio.carrier.common.utils.PermissionUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.ScreenUtils;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.utils.UpdateDialogs;
import com.sytavio.carrier.common.view.activity.BaseActivity;
import com.sytavio.carrier.components.account.ui.LoginActivity;
import com.sytavio.carrier.components.main.api.UpdateApi;
import com.sytavio.carrier.components.main.bean.UpdateBean;
import com.sytavio.carrier.net.ResponseException;
import com.sytavio.carrier.net.RetrofitManager;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import java.util.ArrayList;
import java.util.List;

public class LauncherActivity extends BaseActivity {

    @BindView(R.id.launch_view)
    protected ImageView launchView;


    /**
     * Set in startLaunch; enterApp measures the minimum display time from it, so enterApp must
     * never run before startLaunch.
     */
    private long startTime;
    /**
     * Login state is checked when the jump runs, not at start. Either branch finishes this
     * activity.
     */
    private Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            if (SessionManager.getInstance().isLoggedIn()) {
                gotoMain();
            } else {
                gotoLogin();
            }
        }
    };
    /**
     * Created with the activity on the main thread, so posted jumps run there.
     */
    private Handler handler = new Handler();

    /**
     * Only TYPE_FORCE counts as forced; every other type that reaches here gets an optional
     * dialog. The prompt time is saved before the dialog is shown.
     */
    private void showUpdateDialog(final UpdateBean updateBean) {
        final boolean forced;
        if (updateBean.getUpdateType() == UpdateBean.TYPE_FORCE) {
            forced = true;
        } else {
            forced = false;
        }
        UpdateDialogs.saveUpdatePromptTime();
        UpdateDialogs.showUpdateDialog(this, updateBean.getDesc(), forced, new DialogInterface
                .OnClickListener() {
            // First listener: a forced update leaves no way into the app, so the launcher closes;
            // an optional one continues as if there were no update.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (forced) {
                    finish();
                } else {
                    enterApp();
                }
            }
        }, new DialogInterface.OnClickListener() {
            // Second listener starts the APK download with the bean's data. The launcher stays on
            // screen and does not enter the app from here.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UpdateDialogs.downloadApk(LauncherActivity.this, updateBean);
            }
        }, null);
    }

    /**
     * Slides launchView's top margin from half the screen height plus 100 dp up to a quarter of
     * the screen height over 1000 ms. Example: a 1920 px screen at 3 px per dp goes from 960 + 300
     * = 1260 px to 480 px.
     */
    private void startLaunchAnimation() {
        final ValueAnimator mAnimator = ValueAnimator.ofInt(
                ScreenUtils.getScreenHeight() / 2 + ScreenUtils.dpToPx(100.0F), ScreenUtils.getScreenHeight() / 4);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        //添加监听
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // launchView's layout params must be LinearLayout params, so its parent must be a
                // LinearLayout, or this cast fails on the first frame.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) launchView
                        .getLayoutParams();
                params.topMargin = (int) animation.getAnimatedValue();
                launchView.setLayoutParams(params);
            }
        });
        mAnimator.start();


        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_transparence);
        launchView.setAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    private void startLaunch() {
        startTime = System.currentTimeMillis();
        // Headers are added before checkUpdate, so the request made here comes after them.
        RetrofitManager.getInstance().addHeaders(DeviceInfo.getHeaders());
        checkUpdate();
    }

    private void enterApp() {
        // Example: if the update check returns after 500 ms, the jump is posted 1500 ms later;
        // after 2500 ms it runs at once.
        long spendTime = System.currentTimeMillis() - startTime;
        if (spendTime > 2000) {
            jumpRunnable.run();
        } else {
            handler.postDelayed(jumpRunnable, 2000 - spendTime);
        }
    }

    private void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Back is ignored, so the user cannot leave the launcher during the wait or the dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    private void showPermissionDenied() {
        // The negative button exits. The positive one opens this app's system settings page and
        // also closes the launcher.
        DialogUtils.showDialog(this, R.drawable.ic_dialog_prompt, getString(R.string.prompt),
                getString(R.string.permission_denied),
                getString(R.string.exit), getString(R.string.goto_setting), new DialogUtils
                        .DialogButtonListener() {
                    @Override
                    public void onNegative(DialogInterface dialog) {
                        finish();
                    }

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        openAppSettings();
                        finish();
                    }
                });
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The package: uri selects this app's details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private void checkUpdate() {
        ServiceFactory.getService(UpdateApi.class)
                .checkUpdate()
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<UpdateBean>() {
                    // A failed request still lets the user in, so the update check never blocks
                    // entry.
                    @Override
                    protected void onFailure(ResponseException exception) {
                        enterApp();
                    }

                    @Override
                    protected void onSuccess(BaseResponse<UpdateBean> result) {
                        UpdateBean bean = result.getInfo();
                        // A missing body counts as no update.
                        if (bean == null || bean.getUpdateType() == UpdateBean.TYPE_NONE) {
                            enterApp();
                        } else {
                            showUpdateDialog(bean);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Collects only the permissions not yet granted; request code 1 is not checked again in
        // onRequestPermissionsResult.
        List<String> permissions = PermissionUtils.getRequiredPermissions();
        List<String> denyPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.isGranted(permission)) {
                denyPermissions.add(permission);
            }
        }

        if (denyPermissions.size() > 0) {
            String[] permissionArray = new String[denyPermissions.size()];
            denyPermissions.toArray(permissionArray);
            ActivityCompat.requestPermissions(this, permissionArray, 1);
        } else {
            startLaunch();
        }
        // Starts on both permission paths, so the animation plays even while the permission prompt
        // is showing.
        startLaunchAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending jump, so a destroyed launcher does not open the next screen.
        handler.removeCallbacks(jumpRunnable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[]
            permissions, @NonNull int[] grantResults) {

        // permissions and grantResults are walked by the same index. Only a permission that is
        // both refused and permanently denied stops the launch; a plain refusal or an empty result
        // still leads to startLaunch.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED && PermissionUtils
                    .isPermanentlyDenied(permissions[i])) {
                showPermissionDenied();
                return;
            }
        }
        startLaunch();
    }
}
