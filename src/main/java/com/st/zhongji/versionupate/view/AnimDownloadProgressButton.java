/*
 * In NORMAL, the whole rounded rect is painted in the main colour. In DOWNLOADING, a pale track is
 * painted first, then the main colour clipped to the progress fraction of the width, and TextView
 * draws the label over both. setProgressText clamps the progress and writes the percentage label,
 * and entering DOWNLOADING resets the label to the minimum.
 */
package com.st.zhongji.versionupate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A rounded button that shows its text, or, while downloading (state 1), the progress filling it
 * from the left with the text and percentage on top.
 */
public class AnimDownloadProgressButton extends TextView {

    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;

    private static final int COLOR = 0xFF1E88E5;
    private static final int TRACK = 0xFF90CAF9;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = NORMAL;
    private float progress;
    private float minProgress;
    private float maxProgress = 100;

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setClickable(true);
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public void setState(int state) {
        this.state = state;
        if (state == DOWNLOADING) {
            setProgressText("", minProgress);
        }
        invalidate();
    }

    /**
     * 下载中：显示 text 和进度百分比
     */
    public void setProgressText(String text, float progress) {
        // Clamping keeps the fill inside the button: with a range of 0..100, 130 becomes 100 and
        // -5 becomes 0.
        this.progress = Math.max(minProgress, Math.min(maxProgress, progress));
        // The text "Loading" with progress 42 of 0..100 gives "Loading 42%"; an empty text gives
        // just "42%".
        setText((text.isEmpty() ? "" : text + " ") + Math.round(fraction() * 100) + "%");
        invalidate();
    }

    private float fraction() {
        // Maps progress to 0..1: with min 20 and max 70, progress 45 gives 0.5. An empty or
        // inverted range yields 0 instead of dividing by zero.
        return maxProgress > minProgress ? (progress - minProgress) / (maxProgress - minProgress) : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height turns both ends into full semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(state == DOWNLOADING ? TRACK : COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (state == DOWNLOADING) {
            canvas.save();
            // The clip cuts the same rounded shape at the progress width, so the fill's left end
            // keeps its curve.
            canvas.clipRect(0, 0, getWidth() * fraction(), getHeight());
            paint.setColor(COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        // Called last, so the text is drawn on top of the fill.
        super.onDraw(canvas);
    }
}
