/*
 * Shows the list of checks that must pass before a task can be accepted, and lets the user leave
 * the screen. start puts an AcceptTaskCheck and a contact phone into the intent. onCreate reads
 * them back, closes at once if the check data is missing, and otherwise fills a vertical, divided
 * RecyclerView through AcceptTaskCheckAdapter. The confirm button only goes back.
 */
package com.sytavio.carrier.components.taskhall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;
import com.sytavio.carrier.common.view.activity.BaseActivity;
import com.sytavio.carrier.components.taskhall.bean.AcceptTaskCheck;

/**
 * 确认接货单前置条件检查
 */

public class AcceptTaskCheckActivity extends BaseActivity {


    @BindView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.btn_confirm)
    protected Button mConfirmBtn;

    /**
     * The extra keys "data" and "phone" must match what onCreate reads. The check travels as a
     * Serializable extra.
     */
    public static void start(Context context, AcceptTaskCheck check, String phone) {
        Intent intent = new Intent(context, AcceptTaskCheckActivity.class);
        intent.putExtra("data", check);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * The generated binding wires this to btn_confirm. Confirming behaves exactly like pressing
     * Back.
     */
    @OnClick
    protected void onClick(View view) {
        onBackPressed();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_accept_task_check);
        AcceptTaskCheck data = (AcceptTaskCheck) getIntent().getSerializableExtra("data");
        String phone = getIntent().getStringExtra("phone");
        // With no check data there is nothing to list, so the screen closes. A null phone is
        // passed on to the adapter unchanged.
        if (data == null) {
            finish();
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // The adapter needs the phone because rows with code 400 display it and dial it.
        AcceptTaskCheckAdapter adapter = new AcceptTaskCheckAdapter(this,
                data.getAcceptTaskCheckShow(), phone);

        mRecyclerView.setAdapter(adapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(R.drawable.divider));
        mRecyclerView.addItemDecoration(itemDecoration);
    }
}
