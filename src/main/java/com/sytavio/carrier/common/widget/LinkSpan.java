/*
 * Base for clickable text spans drawn in the app's link colour with no underline; subclasses
 * supply onClick, which ClickableSpan leaves abstract.
 */
package com.sytavio.carrier.common.widget;

import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.ResourceUtils;

/**
 * 友链
 *
 */

public abstract class LinkSpan extends ClickableSpan {

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(ResourceUtils.getColor(R.color.link));
        ds.setUnderlineText(false);
    }
}
