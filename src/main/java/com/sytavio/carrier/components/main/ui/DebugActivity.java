/*
 * Lets the user pick or type a server address and restart the app with it. start records the
 * caller's process id in the intent. The screen shows the current address from ServerConfig, and
 * the preset buttons replace the text. The right title action asks for confirmation before storing
 * the address under the server_address cache key and starting the package's launch intent. However
 * the screen is left, onDestroy then kills the current process.
 */
package com.sytavio.carrier.components.main.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.constant.ServerConfig;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.CacheUtils;
import com.sytavio.carrier.common.utils.DensityUtils;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;

public class DebugActivity extends BaseTitleActivity {
    @BindView(R.id.edit_text)
    protected EditText mEditText;

    /**
     * Process id passed by start, or -1 when the extra is missing.
     */
    private int pid;

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.putExtra("pid", android.os.Process.myPid());
        context.startActivity(intent);
    }

    /**
     * Moves the cursor to the end, so further typing appends to the shown address.
     */
    private void showAddress(String address) {
        mEditText.setText(address);
        mEditText.setSelection(mEditText.length());
    }

    private void initView() {
        setTitle(AppUtils.getAppVersionName());
        setTitleRightText(R.string.ok);
        showAddress(ServerConfig.getServerAddress());
    }

    /**
     * DebugActivity_ViewBinding routes no clicks here. Ids other than the five preset buttons
     * return without changing the text.
     */
    public void onClick(View v) {
        String address;
        switch (v.getId()) {
            case R.id.btn_master:
                address = "http://carrier-api-uat.example/";
                break;

            case R.id.btn_stable:
                address = "http://carrier-api.example/";
                break;

            case R.id.btn_dev:
                address = "http://203.0.113.1:12000/";
                break;

            case R.id.btn_f1:
                address = "http://203.0.113.2:12000/";
                break;

            case R.id.btn_f2:
                address = "http://203.0.113.3:12000/";
                break;

            default:
                return;
        }
        showAddress(address);
    }

    @Override
    protected void onClickTitleLeft() {
        // The keyboard is hidden before the base class handles the left title action.
        DensityUtils.hideKeyboard(mEditText);
        super.onClickTitleLeft();
    }

    @Override
    protected void onClickTitleRight() {
        DensityUtils.hideKeyboard(mEditText);
        new AlertDialog.Builder(this)
                .setMessage(R.string.modify_server_address)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(pid);
                        CacheUtils.putString("server_address", mEditText.getText().toString().trim());
                        CacheUtils.commit();
                        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
                        startActivity(i);
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .create().show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        // -1 marks an intent that did not come through start.
        pid = getIntent().getIntExtra("pid", -1);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every close of the screen, so leaving by back or by confirming ends the
        // whole process, not just this activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
