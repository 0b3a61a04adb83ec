/*
 * Sets an input's hint as a span-styled string, so only the hint, not the typed text, takes the
 * given size.
 */
package com.st.zhongji.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

/**
 * Gives an input's hint its own text size.
 */
public class EditTextHintUtil {

    public static void setEditTextHintSize(EditText editText, String hint, int sizeSp) {
        SpannableString text = new SpannableString(hint);
        // The true flag makes the span read the size as density-independent pixels.
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(text);
    }
}
