/*
 * Shows one bill entry in detail. onCreate reads flow_id and type from the launch intent, fetches
 * the detail from FinanceApi.getFlowDetail and fills fourteen text views from the result. A "have
 * question" button offers to call the manager whose name and phone are stored in SessionManager.
 * Apart from the bound views there is no state: each creation makes one request and shows its
 * result.
 */
package com.sytavio.carrier.components.personalcenter.finance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.common.utils.ClickUtils;
import com.sytavio.carrier.common.utils.DialogUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.common.utils.SessionManager;
import com.sytavio.carrier.common.view.activity.BaseTitleActivity;
import com.sytavio.carrier.components.personalcenter.finance.api.FinanceApi;
import com.sytavio.carrier.components.personalcenter.finance.bean.BillDetail;
import com.sytavio.carrier.net.ServiceFactory;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

/**
 * 我的账单-账单详情页面
 */
public class BillDetailActivity extends BaseTitleActivity {
    @BindView(R.id.tv_task_id)
    protected TextView tvTaskId;                   // 任务单号
    @BindView(R.id.tv_flow_number)
    protected TextView tvFlowNumber;               // 流水单号
    @BindView(R.id.tv_start_point)
    protected TextView tvStartPoint;               // 起点
    @BindView(R.id.tv_end_point)
    protected TextView tvEndPoint;                 // 终点
    @BindView(R.id.tv_begin_time)
    protected TextView tvBeginTime;                // 发车时间
    @BindView(R.id.tv_actual_arrival_time)
    protected TextView tvActualArrivalTime;        // 实到时间
    @BindView(R.id.tv_actual_complete_time)
    protected TextView tvActualCompleteTime;       // 完成时间
    @BindView(R.id.tv_fee)
    protected TextView tvFee;                      // 运费
    @BindView(R.id.tv_flow_status)
    protected TextView tvFlowStatus;               // 流水状态
    @BindView(R.id.tv_receipt_status)
    protected TextView tvReceiptStatus;            // 单据回单状态
    @BindView(R.id.tv_type)
    protected TextView tvType;                     // 业务类型
    @BindView(R.id.tv_car_type)
    protected TextView tvCarType;                  // 车辆型号
    @BindView(R.id.tv_car_number)
    protected TextView tvCarNumber;                // 车牌号
    @BindView(R.id.tv_driver_name)
    protected TextView tvDriverName;               // 司机名称

    /**
     * Both values travel as intent extras. The receiver reads type with a default of 0 when it is
     * absent.
     */
    public static void launch(Context context, String flowId, int type) {
        Intent intent = new Intent(context, BillDetailActivity.class);
        intent.putExtra("flow_id", flowId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void showDetail(BillDetail billDetail) {
        // A null payload leaves every view showing its layout text.
        if (billDetail == null) {
            return;
        }

        tvTaskId.setText(billDetail.getTaskId());
        tvFlowNumber.setText(billDetail.getFlowId());
        tvStartPoint.setText(billDetail.getStartPoint());
        tvEndPoint.setText(billDetail.getEndPoint());
        tvBeginTime.setText(billDetail.getWorkBeginTime());
        // The actual-arrival view is filled from getStartDeliveryTime.
        tvActualArrivalTime.setText(billDetail.getStartDeliveryTime());
        tvActualCompleteTime.setText(billDetail.getFinishTime());
        // The amount is formatted with thousands separators first and then placed into the
        // money_format string.
        tvFee.setText(getString(R.string.money_format, AppUtils.formatThousandsSeparator(billDetail.getMoney())));
        tvFlowStatus.setText(billDetail.getFlowStatusDisplay());
        tvReceiptStatus.setText(billDetail.getReceiptStatusDisplay());
        tvType.setText(billDetail.getFlowTypeDisplay());
        tvCarType.setText(billDetail.getCarTypeName());
        tvCarNumber.setText(billDetail.getCarNum());
        tvDriverName.setText(billDetail.getDriverName());
    }

    private void loadDetail(String flowId, int type) {
        ServiceFactory.getService(FinanceApi.class)
                .getFlowDetail(flowId, type)
                .compose(RxSchedulers.ioMainSchedulers())
                .as(autoDispose())
                .subscribe(new ResponseSubscriber<BillDetail>() {
                    @Override
                    protected void onSuccess(BaseResponse<BillDetail> response) {
                        BillDetail billDetail = response.getInfo();
                        showDetail(billDetail);
                    }
                });
    }

    /**
     * The dialog has no title. Its message names the contact and number, and the same number is
     * the one dialled.
     */
    private void callContact(String name, String phoneNumber) {
        DialogUtils.showCallPhoneDialog(this, null,
                getString(R.string.contact_someone1, name, phoneNumber), phoneNumber);
    }

    @OnClick(R.id.have_question)
    protected void onClick(View view) {
        // Repeat clicks rejected by ClickUtils are dropped, so only one call dialog opens.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        switch (view.getId()) {
            case R.id.have_question:
                callContact(SessionManager.getInstance().getManagerName(),
                        SessionManager.getInstance().getManagerPhone());
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        setTitle(R.string.bill_detail);

        // If flow_id is missing, null is passed straight into the request.
        loadDetail(getIntent().getStringExtra("flow_id"),
                getIntent().getIntExtra("type", 0));
    }
}
