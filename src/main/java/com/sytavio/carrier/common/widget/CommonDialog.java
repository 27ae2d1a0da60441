/*
 * Builds a themed alert-style dialog with an optional icon, title, message and up to two buttons,
 * or a custom view in place of that text content. Builder collects settings into AlertParams, and
 * create() copies them onto a new CommonDialog through its public setters. The dialog holds them
 * in fields until onCreate inflates the layout, binds the views and lets setupViews render them.
 * Setters called after onCreate also push the change to the bound views, but the custom view or
 * layout is read only in setupViews. A click on either button runs that button's listener and then
 * dismisses the dialog.
 */
package com.sytavio.carrier.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytavio.carrier.R;
import com.sytavio.carrier.common.utils.DensityUtils;

/**
 * Content lives in plain fields so the setters work before any view exists; the view fields stay
 * null until ButterKnife binds them in onCreate, and each setter checks for that.
 */
public class CommonDialog extends Dialog {
    /**
     * customView and customLayoutId are kept mutually exclusive: each setter clears the other, so
     * the last call wins.
     */
    private View customView;
    private int customLayoutId;
    private CharSequence title;
    private CharSequence message;
    /**
     * Only one icon source is active at a time; each icon setter clears the other, and
     * updateContent prefers the resource id.
     */
    private int iconResId = 0;
    private Drawable iconDrawable;
    /**
     * A value of 0 asks updateMessageLayout to choose the alignment from the message length.
     */
    private int messageGravity = Gravity.CENTER_HORIZONTAL;
    private CharSequence positiveText;
    private OnClickListener positiveListener;
    private CharSequence negativeText;
    private OnClickListener negativeListener;
    /**
     * Assigned by CommonDialog_ViewBinding during ButterKnife.bind in onCreate.
     */
    @BindView(R.id.iv_icon)
    protected ImageView mIconView;
    @BindView(R.id.tv_title)
    protected TextView mTitleView;
    @BindView(R.id.message)
    protected TextView mMessageView;
    @BindView(R.id.btn_right)
    protected Button mButtonPositive;
    @BindView(R.id.btn_left)
    protected Button mButtonNegative;

    /**
     * Holds the Builder's settings before the dialog exists; apply() forwards them through the
     * dialog's own setters.
     */
    private static class AlertParams {
        private Drawable icon;
        private int iconId = 0;
        /**
         * -1 means unset; apply() forwards only values above zero, so the dialog otherwise keeps
         * its CENTER_HORIZONTAL default.
         */
        private int messageGravity = -1;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private OnClickListener positiveListener;
        private CharSequence negativeText;
        private OnClickListener negativeListener;
        private View customView = null;
        private int customLayoutId;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnKeyListener keyListener;
        private Context context;
        /**
         * Starts as true in the constructor, so a Builder makes cancelable dialogs unless told
         * otherwise.
         */
        private boolean cancelable;

        AlertParams(Context context) {
            this.context = context;
            this.cancelable = true;
        }

        /**
         * Text and button values are forwarded only when non-null, and a null button text leaves
         * that button hidden later in updateButtons.
         */
        private void apply(CommonDialog dialog) {
            if (this.icon != null) {
                dialog.setIconDrawable(this.icon);
            }

            if (this.iconId >= 0) {
                dialog.setIconResource(this.iconId);
            }

            if (this.title != null) {
                dialog.setTitle(this.title);
            }

            if (this.message != null) {
                dialog.setMessage(this.message);
            }

            // Both the -1 default and 0 fail this check, so neither reaches the dialog.
            if (this.messageGravity > 0) {
                dialog.setMessageGravity(messageGravity);
            }

            if (this.positiveText != null) {
                dialog.setButtonAction(DialogInterface.BUTTON_POSITIVE, this.positiveText, this.positiveListener);
            }

            if (this.negativeText != null) {
                dialog.setButtonAction(DialogInterface.BUTTON_NEGATIVE, this.negativeText, this.negativeListener);
            }

            // A custom View takes precedence over a layout id when both are somehow set.
            if (this.customView != null) {
                dialog.setCustomView(this.customView);
            } else if (this.customLayoutId != 0) {
                dialog.setCustomLayout(this.customLayoutId);
            }

        }
    }

    /**
     * Fluent builder: each setter stores into AlertParams and returns this, so later calls
     * overwrite earlier ones.
     */
    public static class Builder {
        private final AlertParams params;

        /**
         * Each call makes a fresh dialog from the same params. Outside-touch cancel is turned on
         * only when cancelable; cancel and dismiss listeners are set even when null, the key
         * listener only when given.
         */
        @NonNull
        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(this.params.context);
            this.params.apply(dialog);
            dialog.setCancelable(this.params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(this.params.cancelListener);
            dialog.setOnDismissListener(this.params.dismissListener);
            if (this.params.keyListener != null) {
                dialog.setOnKeyListener(this.params.keyListener);
            }

            return dialog;
        }

        /**
         * The dialog's onCreate, and with it setupViews, runs inside dialog.show().
         */
        @NonNull
        public CommonDialog show() {
            CommonDialog dialog = this.create();
            dialog.show();
            return dialog;
        }

