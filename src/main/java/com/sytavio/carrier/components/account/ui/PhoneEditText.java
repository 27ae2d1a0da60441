/*
 * Phone-number EditText that reformats its text on every change into groups with spaces at indexes
 * 3 and 8. For example, 13812345678 becomes 138 1234 5678. When the formatted text reaches 13
 * characters it calls an optional listener. It implements TextWatcher, but its before and after
 * callbacks are empty; the formatting runs in the overridden onTextChanged. getPhoneText returns
 * the text with whitespace removed.
 */
package com.sytavio.carrier.components.account.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号输入框
 */
public class PhoneEditText extends AppCompatEditText implements TextWatcher {

    /**
     * Optional; set through setInputCompleteListener and called only from onTextChanged.
     */
    private InputCompleteListener inputCompleteListener;

    public PhoneEditText(Context context) {
        super(context);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 去掉字符串中的空白字符
     */
    private String removeWhitespace(String str) {
        // Null input yields an empty string rather than null.
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            return m.replaceAll("");
        }
        return "";
    }

    @Override
    public void afterTextChanged(Editable edt) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public String getPhoneText() {
        return removeWhitespace(this.getText().toString());
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
        super.onTextChanged(s, start, before, count);
        if (s == null || s.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Spaces are dropped except at input indexes 3 and 8. Whenever the built text reaches
        // length 4 or 9 without a trailing space, one is inserted before its last character, so
        // typing 1384 builds 138 4.
        for (int i = 0; i < s.length(); i++) {
            // 设置空格
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                // 输入手机号长度到3或8时没有空格，添加空格
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }
        // setText calls onTextChanged again; the second pass produces the same text, so the
        // equality check ends the recursion, and that pass alone tells the listener. The cursor
        // moves to the end.
        if (!TextUtils.isEmpty(sb.toString().trim()) && !sb.toString()
                .equals(s.toString())) {
            setText(sb.toString());
            setSelection(sb.length());
            return;
        }
        // Thirteen characters is eleven digits plus the two spaces. A null listener is skipped.
        if (sb.length() == 13 && inputCompleteListener != null) {
            inputCompleteListener.onInputComplete();
        }
    }

    public void setInputCompleteListener(InputCompleteListener l) {
        inputCompleteListener = l;
    }

    interface InputCompleteListener {

        void onInputComplete();
    }
}
