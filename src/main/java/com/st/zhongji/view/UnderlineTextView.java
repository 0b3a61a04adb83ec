/*
 * Lets TextView draw the text, then draws a 4-pixel line in the mainTypeLine colour. The line
 * starts at the left padding and is as long as the measured width of the text.
 */
package com.st.zhongji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.st.zhongji.R;

/**
 * A category header: its text with a red line under it.
 */
public class UnderlineTextView extends TextView {

    private final Paint linePaint = new Paint();

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(ContextCompat.getColor(context, R.color.mainTypeLine));
        linePaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        // The line sits halfway into the bottom padding; with zero bottom padding it lies on the
        // bottom edge.
        float y = getHeight() - getPaddingBottom() / 2f;
        // The length follows the text, not the view, and the whole text is measured as one run.
        canvas.drawLine(left, y, left + getPaint().measureText(getText().toString()), y, linePaint);
    }
}
