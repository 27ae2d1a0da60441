/*
 * Caches the screen width and height in pixels and the density, all read once by init. Until init
 * has run with a non-null context, the getters return zero and dpToPx returns zero for any input.
 */
package com.sytavio.carrier.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关的工具类。
 */
public class ScreenUtils {

	private static int screenWidth;
	private static int screenHeight;
	private static float density;

	/**
	 * 获取屏幕宽度。
	 *
	 * @return 宽度。
	 */
	public static int getScreenWidth() {
		return screenWidth;
	}

	/**
	 * 将密度大小转换为像素大小。
	 *
	 * @param dpSize 密度大小。
	 * @return 像素大小。
	 */
	public static int dpToPx(float dpSize) {
		// Adding 0.5 before truncating rounds to the nearest pixel for positive sizes. For
		// example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) (dpSize * density + 0.5f);
	}

	/**
	 * 初始化数据。
	 *
	 * @param context App的上下文。
	 */
	public static void init(Context context) {
		// A null context leaves the earlier values in place.
		if (context == null) {
			return;
		}

		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	/**
	 * 获取屏幕高度。
	 *
	 * @return 高度。
	 */
	public static int getScreenHeight() {
		return screenHeight;
	}
}
