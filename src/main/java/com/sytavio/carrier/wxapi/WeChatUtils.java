package com.sytavio.carrier.wxapi;

import android.content.Context;

import com.sytavio.carrier.common.notice.CodeNotice;
import com.sytavio.carrier.common.utils.AppUtils;
import com.sytavio.carrier.components.personalcenter.finance.bean.PayDepositResultInfo;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：检查微信是否安装、是否支持支付，并以服务端下发的订单调起微信支付。支付结果由
 * {@link WXPayEntryActivity} 以 {@link CodeNotice}（0 成功，-2 取消，其它失败）发到 EventBus。
 */
public class WeChatUtils {
    /**
     * The app id of the last order sent to WeChat; WXPayEntryActivity handles the callback with it.
     */
    private static String appId;

    private WeChatUtils() {
    }

    static String getAppId() {
        return appId;
    }

    private static IWXAPI createApi(Context context) {
        return WXAPIFactory.createWXAPI(context, appId);
    }

    public static boolean isWeChatInstalled(Context context) {
        return createApi(context).isWXAppInstalled();
    }

    /**
     * Whether the installed WeChat is new enough to pay.
     */
    public static boolean isPaySupported() {
        return createApi(AppUtils.getAppContext()).getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    /**
     * 调起微信支付；请求发不出去时直接以失败结果通知。
     */
    public static void pay(PayDepositResultInfo info) {
        appId = info.getAppId();
        IWXAPI api = createApi(AppUtils.getAppContext());
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = info.getAppId();
        req.partnerId = info.getPartnerId();
        req.prepayId = info.getPrepayId();
        req.packageValue = info.getPackageValue();
        req.nonceStr = info.getNonceStr();
        req.timeStamp = info.getTimeStamp();
        req.sign = info.getSign();
        if (!api.sendReq(req)) {
            EventBus.getDefault().post(new CodeNotice(BaseResp.ErrCode.ERR_COMM));
        }
    }
}