        public Builder(@NonNull Context context) {
            this.params = new AlertParams(context);
        }

        @NonNull
        public Builder setTitle(@StringRes int titleId) {
            // The string is resolved immediately through the builder's context.
            return this.setTitle(this.params.context.getString(titleId));
        }

        @NonNull
        public Builder setTitle(@Nullable CharSequence title) {
            this.params.title = title;
            return this;
        }

        @NonNull
        public Builder setCustomLayout(int layoutId) {
            this.params.customView = null;
            this.params.customLayoutId = layoutId;
            return this;
        }

        @NonNull
        public Builder setIcon(@DrawableRes int iconId) {
            this.params.iconId = iconId;
            return this;
        }

        @NonNull
        public Builder setMessage(@StringRes int messageId) {
            // getText keeps any styling spans of the string resource.
            this.params.message = this.params.context.getText(messageId);
            return this;
        }

        @NonNull
        public Builder setMessage(@Nullable CharSequence message) {
            this.params.message = message;
            return this;
        }

        /**
         * Because apply() drops values of 0 or less, 0 cannot reach the dialog through the Builder
         * to ask for length-based alignment.
         */
        @NonNull
        public Builder setMessageGravity(int gravity) {
            this.params.messageGravity = gravity;
            return this;
        }

        @NonNull
        public Builder setCustomView(View v) {
            this.params.customView = v;
            this.params.customLayoutId = 0;
            return this;
        }

        @NonNull
        public Builder setNegativeButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            this.params.negativeText = this.params.context.getText(textId);
            this.params.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            this.params.negativeText = text;
            this.params.negativeListener = listener;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(@StringRes int textId, final DialogInterface.OnClickListener listener) {
            this.params.positiveText = this.params.context.getText(textId);
            this.params.positiveListener = listener;
            return this;
        }

        @NonNull
        public Builder setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
            this.params.positiveText = text;
            this.params.positiveListener = listener;
            return this;
        }

