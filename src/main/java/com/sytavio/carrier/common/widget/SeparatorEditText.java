/*
 * Text field that inserts a separator character between groups of typed characters and can return
 * the text without them. Groups are either a fixed size of 4 or a sequence set through
 * setSequence. onTextChanged rebuilds the text after each edit and moves the cursor so it stays
 * next to the same character.
 */
package com.sytavio.carrier.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;

public class SeparatorEditText extends AppCompatEditText {

    public SeparatorEditText(Context context) {
        super(context);
    }

    public SeparatorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeparatorEditText(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public static final int[] DEFAULT_GROUPS = {3, 4};

    /**
     * Used only while groups is null, placing separators at positions 4, 9, 14 and so on.
     */
    private int groupSize = 4;
    private char separator = ' ';
    /**
     * When set, a separator follows each listed group in turn, and text past the last group gets
     * no more separators.
     */
    private int[] groups = null;

    /**
     * 判断是否是分隔符输入位置
     *
     * @param position 文本中的位置
     * @return 该位置是否应插入分隔符
     */
    private boolean isSeparatorPosition(int position) {
        // Example with groups {3, 4}: splitIndex reaches 3, so position 3 is true, then 3+1+4 = 8
        // is true; anything past 9 is false. With fixed groups, position % 5 == 4 is true at 4, 9,
        // 14.
        if (groups != null) {
            int splitIndex = 0;
            for (int index = 0; index < groups.length; index++) {
                splitIndex += groups[index];
                if (position < splitIndex) {
                    return false;
                }

                if (position == splitIndex) {
                    return true;
                }

                splitIndex += 1;
            }
            return false;
        } else {
            return position % (groupSize + 1) == groupSize;
        }
    }

    /**
     * 获取输入框中不包含分隔符的文本
     */
    public String getOriginText() {
        // Trims the text, then removes every separator character from what remains.
        return getText().toString().trim().replaceAll(String.valueOf(separator), "");
    }

    /**
     * Text before start is kept as is; from start on, separators are dropped and re-inserted
     * wherever isSeparatorPosition marks the rebuilt length. The cursor moves back for each
     * separator removed before it and forward for each one inserted before it.
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        int selectionEnd = this.getSelectionEnd();
        int index = selectionEnd;
        StringBuilder sb = new StringBuilder();

        if (start > 0) {
            sb.append(text.subSequence(0, start));
        }

        for (int ix = start; ix < text.length(); ix++) {
            char c = text.charAt(ix);
            if (c == separator) {
                // 删除分隔符, 光标前移
                if (ix < selectionEnd) {
                    index--;
                }
            } else {
                // 添加字符
                if (isSeparatorPosition(sb.length())) {
                    // 当前位置是否是要将输入的分隔符
                    sb.append(separator);
                    // 光标后移
                    if (ix < selectionEnd) {
                        index++;
                    }
                }

                sb.append(c);
            }
        }

        String finalText = sb.toString().trim();
        // 调整光标位置
        index = Math.max(0, Math.min(finalText.length(), index));

        // setText calls onTextChanged again; on that pass the text is already formatted, so this
        // equality check stops the recursion. Example: typing a fifth character into "1234" gives
        // "1234 5", and the cursor moves from 5 to 6.
        if (!TextUtils.equals(text, finalText)) {
            setText(finalText);
            setSelection(Math.min(index, getText().length()));
        }
    }

    /**
     * The array is stored as given; null restores fixed groups of 4, and existing text is
     * reformatted only on its next change.
     */
    public void setSequence(int[] seq) {
        groups = seq;
    }
}
