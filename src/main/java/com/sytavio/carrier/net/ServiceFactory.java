/*
 * Builds a Retrofit implementation of a service interface from the shared Retrofit.
 */
package com.sytavio.carrier.net;

public class ServiceFactory {
    public static <T> T getService(Class<T> service) {
        return RetrofitManager.getInstance().getRetrofit().create(service);
    }
}
