/*
 * Builds styled text in two ways: a clickable span that dials a keyword found inside a string, and
 * an EditText hint shown at a fixed size.
 */
package com.sytavio.carrier.common.utils;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;

import com.sytavio.carrier.common.widget.LinkSpan;

public class TextHighlightUtils {
    public static CharSequence highlightText(String content, final String keyword) {
        // Empty content or an empty keyword returns the content unchanged, as a plain String.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            return content;
        }

        final SpannableString spannableString = new SpannableString(content);

        if (content.contains(keyword)) {
            // Only the first occurrence is marked; for content "Call 12345 now" and keyword
            // "12345", start is 5 and end is 10.
            final int start = content.indexOf(keyword);
            final int end = start + keyword.length();
            spannableString.setSpan(new LinkSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The keyword itself is passed as the number to dial.
                    PhoneUtil.call(keyword);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static void setHintSize(EditText editText, String text) {
        SpannableString sp = new SpannableString(text);
        // true makes 15 a dip value, so the hint is 15dp whatever the field's text size; only the
        // hint is resized, not typed text.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(15, true);
        sp.setSpan(absoluteSizeSpan, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(sp));
    }
}
