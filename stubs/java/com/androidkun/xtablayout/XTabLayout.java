// Stand-in for XTabLayout (not served by any registry): a horizontal row of tabs with custom views.
// Its only child is the LinearLayout that holds one frame per tab; a tap on a frame selects that
// tab (or reselects it), and a line is drawn under the selected one.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    /** Tabs share the width equally. */
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private View customView;
        private int position = -1;

        public Tab setCustomView(View view) {
            customView = view;
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final LinearLayout tabStrip;
    private OnTabSelectedListener listener;
    private Tab selected;
    private boolean fixed;
    private Integer normalTextColor;
    private Integer selectedTextColor;

    public XTabLayout(Context context, AttributeSet attrs) {
        // Tab attributes set in the layout XML are never read here, so the indicator colour, the
        // indicator height and the tab mode start at this stub's fixed values, unlike XTabLayout,
        // which takes them from those attributes.
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
        indicatorPaint.setColor(Color.BLACK);
        tabStrip = new LinearLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                if (selected != null) {
                    View tabView = getChildAt(selected.position);
                    // The line jumps straight under the new tab, with no sliding animation as in
                    // the library.
                    canvas.drawRect(tabView.getLeft(), getHeight() - indicatorHeight, tabView.getRight(), getHeight(), indicatorPaint);
                }
            }
        };
        tabStrip.setWillNotDraw(false);
        addView(tabStrip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addTab(final Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        FrameLayout tabView = new FrameLayout(getContext());
        View custom = tab.getCustomView();
        if (custom != null) {
            ViewGroup.LayoutParams given = custom.getLayoutParams();
            custom.setLayoutParams(new FrameLayout.LayoutParams(given == null ? LayoutParams.WRAP_CONTENT : given.width,
                    given == null ? LayoutParams.MATCH_PARENT : given.height, Gravity.CENTER));
            tabView.addView(custom);
        }
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tab);
            }
        });
        tabStrip.addView(tabView, tabParams());
        if (selected == null) {
            select(tab);
        }
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabMode(int mode) {
        fixed = mode == MODE_FIXED;
        setFillViewport(fixed);
        tabStrip.getLayoutParams().width = fixed ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setLayoutParams(tabParams());
        }
        tabStrip.requestLayout();
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        tabStrip.invalidate();
    }

    /** Colours a TextView custom view by its selection state. */
    public void setTabTextColors(int normalColor, int selectedColor) {
        normalTextColor = normalColor;
        selectedTextColor = selectedColor;
        for (Tab tab : tabs) {
            applyTextColor(tab);
        }
    }

    private LinearLayout.LayoutParams tabParams() {
        return fixed ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void applyTextColor(Tab tab) {
        if (normalTextColor != null && tab.getCustomView() instanceof TextView) {
            ((TextView) tab.getCustomView()).setTextColor(tab == selected ? selectedTextColor : normalTextColor);
        }
    }

    /**
     * Selecting a tab does not scroll the strip to bring that tab into view, unlike the library,
     * which does.
     */
    private void select(Tab tab) {
        if (tab == selected) {
            if (listener != null) {
                listener.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            applyTextColor(old);
        }
        applyTextColor(tab);
        tabStrip.invalidate();
        if (listener != null) {
            if (old != null) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(tab);
        }
    }
}
