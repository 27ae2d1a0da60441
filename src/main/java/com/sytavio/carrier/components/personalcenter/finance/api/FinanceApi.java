package com.sytavio.carrier.components.personalcenter.finance.api;

import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.bean.ListData;
import com.sytavio.carrier.components.personalcenter.finance.bean.Bill;
import com.sytavio.carrier.components.personalcenter.finance.bean.BillDetail;
import com.sytavio.carrier.components.personalcenter.finance.bean.ContractStatus;
import com.sytavio.carrier.components.personalcenter.finance.bean.Flow;
import com.sytavio.carrier.components.personalcenter.finance.bean.OneMonthBill;
import com.sytavio.carrier.components.personalcenter.finance.bean.OperationDepositInfo;
import com.sytavio.carrier.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.sytavio.carrier.components.personalcenter.finance.bean.SingleBillItem;
import com.sytavio.carrier.components.personalcenter.finance.bean.TotalPaidDeposit;
import com.sytavio.carrier.components.personalcenter.finance.bean.Wallet;
import com.sytavio.carrier.components.personalcenter.finance.bean.WithdrawHistory;
import com.sytavio.carrier.net.response.BaseResponse;

import io.reactivex.h;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * Retrofit service for the carrier's wallet, flows, bills, deposit and bank card. Every call
 * returns an Rx stream wrapping BaseResponse, so callers must check the response state as well as
 * handle stream errors.
 */
public interface FinanceApi {
    /**
     * Takes no parameters; the wallet is resolved by the server for the current session.
     */
    @f(a = "/v1/finance/wallet")
    h<BaseResponse<Wallet>> getWallet();

    // 提现记录列表
    @f(a = "/v1/finance/cashier/list")
    h<BaseResponse<ListData<WithdrawHistory>>> getCashierList(@t(a = "page") int page,
                                                              @t(a = "perpage") int perpage);

    // 流水列表
    @f(a = "/v1/finance/flow/list")
    h<BaseResponse<ListData<Flow>>> getFlowList(@t(a = "type") int type,
                                                @t(a = "page") int page,
                                                @t(a = "perpage") int perpage);

    // 车主缴纳押/保证金
    @e
    @o(a = "/v1/carrier/pay_operation_deposit")
    h<BaseResponse<PayDepositResultInfo>> payOperationDeposit(@c(a = "order_channel") int order_channel,
                                                              @c(a = "deposit_money")String deposit_money);

    // 提现
    @e
    @o(a = "/v1/finance/cashier/draw")
    h<BaseResponse<BaseBean>> drawCash(@c(a = "money") long money);

    // 获取流水 单天订单流水列表
    @f(a = "/v1/finance/bill_flow_list_by_day")
    h<BaseResponse<OneMonthBill>> getBillFlowListByDay(@t(a = "bill_id") String bill_id);

    // 获取流水 流水对应的详情
    @f(a = "/v1/finance/flow_detail")
    h<BaseResponse<BillDetail>> getFlowDetail(@t(a = "flow_id") String flow_id, @t(a = "type") int type);

    // 更新银行卡信息（检查验证码是否正确）
    @e
    @o(a = "/v1/carrier/bank_update_verify_check")
    h<BaseResponse<BaseBean>> checkBankUpdateVerify(@c(a = "mobile")String mobile, @c(a = "verify_code")String verify_code);

    // 获取单个流水的内容信息
    @f(a = "/v1/finance/bill_flow_list")
    h<BaseResponse<ListData<SingleBillItem>>> getBillFlowList(@t(a = "bill_id") String bill_id,
                                                              @t(a = "bill_date") String bill_date,
                                                              @t(a = "page")int page, @t(a = "perpage") int perpage);

    /**
     * Updates the carrier's bank card as form fields. All six values are sent as given, so the
     * caller has to fill each of them before calling.
     */
    @e
    @o(a = "/v1/carrier/update_bank_info")
    h<BaseResponse<BaseBean>> updateBankInfo(@c(a = "opening_bank_id")String opening_bank_id, @c(a = "opening_bank")String opening_bank,
                                 @c(a = "opening_bank_branch")String opening_bank_branch, @c(a = "bank_card_owner")String bank_card_owner,
                                 @c(a = "bank_card_id")String bank_card_id, @c(a = "card_opening_city")String card_opening_city);

    // 获取车主已缴纳押/保证金
    @f(a = "/v1/carrier/total_paid_deposit")
    h<BaseResponse<TotalPaidDeposit>> getTotalPaidDeposit();

    // 获取账单列表
    @f(a = "/v1/finance/bill_list")
    h<BaseResponse<ListData<Bill>>> getBillList(@t(a = "page") int page,
                                                @t(a = "perpage") int perpage);

    // 确认账单
    @e
    @o(a = "/v1/finance/confirm_bill")
    h<BaseResponse<ContractStatus>> confirmBill(@c(a = "bill_id") String bill_id);

    // 押/保证金信息
    @f(a = "/v1/carrier/operation_deposit_info")
    h<BaseResponse<OperationDepositInfo>> getOperationDepositInfo();

    // 修改车主银行卡发送短信
    @e
    @o(a = "/v1/carrier/send_bank_update_sms")
    h<BaseResponse<BaseBean>> sendBankUpdateSms(@c(a = "mobile")String mobile);

    // 车主申请退还押/保证金
    @e
    @o(a = "/v1/carrier/refund_operation_deposit")
    h<BaseResponse<BaseBean>> refundOperationDeposit(@c(a = "record_id")String record_id);

}
