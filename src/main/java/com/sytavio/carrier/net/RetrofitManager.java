/*
 * Keeps one OkHttpClient and a Retrofit built lazily on top of it. An interceptor copies
 * getHeaders() into every outgoing request at send time, so headers added later and the current
 * session's uid and token apply without rebuilding the client. getRetrofit compares the configured
 * server address with the current base URL and rebuilds only when it changes. The scalars
 * converter is registered before Gson, so Retrofit picks it first for the types it handles.
 */
package com.sytavio.carrier.net;

import android.text.TextUtils;

import com.sytavio.carrier.common.constant.ServerConfig;
import com.sytavio.carrier.common.utils.SessionManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit of the server that ServerConfig names. Each request carries the added headers and
 * the session's uid and token.
 */
public class RetrofitManager {
    /**
     * The instance is created eagerly when the class loads, so the client exists before first use.
     */
    private static final RetrofitManager instance = new RetrofitManager();

    /**
     * Only addHeaders and getHeaders touch this map, and both hold this object's lock while they
     * do.
     */
    private final Map<String, String> headers = new HashMap<>();
    private final OkHttpClient client;
    private Retrofit retrofit;

    private RetrofitManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder builder = chain.request().newBuilder();
                        for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                            // header() replaces any value of the same name the request already
                            // set, so these headers win.
                            builder.header(header.getKey(), header.getValue());
                        }
                        return chain.proceed(builder.build());
                    }
                })
                .build();
    }

    public static RetrofitManager getInstance() {
        return instance;
    }

    public synchronized void addHeaders(Map<String, String> headers) {
        // A name that is already present is overwritten by the new value, and no entry is ever
        // removed.
        this.headers.putAll(headers);
    }

    public synchronized Map<String, String> getHeaders() {
        // The method returns a copy, so the interceptor can iterate it without holding the lock.
        // The session's uid and token overwrite stored entries of the same name, and they are left
        // out when empty.
        Map<String, String> result = new HashMap<>(headers);
        SessionManager session = SessionManager.getInstance();
        if (!TextUtils.isEmpty(session.getUid())) result.put("uid", session.getUid());
        if (!TextUtils.isEmpty(session.getToken())) result.put("token", session.getToken());
        return result;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Built anew when the server address has changed.
     */
    public synchronized Retrofit getRetrofit() {
        String address = ServerConfig.getServerAddress();
        // The first call builds the Retrofit, and later calls reuse it as long as the address
        // string stays the same.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(address)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(address)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
