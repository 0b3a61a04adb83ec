/*
 * Builds styled text from parts that are styled one at a time. The builder holds one pending part
 * with its colour and size. append and create flush that part into the SpannableStringBuilder with
 * spans covering exactly its characters, then clear the pending style.
 */
package com.tb.framelibrary.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Builds a text of parts, each with its own colour and size.
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private CharSequence text;
        private int foregroundColor;
        private boolean hasColor;
        /**
         * Zero means that no size was set; applyLast skips the RelativeSizeSpan in that case.
         */
        private float proportion;

        private Builder(CharSequence text) {
            this.text = text;
        }

        /**
         * Colours the current part.
         */
        public Builder setForegroundColor(int color) {
            foregroundColor = color;
            hasColor = true;
            return this;
        }

        /**
         * Scales the current part's text size.
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        /**
         * Ends the current part and starts the next.
         */
        public Builder append(CharSequence text) {
            applyLast();
            this.text = text;
            return this;
        }

        public SpannableStringBuilder create() {
            // applyLast nulls text, so calling create twice does not append the last part again.
            applyLast();
            return builder;
        }

        /**
         * Trace: getBuilder("Price
         * ").setForegroundColor(c).append("12").setProportion(1.5f).create() colours characters 0
         * to 6 and scales characters 6 to 8 by 1.5. EXCLUSIVE_EXCLUSIVE spans do not grow over
         * text inserted at their edges later. The resets at the end stop one part's style from
         * carrying over to the next part.
         */
        private void applyLast() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            int end = builder.length();
            if (hasColor) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (proportion != 0) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            hasColor = false;
            proportion = 0;
        }
    }
}
