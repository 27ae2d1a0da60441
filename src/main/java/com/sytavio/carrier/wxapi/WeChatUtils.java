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
 * WeChat pay: checks that WeChat is installed and can pay, and starts a payment for an order from
 * the server. {@link WXPayEntryActivity} posts the result to EventBus as a {@link CodeNotice}
 * (0 paid, -2 cancelled, anything else failed).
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
     * Starts the WeChat payment; when the request cannot be sent, a failure is posted at once.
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
