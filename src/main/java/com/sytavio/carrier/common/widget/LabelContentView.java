/*
 * Horizontal row pairing a label TextView with a content TextView from an inflated layout,
 * configurable from XML attributes or from code. The constructor inflates the layout into this
 * view and finds both text views before applying attributes, because each setter writes straight
 * to those views. Only attributes present in the XML are applied; absent ones keep the layout's
 * own values.
 */
package com.sytavio.carrier.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.carrier.R;

public class LabelContentView extends LinearLayout {

    /**
     * Both are found once in the constructor, and every setter assumes they are non-null.
     */
    private TextView labelView;
    private TextView contentView;

    public LabelContentView(Context context) {
        this(context, null);
    }

    public LabelContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors end here with null attributes and a zero style attribute.
     */
    public LabelContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_label_content, this);
        labelView = findViewById(R.id.tv_label);
        contentView = findViewById(R.id.tv_content);

        // Top gravity keeps the label level with the first line of multi-line content.
        setGravity(Gravity.TOP);
        setOrientation(HORIZONTAL);

        // The array is recycled once both apply methods have read it and is not used afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelContentView);
        applyLabelAttributes(typedArray);
        applyContentAttributes(typedArray);
        typedArray.recycle();
    }

    /**
     * Each attribute is guarded by hasValue, so the fallback values of 0 never reach a setter.
     */
    private void applyLabelAttributes(TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }

        if (typedArray.hasValue(R.styleable.LabelContentView_lcv_label)) {
            setLabel(typedArray.getString(R.styleable.LabelContentView_lcv_label));
        }

        if (typedArray.hasValue(R.styleable.LabelContentView_lcv_labelWidth)) {
            // The dimension is converted to whole pixels, which setLabelWidth uses directly as the
            // width.
            setLabelWidth(typedArray.getDimensionPixelSize(R.styleable.LabelContentView_lcv_labelWidth,
                    0));
        }

        if (typedArray.hasValue(R.styleable.LabelContentView_lcv_labelTextColor)) {
            setLabelTextColor(typedArray.getColor(R.styleable.LabelContentView_lcv_labelTextColor, 0));
        }

        if (typedArray.hasValue(R.styleable.LabelContentView_lcv_labelTextSize)) {
            // A pixel size paired with COMPLEX_UNIT_PX in setLabelTextSize is not scaled a second
            // time.
            setLabelTextSize(typedArray.getDimensionPixelSize(
                    R.styleable.LabelContentView_lcv_labelTextSize, 0));
        }
    }

    private void applyContentAttributes(TypedArray typedArray) {
        if (typedArray == null) {
            return;
        }

        if (typedArray.hasValue(R.styleable.LabelContentView_lcv_content)) {
            setContent(typedArray.getString(R.styleable.LabelContentView_lcv_content));
        }

        if (typedArray.hasValue(R.styleable.LabelContentView_lcv_contentTextColor)) {
            setContentTextColor(typedArray.getColor(R.styleable.LabelContentView_lcv_contentTextColor,
                    0));
        }

        if (typedArray.hasValue(R.styleable.LabelContentView_lcv_contentTextSize)) {
            setContentTextSize(typedArray.getDimensionPixelSize(
                    R.styleable.LabelContentView_lcv_contentTextSize, 0));
        }

        if (typedArray.hasValue(R.styleable.LabelContentView_lcv_contentGravity)) {
            // Gravity flags are read as a single int and passed unchanged to the content view.
            setContentGravity(typedArray.getInt(R.styleable.LabelContentView_lcv_contentGravity,
                    Gravity.TOP | Gravity.START));
        }
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setContentTextColor(@ColorInt int color) {
        contentView.setTextColor(color);
    }

    /**
     * The size is in pixels, matching what getDimensionPixelSize returns.
     */
    public void setContentTextSize(int size) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setLabelWidth(int width) {
        // The cast requires the label's parent to be a LinearLayout; the width is in pixels and is
        // applied as given.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) labelView.getLayoutParams();

        layoutParams.width = width;
        labelView.setLayoutParams(layoutParams);
    }

    public void setLabel(CharSequence label) {
        labelView.setText(label);
    }

    public void setLabelTextColor(int color) {
        labelView.setTextColor(color);
    }

    public void setLabelTextSize(int size) {
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
