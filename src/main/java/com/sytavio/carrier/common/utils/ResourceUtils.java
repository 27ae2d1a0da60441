package com.sytavio.carrier.common.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;

public class ResourceUtils {

	private static Resources resources;

	static {
		// Resources are read once, when the class loads, so AppUtils must already be initialised
		// before any method here is first used.
		resources = AppUtils.getResources();
	}

	/**
	 * 获取整型。
	 *
	 * @param resId 整型资源Id。
	 * @return 整型值。
	 */
	public static int getInteger(@IntegerRes int resId) {
		return resources.getInteger(resId);
	}

	/**
	 * 通过名字获取图片。
	 *
	 * @param name 图片名字。（不含扩展名）
	 * @return 图片的Drawable。
	 */
	public static Drawable getDrawableByName(String name) {
		int resId = resources.getIdentifier(name, "drawable", AppUtils.getPackageName());
		// getIdentifier returns 0 when no drawable has this name, so an unknown name gives null.
		if (resId == 0) {
			return null;
		}

		return getDrawable(resId);
	}

	/**
	 * 获取字符串。
	 *
	 * @param resId 字符串资源Id。
	 * @return 具有格式的字符串结果。
	 */
	public static String getFormattedString(@StringRes int resId, Object... args) {
		return resources.getString(resId, args);
	}

	/**
	 * 打开Assets资产库文件输入流。
	 *
	 * @param path 带目录结构的文件名。
	 * @return 输入流。
	 */
	public static InputStream openAsset(String path) {
		try {
			return resources.getAssets().open(path);
		} catch (IOException e) {
			LogUtils.e(e);
		}
		// Null is returned when the asset cannot be opened. The caller owns and must close a
		// returned stream.
		return null;
	}

	/**
	 * 获取字符串。
	 *
	 * @param resId 字符串资源Id。
	 * @return 字符串结果。
	 */
	public static String getString(@StringRes int resId) {
		return resources.getString(resId);
	}

	/**
	 * 获取颜色。
	 *
	 * @param resId 颜色资源Id。
	 * @return 颜色值。
	 */
	public static int getColor(@ColorRes int resId) {
		return ContextCompat.getColor(AppUtils.getAppContext(), resId);
	}


	/**
	 * 获取尺寸。
	 */
	public static int getDimenPixelSize(@DimenRes int resId) {
		// The pixel size is rounded, and any non-zero dimension gives at least 1 pixel.
		return resources.getDimensionPixelSize(resId);
	}

	/**
	 * 获取Drawable结果。
	 *
	 * @param resId Drawable资源Id。
	 * @return Drawable结果。
	 */
	public static Drawable getDrawable(@DrawableRes int resId) {
		return ContextCompat.getDrawable(AppUtils.getAppContext(), resId);
	}
}
