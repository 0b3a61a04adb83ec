// Stand-in for SpringView (not served by any registry): a FrameLayout around one scrolling child.
// Pulling the child down while it is at its top calls onRefresh (and shows the header until
// onFinishFreshAndLoad); pulling it up while it is at its bottom calls onLoadmore.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    /** Which pulls are allowed: down at the top, up at the bottom, both or none. */
    public enum Give {
        BOTH, TOP, BOTTOM, NONE
    }

    /** OVERLAP: the header covers the top of the child; FOLLOW: the child moves down below it. */
    public enum Type {
        OVERLAP, FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private final int touchSlop;
    private final int headerHeight;
    private OnFreshListener listener;
    private View header;
    private Give give = Give.BOTH;
    private Type type = Type.OVERLAP;
    private int moveTime = 300;
    private int moveTimeOver = 300;
    private float downY;
    private boolean dragging;
    private boolean pullDown;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(View header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** Duration in ms of the spring back after a pull. */
    public void setMoveTime(int moveTime) {
        this.moveTime = moveTime;
    }

    /** Duration in ms of the spring back when a refresh or load ends. */
    public void setMoveTimeOver(int moveTimeOver) {
        this.moveTimeOver = moveTimeOver;
    }

    public void onFinishFreshAndLoad() {
        if (header != null) {
            header.setVisibility(GONE);
        }
        View content = content();
        if (content != null) {
            content.animate().translationY(0).setDuration(moveTimeOver);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** Starts a drag once the finger has moved past the slop in an allowed direction the child can't scroll. */
    private boolean startDrag(float dy) {
        View content = content();
        if (dragging || content == null || Math.abs(dy) <= touchSlop) {
            return dragging;
        }
        if (dy > 0) {
            dragging = (give == Give.BOTH || give == Give.TOP) && !content.canScrollVertically(-1);
        } else {
            dragging = (give == Give.BOTH || give == Give.BOTTOM) && !content.canScrollVertically(1);
        }
        pullDown = dy > 0;
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return startDrag(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(dy)) {
                    content().setTranslationY(pullDown ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP && (pullDown ? dy : -dy) >= 2 * headerHeight);
                }
                break;
        }
        return true;
    }

    private void release(boolean reached) {
        float target = 0;
        if (reached && pullDown && header != null) {
            header.setVisibility(VISIBLE);
            header.bringToFront();
            if (type == Type.FOLLOW) {
                target = headerHeight;
            }
        }
        content().animate().translationY(target).setDuration(moveTime);
        if (reached && listener != null) {
            if (pullDown) {
                listener.onRefresh();
            } else {
                listener.onLoadmore();
            }
        }
    }
}
