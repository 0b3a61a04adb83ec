/*
 * Draws the nine cells as child views and the joining line in dispatchDraw. onTouchEvent adds each
 * cell to path once, as the finger enters it. When the finger lifts, the path becomes a digit
 * string for the listener: a right answer clears the path, while a wrong one marks the cells
 * activated until the next touch-down resets everything. The password provider is a single static
 * instance shared by every view.
 */
package com.st.zhongji.util.GestureLock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.st.zhongji.R;
import com.st.zhongji.util.GestureLock.provider.password.PasswordProvider;
import com.st.zhongji.util.GestureLock.provider.password.SPPasswordProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 gesture pattern: nine round cells, numbered 1-9 row by row, joined by a line as the
 * finger passes over them. When the finger lifts, the listener gets the numbers in drawing order
 * and says whether the pattern is right; a wrong one stays red until the next touch.
 */
public class GestureLockViewGroup extends ViewGroup {

    public interface OnGestureListener {
        boolean onGesture(String password);
    }

    /**
     * Static, so AppLock and the lock screens reach the same provider without holding a view.
     */
    private static final PasswordProvider passwordProvider = new SPPasswordProvider();
    private final List<View> path = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnGestureListener listener;
    private float touchX, touchY;
    private boolean drawing;

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 4);
        for (int i = 0; i < 9; i++) {
            View cell = new View(context);
            cell.setBackgroundResource(R.drawable.gesture_cell);
            addView(cell);
        }
    }

    /**
     * Where the gesture password is kept.
     */
    public static PasswordProvider getPasswordProvider() {
        return passwordProvider;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // Each cell gets one fifth of the square's side, which equals the three fifths of a column
        // that onLayout gives it.
        int cell = MeasureSpec.makeMeasureSpec(size / 5, MeasureSpec.EXACTLY);
        measureChildren(cell, cell);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int column = (r - l) / 3;
        // With a 600 px side, column is 200 and cell is 120, leaving a 40 px margin on each side
        // of a cell; cell 6 (index 5) lands at left 440, top 240.
        int cell = column * 3 / 5;
        for (int i = 0; i < 9; i++) {
            int left = i % 3 * column + (column - cell) / 2;
            int top = i / 3 * column + (column - cell) / 2;
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clears a red pattern left over from a wrong try before the new one starts.
                reset();
                drawing = true;
                // The touched cell counts too, as in a move.
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < 9; i++) {
                    View cell = getChildAt(i);
                    // Only unselected cells are taken, so passing over a cell twice adds it once,
                    // and cells lying between two touched ones are not filled in.
                    if (!cell.isSelected() && touchX >= cell.getLeft() && touchX < cell.getRight()
                            && touchY >= cell.getTop() && touchY < cell.getBottom()) {
                        cell.setSelected(true);
                        path.add(cell);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                if (!path.isEmpty()) {
                    StringBuilder password = new StringBuilder();
                    for (View cell : path) {
                        // The child index plus one gives the digit, so going along the top row and
                        // then down the right column reads "12369".
                        password.append(indexOfChild(cell) + 1);
                    }
                    // With no listener, every pattern counts as right and is cleared at once.
                    if (listener == null || listener.onGesture(password.toString())) {
                        reset();
                    } else {
                        for (View cell : path) {
                            // Activated cells stay in path, so dispatchDraw keeps the line on
                            // screen in red until the next touch-down.
                            cell.setActivated(true);
                        }
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void reset() {
        for (View cell : path) {
            cell.setSelected(false);
            cell.setActivated(false);
        }
        path.clear();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (path.isEmpty()) {
            return;
        }
        // The colour comes from the first cell alone, since a wrong pattern activates all the
        // cells together.
        paint.setColor(ContextCompat.getColor(getContext(), path.get(0).isActivated() ? R.color.red : R.color.mainTitle));
        // Starting from the first cell makes the first segment zero length, so each later cell
        // joins the one before it.
        View last = path.get(0);
        for (View cell : path) {
            canvas.drawLine(last.getLeft() + last.getWidth() / 2f, last.getTop() + last.getHeight() / 2f,
                    cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, paint);
            last = cell;
        }
        // While the finger is down, a trailing segment runs from the last cell to the finger.
        if (drawing) {
            canvas.drawLine(last.getLeft() + last.getWidth() / 2f, last.getTop() + last.getHeight() / 2f, touchX, touchY, paint);
        }
    }
}
