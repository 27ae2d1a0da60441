/*
 * Declares the finance and deposit endpoints for Retrofit: GET calls send their arguments as query
 * parameters, and POST calls send them as form-encoded fields. Every call returns an RxJava
 * Observable of a BaseResponse, so nothing is sent until a caller subscribes. Paged lists take
 * page and perpage and come back wrapped in ListData. The bill-by-day call yields the OneMonthBill
 * whose days the month adapter shows, and the bill flow list yields the SingleBillItem rows of the
 * day adapter.
 */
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

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths start with a slash, so Retrofit resolves each one against the root of the base URL's host
 * and drops any path part of the base URL. The names in the annotations are the names sent on the
 * wire, so renaming a Java parameter changes nothing, but changing an annotation value changes the
 * request.
 */
public interface FinanceApi {
    /**
     * Takes no arguments and returns a Wallet; the deposit total and deposit info calls are the
     * other two argument-free GETs.
     */
    @GET("/v1/finance/wallet")
    Observable<BaseResponse<Wallet>> getWallet();

    // 提现记录列表
    @GET("/v1/finance/cashier/list")
    Observable<BaseResponse<ListData<WithdrawHistory>>> getCashierList(@Query("page") int page,
                                                              @Query("perpage") int perpage);

    // 流水列表
    @GET("/v1/finance/flow/list")
    Observable<BaseResponse<ListData<Flow>>> getFlowList(@Query("type") int type,
                                                @Query("page") int page,
                                                @Query("perpage") int perpage);

    // 车主缴纳押/保证金
    @FormUrlEncoded
    @POST("/v1/carrier/pay_operation_deposit")
    Observable<BaseResponse<PayDepositResultInfo>> payOperationDeposit(@Field("order_channel") int order_channel,
                                                              @Field("deposit_money")String deposit_money);

    // 提现
    @FormUrlEncoded
    @POST("/v1/finance/cashier/draw")
    Observable<BaseResponse<BaseBean>> drawCash(@Field("money") long money);

    // 获取流水 单天订单流水列表
    @GET("/v1/finance/bill_flow_list_by_day")
    Observable<BaseResponse<OneMonthBill>> getBillFlowListByDay(@Query("bill_id") String bill_id);

    // 获取流水 流水对应的详情
    @GET("/v1/finance/flow_detail")
    Observable<BaseResponse<BillDetail>> getFlowDetail(@Query("flow_id") String flow_id, @Query("type") int type);

    // 更新银行卡信息（检查验证码是否正确）
    @FormUrlEncoded
    @POST("/v1/carrier/bank_update_verify_check")
    Observable<BaseResponse<BaseBean>> checkBankUpdateVerify(@Field("mobile")String mobile, @Field("verify_code")String verify_code);

    // 获取单个流水的内容信息
    @GET("/v1/finance/bill_flow_list")
    Observable<BaseResponse<ListData<SingleBillItem>>> getBillFlowList(@Query("bill_id") String bill_id,
                                                              @Query("bill_date") String bill_date,
                                                              @Query("page")int page, @Query("perpage") int perpage);

    /**
     * Sends all six bank fields as form-encoded strings and gets back a plain BaseBean. Retrofit
     * omits a field whose argument is null rather than sending it empty. The SMS and verify-check
     * calls are separate and each take their own mobile argument.
     */
    @FormUrlEncoded
    @POST("/v1/carrier/update_bank_info")
    Observable<BaseResponse<BaseBean>> updateBankInfo(@Field("opening_bank_id")String opening_bank_id, @Field("opening_bank")String opening_bank,
                                 @Field("opening_bank_branch")String opening_bank_branch, @Field("bank_card_owner")String bank_card_owner,
                                 @Field("bank_card_id")String bank_card_id, @Field("card_opening_city")String card_opening_city);

    // 获取车主已缴纳押/保证金
    @GET("/v1/carrier/total_paid_deposit")
    Observable<BaseResponse<TotalPaidDeposit>> getTotalPaidDeposit();

    // 获取账单列表
    @GET("/v1/finance/bill_list")
    Observable<BaseResponse<ListData<Bill>>> getBillList(@Query("page") int page,
                                                @Query("perpage") int perpage);

    // 确认账单
    @FormUrlEncoded
    @POST("/v1/finance/confirm_bill")
    Observable<BaseResponse<ContractStatus>> confirmBill(@Field("bill_id") String bill_id);

    // 押/保证金信息
    @GET("/v1/carrier/operation_deposit_info")
    Observable<BaseResponse<OperationDepositInfo>> getOperationDepositInfo();

    // 修改车主银行卡发送短信
    @FormUrlEncoded
    @POST("/v1/carrier/send_bank_update_sms")
    Observable<BaseResponse<BaseBean>> sendBankUpdateSms(@Field("mobile")String mobile);

    // 车主申请退还押/保证金
    @FormUrlEncoded
    @POST("/v1/carrier/refund_operation_deposit")
    Observable<BaseResponse<BaseBean>> refundOperationDeposit(@Field("record_id")String record_id);

}