        /**
         * create() enables cancel on outside touch only while this stays true.
         */
        @NonNull
        public Builder setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }
    }

    public CommonDialog(@NonNull Context context) {
        // Uses the R.style.CommonDialog theme.
        this(context, R.style.CommonDialog);
    }

    public CommonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestFeature must run before setContentView adds content, and ButterKnife.bind needs
        // the layout's views to exist before setupViews uses the bound fields.
        super.onCreate(savedInstanceState);
        // 请求不显示标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Renders the stored fields once: sizes the dialog, shows or hides the button panel, then
     * shows either the custom content or the icon, title and message.
     */
    private void setupViews() {

        adjustDialogWidth();

        // The whole button panel collapses when neither button has text.
        boolean hasButton = this.updateButtons();
        View buttonPanel = this.findViewById(R.id.buttonPanel);
        if (!hasButton) {
            buttonPanel.setVisibility(View.GONE);
        }

        // 内容部分显示
        LinearLayout contentPanel = this.findViewById(R.id.contentPanel);
        FrameLayout customPanel = this.findViewById(R.id.customPanel);
        boolean hasCustomPanel = false;
        View customV = null;
        if (this.customView != null) {
            customV = this.customView;
        } else if (this.customLayoutId != 0) {
            // Inflating with customPanel as the parent gives the root its layout params without
            // attaching it; it is attached below into the custom frame.
            customV = LayoutInflater.from(this.getContext()).inflate(this.customLayoutId, customPanel, false);
        }

        if (customV != null) {
            hasCustomPanel = true;
        }
        // 软键盘处理
        if (!hasCustomPanel || !hasEditText(customV)) { // 自定义布局是否有输入框
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        if (hasCustomPanel) {
            // Custom content replaces the built-in content panel, so icon, title and message are
            // not shown.
            contentPanel.setVisibility(View.GONE);
            FrameLayout custom = this.findViewById(R.id.custom);
            // A view the Builder already gave an earlier dialog leaves that dialog first.
            if (customV.getParent() != null) {
                ((ViewGroup) customV.getParent()).removeView(customV);
            }
            // The custom view fills the custom frame in both directions.
            custom.addView(customV, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            customPanel.setVisibility(View.GONE);
            // Text content is drawn only when there is no custom content.
            this.updateContent();
        }
    }

    /**
     * 设置对话框的宽度为屏幕较短边的75%
     */
    private void adjustDialogWidth() {
        LinearLayout parentPanel = this.findViewById(R.id.parentPanel);
        Point p = new Point();
        getWindow().getWindowManager().getDefaultDisplay().getSize(p);
        ViewGroup.LayoutParams layoutParams = parentPanel.getLayoutParams();
        // Example: a 1080 by 1920 display gives min 1080 and a width of 810 pixels.
        layoutParams.width = (int) (0.75 * Math.min(p.x, p.y));
        parentPanel.setLayoutParams(layoutParams);
    }

    /**
     * Depth-first search for a view that reports being a text editor: it checks the view itself,
     * then each child from last to first, and returns at the first match. A plain view or an empty
     * group returns false.
     */
    static boolean hasEditText(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        } else if (!(v instanceof ViewGroup)) {
            return false;
        } else {
            ViewGroup vg = (ViewGroup) v;
            int i = vg.getChildCount();

            // i starts at the child count and is decremented before use, so children are visited
            // from index count-1 down to 0.
            do {
                if (i <= 0) {
                    return false;
                }

                --i;
            } while (!hasEditText(vg.getChildAt(i)));

            return true;
        }
    }

    /**
     * Shows the icon from the resource id or else the drawable, hiding it when neither is set;
     * title and message are hidden when null or empty.
     */
    private void updateContent() {
        if (this.iconResId != 0) {
            this.mIconView.setImageResource(this.iconResId);
        } else if (this.iconDrawable != null) {
            this.mIconView.setImageDrawable(this.iconDrawable);
        } else {
            this.mIconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.title)) {
            this.mTitleView.setText(this.title);
        } else {
            this.mTitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(this.message)) {
            this.mMessageView.setText(this.message);
            // Only a non-zero gravity is applied here; 0 is left to updateMessageLayout.
            if (messageGravity != 0) {
                this.mMessageView.setGravity(messageGravity);
            }
        } else {
            this.mMessageView.setVisibility(View.GONE);
        }

        this.updateMessageLayout();
    }

    /**
     * Adds a 12dp top margin to the message only when a title is present. The cast requires the
     * message view's parent to be a LinearLayout.
     */
    private void updateMessageLayout() {
        boolean hasTitle = !TextUtils.isEmpty(title);
        if (!TextUtils.isEmpty(this.message)) {

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMessageView.getLayoutParams();
            layoutParams.topMargin = hasTitle ? DensityUtils.dp2px(12) : 0;
            mMessageView.setLayoutParams(layoutParams);

            // 未指定对齐方式时，长文本居左，短文本居中
            if (messageGravity == 0) {
                // Example: a 20-character message is aligned to the start, while a 10-character
                // one is centered.
                mMessageView.setGravity(message.length() > 14 ? Gravity.START : Gravity.CENTER_HORIZONTAL);
            }
        }

    }

    /**
     * Bit 1 marks the positive button and bit 2 the negative; the result is true when at least one
     * is visible.
     */
    private boolean updateButtons() {
        int i = 0;
        if (TextUtils.isEmpty(this.positiveText)) {
            this.mButtonPositive.setVisibility(View.GONE);
        } else {
            this.mButtonPositive.setText(this.positiveText);
            this.mButtonPositive.setVisibility(View.VISIBLE);
            i |= 1;
        }

        if (TextUtils.isEmpty(this.negativeText)) {
            this.mButtonNegative.setVisibility(View.GONE);
        } else {
            this.mButtonNegative.setText(this.negativeText);
            this.mButtonNegative.setVisibility(View.VISIBLE);
            i |= 2;
        }

        return i != 0;
    }

    /**
     * Before binding this only stores the id; afterwards a 0 hides the icon view.
     */
    public void setIconResource(int res) {
        this.iconResId = res;
        this.iconDrawable = null;
        if (this.mIconView != null) {
            if (res != 0) {
                this.mIconView.setImageResource(this.iconResId);
            } else {
                this.mIconView.setVisibility(View.GONE);
            }
        }

    }

    public void setIconDrawable(Drawable icon) {
        this.iconDrawable = icon;
        this.iconResId = 0;
        if (this.mIconView != null) {
            if (icon != null) {
                this.mIconView.setImageDrawable(icon);
            } else {
                this.mIconView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (this.mTitleView != null) {
            this.mTitleView.setText(title);
            this.mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            updateMessageLayout();
        }

    }

    /**
     * An empty or null message hides the view, and the title margin is recomputed through
     * updateMessageLayout.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (this.mMessageView != null) {
            this.mMessageView.setText(message);
            this.mMessageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            updateMessageLayout();
        }
    }

    /**
     * Applied to the view immediately if it is bound; 0 is stored as given and only later decides
     * alignment in updateMessageLayout.
     */
    public void setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        if (mMessageView != null) {
            this.mMessageView.setGravity(messageGravity);
        }
    }

    /**
     * Read only in setupViews, so it takes effect only when set before the first show.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
        this.customLayoutId = 0;
    }

    public void setCustomLayout(int layoutResId) {
        this.customView = null;
        this.customLayoutId = layoutResId;
    }

    /**
     * Only stores text and listener; updateButtons reads them in setupViews, so changes after the
     * first show are not rendered. Any other button id, such as BUTTON_NEUTRAL, throws
     * IllegalArgumentException.
     */
    public void setButtonAction(int whichButton, CharSequence text, final OnClickListener listener) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                this.positiveText = text;
                this.positiveListener = listener;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                this.negativeText = text;
                this.negativeListener = listener;
                break;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }

    }

    /**
     * The listener runs before dismiss, and dismiss happens even when no listener was given.
     */
    @OnClick({R.id.btn_left, R.id.btn_right})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (this.negativeListener != null) {
                    this.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
                break;
            case R.id.btn_right:
                if (this.positiveListener != null) {
                    this.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
                }
                break;
            default:
                break;
        }
        dismiss();
    }
}
