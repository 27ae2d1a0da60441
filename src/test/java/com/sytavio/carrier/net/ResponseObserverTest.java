package com.sytavio.carrier.net;

import com.sytavio.carrier.AppTestCase;
import com.sytavio.carrier.common.bean.BaseBean;
import com.sytavio.carrier.common.utils.CacheUtils;
import com.sytavio.carrier.common.utils.RxSchedulers;
import com.sytavio.carrier.components.account.api.AccountApi;
import com.sytavio.carrier.components.account.bean.LoginBean;
import com.sytavio.carrier.net.response.BaseResponse;
import com.sytavio.carrier.net.response.ResponseSubscriber;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every way a request fails reaches the one failure hook with its message, then onFinish. */
public class ResponseObserverTest extends AppTestCase {
    interface MissingApi {
        @GET("/no_such_path")
        Observable<BaseResponse<BaseBean>> call();
    }

    private final List<String> events = new ArrayList<>();

    private <T> ResponseSubscriber<T> recorder() {
        return new ResponseSubscriber<T>() {
            @Override
            protected void onSuccess(BaseResponse<T> result) {
                events.add("success");
            }

            @Override
            protected void onFailure(ResponseException e) {
                events.add("failure " + e.getCode() + " " + e.getMsg());
            }

            @Override
            protected void onFinish() {
                events.add("finish");
            }
        };
    }

    @Test
    public void httpErrorReachesFailureWithStatus() {
        ServiceFactory.getService(MissingApi.class).call()
                .compose(RxSchedulers.ioMainSchedulers())
                .subscribe(this.<BaseBean>recorder());
        assertEquals("[failure 404 服务器异常（404），请稍后重试, finish]", events.toString());
    }

    @Test
    public void cancellingTheLoadingDialogDisposesAndFinishes() {
        com.sytavio.carrier.net.loading.DialogSubscriber<BaseBean> subscriber =
                new com.sytavio.carrier.net.loading.DialogSubscriber<BaseBean>() {
                    @Override
                    protected void onSuccess(BaseResponse<BaseBean> result) {
                        events.add("success");
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        events.add("finish");
                    }
                };
        Observable.<BaseResponse<BaseBean>>never().subscribe(subscriber);
        subscriber.onCancel(null);
        assertTrue(subscriber.isDisposed());
        assertEquals("[finish]", events.toString());
    }

    @Test
    public void refusedConnectionReachesFailureWithNetworkMessage() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        CacheUtils.putString("server_address", "http://127.0.0.1:" + port + "/");
        ServiceFactory.getService(AccountApi.class).login("wlst", "13800000000", "123456")
                .compose(RxSchedulers.ioMainSchedulers())
                .subscribe(this.<LoginBean>recorder());
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).equals("failure " + ResponseException.CODE_NETWORK + " 网络连接失败，请检查网络设置"));
        assertEquals("finish", events.get(1));
    }
}
