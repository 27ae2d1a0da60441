/*
 * Configures Glide for the app and wraps image loading into ImageViews. Marking this
 * AppGlideModule with @GlideModule lets Glide's annotation processor generate GlideApp and
 * GlideRequest, which the display methods use. applyOptions sets a disk cache of 100 * 1024 * 1024
 * = 104,857,600 bytes. The display overloads all funnel into displayWithListener, which skips
 * Glide for an empty URL and turns an ImageLoaderOptions into request settings.
 */
package com.sytavio.carrier.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;

/**
 * 图片加载
 */
@GlideModule
public final class ImageLoader extends AppGlideModule {

    /**
     * 外部存储
     */
    private String externalDir = Environment.getExternalStorageDirectory().getPath();

    /**
     * 缓存目录
     */
    private String cacheDir = null;

    /**
     * 获取磁盘缓存目录
     */
    private String getDiskCacheDir() {
        // Uses the external storage root while it is mounted; otherwise uses the app cache
        // directory, which stays null until applyOptions sets it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return externalDir;
        }

        return cacheDir;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Must run before getDiskCacheDir so the fallback path is not null; the cache then lives
        // in a "carrier" subdirectory of the chosen root.
        cacheDir = context.getCacheDir().getPath();
        builder.setDiskCache(new DiskLruCacheFactory(getDiskCacheDir() + "/carrier", 100 * 1024 * 1024));
    }

    public static void displayResource(Context context, int resId, ImageView imageView) {
        // Integer.valueOf selects Glide's resource-id load overload. This path uses plain Glide,
        // so no options or listener apply.
        Glide.with(context)
                .load(Integer.valueOf(resId))
                .into(imageView);
    }

    public static void display(Context context, String imageUrl, ImageView imageView) {
        displayWithOptions(context, imageUrl, imageView, null);
    }

    public static void displayWithOptions(Context context, String imageUrl, ImageView imageView, ImageLoaderOptions options) {
        displayWithListener(context, imageUrl, imageView, options, null);
    }

    public static void displayWithListener(Context context, String imageUrl, ImageView imageView, ImageLoaderOptions options, RequestListener<Drawable> listener) {
        // A null context returns without touching the view.
        if (context == null) return;

        // With no URL, no request is started. The placeholder is set only if one above zero was
        // given; otherwise the view keeps whatever image it already shows.
        if (TextUtils.isEmpty(imageUrl)) {
            if (options != null && options.getPlaceholder() > 0) {
                imageView.setImageResource(options.getPlaceholder());
            }
            return;
        }

        GlideRequest<Drawable> requestBuilder = GlideApp.with(context)
                .load(imageUrl);

        // Zero or the default -1 means unset for placeholder and error, so only positive resource
        // ids are applied.
        if (options != null) {
            if (options.getPlaceholder() > 0) {
                requestBuilder = requestBuilder.placeholder(options.getPlaceholder());
            }

            if (options.getError() > 0) {
                requestBuilder = requestBuilder.error(options.getError());
            }

            if (options.isCenterCrop()) {
                requestBuilder = requestBuilder.centerCrop();
            }

            if (options.isCircleCrop()) {
                requestBuilder = requestBuilder.circleCrop();
            }
        }

        if (listener != null) {
            requestBuilder = requestBuilder.listener(listener);
        }

        requestBuilder.into(imageView);
    }

    /**
     * Created only through obtain(); the -1 defaults mark the placeholder and error as unset.
     */
    public static final class ImageLoaderOptions {
        private int placeholder = -1;
        private int error = -1;
        private boolean centerCrop = false;
        private boolean circleCrop = false;

        private ImageLoaderOptions() {
        }

        public static ImageLoaderOptions obtain() {
            return new ImageLoaderOptions();
        }

        public int getPlaceholder() {
            return placeholder;
        }

        /**
         * Set the placeholder
         */
        public void setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
        }

        public void setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
        }

        public int getError() {
            return error;
        }

        public boolean isCenterCrop() {
            return centerCrop;
        }

        public boolean isCircleCrop() {
            return circleCrop;
        }
    }
}
