package com.sytavio.carrier.common.utils;

import android.arch.lifecycle.Lifecycle;

/**
 * RxJava工具类
 */
public class RxSchedulers {

	/**
	 * 只关注销毁生命周期的自动解订阅方法。
	 *
	 * @param owner 要观察生命周期的对象。
	 * @return 自动解订阅的转换对象。
	 */
	public static <T> com.uber.autodispose.b<T> autoDisposeOnDestroy(android.arch.lifecycle.d owner) {
		// The ON_DESTROY event is the only lifecycle event passed, together with the owner.
		return com.uber.autodispose.a_2.a(com.uber.autodispose.android.lifecycle.a_2.a(owner,
				Lifecycle.Event.ON_DESTROY));
	}

	/**
	 * 切换调度线程的变换。
	 *
	 * @return 变换对象。
	 */
	public static <T> io.reactivex.m<T, T> ioMainSchedulers() {
		// A new transformer is made on each call. Element type T passes through unchanged.
		return new io.reactivex.m<T, T>() {
			@Override
			public io.reactivex.l<T> a(io.reactivex.h<T> upstream) {
				return upstream.b(io.reactivex.e.a_2.a()).a(io.reactivex.a.b.a_2.a());
			}
		};
	}
}
