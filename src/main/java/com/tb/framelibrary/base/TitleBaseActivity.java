/*
 * Base activity that binds a layout's toolbar slots (left, center and right containers), fills
 * them with text and icon views built in code, and routes taps on them to three overridable hooks.
 * initData must run before any builder method, because it looks up the containers and creates the
 * shared layout params the builders use. Builders append views, tag right-side views with ids 10
 * and 11, and register this class as their click listener. onClick turns those ids into
 * onLeftClick, onRightClick or onRightClickExtra.
 */
package com.tb.framelibrary.base;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tb.framelibrary.R;
import com.tb.framelibrary.listenerInterface.TitleOnClickListener;
import com.tb.framelibrary.util.DimensUtil;

public class TitleBaseActivity extends BaseActivity implements TitleOnClickListener, View.OnClickListener {

    protected RelativeLayout toolbar;
    protected View toolbarView;
    protected LinearLayout toolBarLeftLinear;
    protected AppCompatImageView toolBarLeftIcon;
    protected LinearLayout toolBarCenterLinear;
    protected LinearLayout toolBarRightLinear;
    /**
     * One LayoutParams object, wrap-content wide and match-parent high, is handed to every
     * right-side view, so each fills the toolbar's height and is only as wide as its content.
     */
    private LinearLayout.LayoutParams params;

    @Override
    protected void initData() {
        super.initData();
        params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The layout must define all these ids; a missing container leaves its field null, and the
        // setOnClickListener calls below then throw a NullPointerException.
        toolbar = (RelativeLayout) findViewById(R.id.toolBarRelative);
        toolbarView = findViewById(R.id.toolbarView);
        toolBarLeftLinear = (LinearLayout) findViewById(R.id.toolBarLeftLinear);
        toolBarLeftIcon = (AppCompatImageView) findViewById(R.id.toolBarLeftIcon);
        toolBarCenterLinear = (LinearLayout) findViewById(R.id.toolBarCenterLinear);
        toolBarRightLinear = (LinearLayout) findViewById(R.id.toolBarRightLinear);
        // Listening on the whole left container makes a tap anywhere in it count as back; the
        // right container gets the same listener, but onClick only acts on ids 10 and 11 or on the
        // left side.
        toolBarLeftLinear.setOnClickListener(this);
        toolBarRightLinear.setOnClickListener(this);
    }

    protected void initToolbar() {
    }

    /**
     * Each call appends another TextView to the center container rather than replacing the title;
     * the returned view gets no click listener, so it never reaches onClick.
     */
    protected TextView initCenterTextView(String title) {
        TextView centerText = new TextView(context);
        centerText.setTextColor(ContextCompat.getColor(context, R.color.toolBarTextColor));
        centerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimensUtil.getDimensValue(R.dimen.toolBarCenterTextSize));
        toolBarCenterLinear.addView(centerText);
        toolBarCenterLinear.setGravity(Gravity.CENTER);
        centerText.setText(title);
        return centerText;
    }

    /**
     * Iterates from the last index down, so the last string is added first. Example: ("Save",
     * "Edit") adds Edit with id 11, then Save with id 10, returns {Save, Edit}, and Save calls
     * onRightClick while Edit calls onRightClickExtra. Ids 12 and up from a third string match no
     * branch in onClick; an empty call adds nothing.
     */
    protected View[] initRightTextView(String... rightText) {
        View[] views = new View[rightText.length];
        for (int i = rightText.length - 1; i >= 0; i--) {
            TextView rightTextView = new TextView(context);
            // The first view added (the last string) gets x20 start and x15 end padding, and every
            // later one the mirror, x15 and x20.
            if (i == rightText.length - 1) {
                rightTextView.setPadding(
                        DimensUtil.getDimensValue(R.dimen.x20), 0,
                        DimensUtil.getDimensValue(R.dimen.x15), 0);
            } else {
                rightTextView.setPadding(
                        DimensUtil.getDimensValue(R.dimen.x15), 0,
                        DimensUtil.getDimensValue(R.dimen.x20), 0);
            }
            rightTextView.setLayoutParams(params);
            rightTextView.setGravity(Gravity.CENTER);
            rightTextView.setId(10 + i);
            rightTextView.setTextColor(ContextCompat.getColor(context, R.color.toolBarTextColor));
            rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    DimensUtil.getDimensValue(R.dimen.toolBarRightTextSize));
            toolBarRightLinear.addView(rightTextView);
            toolBarRightLinear.setGravity(Gravity.CENTER);
            rightTextView.setText(rightText[i]);
            rightTextView.setOnClickListener(this);
            views[i] = rightTextView;
        }
        return views;
    }

    /**
     * Uses the same order, padding and id scheme as initRightTextView, with each drawable id shown
     * in an AppCompatImageView; a null element throws when unboxed for setImageResource.
     */
    protected View[] initRightImageIcon(Integer... rightImgIcon) {
        View[] views = new View[rightImgIcon.length];
        for (int i = rightImgIcon.length - 1; i >= 0; i--) {
            AppCompatImageView rightIcon = new AppCompatImageView(context);
            if (i == rightImgIcon.length - 1) {
                rightIcon.setPadding(
                        DimensUtil.getDimensValue(R.dimen.x20), 0,
                        DimensUtil.getDimensValue(R.dimen.x15), 0);
            } else {
                rightIcon.setPadding(
                        DimensUtil.getDimensValue(R.dimen.x15), 0,
                        DimensUtil.getDimensValue(R.dimen.x20), 0);
            }
            rightIcon.setLayoutParams(params);
            rightIcon.setId(10 + i);
            toolBarRightLinear.addView(rightIcon);
            toolBarRightLinear.setGravity(Gravity.CENTER);
            rightIcon.setImageResource(rightImgIcon[i]);
            rightIcon.setOnClickListener(this);
            views[i] = rightIcon;
        }
        return views;
    }

    /**
     * views[0] is always the view added to the container first and views[1] the one added second.
     */
    protected View[] initRightImageIconAndText(String rightText, int rightIcon, boolean isTextLeft) {
        View[] views = new View[2];
        TextView rightTextView = new TextView(context);
        AppCompatImageView rightImageView = new AppCompatImageView(context);
        rightTextView.setTextColor(ContextCompat.getColor(context, R.color.toolBarTextColor));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimensUtil.getDimensValue(R.dimen.toolBarRightTextSize));
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setText(rightText);
        rightImageView.setImageResource(rightIcon);
        rightTextView.setLayoutParams(params);
        rightImageView.setLayoutParams(params);
        toolBarRightLinear.setGravity(Gravity.CENTER);
        // The view added second gets id 10 (onRightClick) and the one added first id 11
        // (onRightClickExtra). With isTextLeft false the icon comes first, so the text triggers
        // onRightClick; true swaps both order and ids.
        if (!isTextLeft) {
            rightTextView.setId(10);
            rightImageView.setId(11);
            rightImageView.setPadding(DimensUtil.getDimensValue(R.dimen.x20),
                    0, DimensUtil.getDimensValue(R.dimen.x15), 0);
            rightTextView.setPadding(DimensUtil.getDimensValue(R.dimen.x15),
                    0, DimensUtil.getDimensValue(R.dimen.x20), 0);
            toolBarRightLinear.addView(rightImageView);
            toolBarRightLinear.addView(rightTextView);
            views[1] = rightTextView;
            views[0] = rightImageView;
        } else {
            rightTextView.setId(11);
            rightImageView.setId(10);
            rightTextView.setPadding(DimensUtil.getDimensValue(R.dimen.x20),
                    0, DimensUtil.getDimensValue(R.dimen.x15), 0);
            rightImageView.setPadding(DimensUtil.getDimensValue(R.dimen.x15),
                    0, DimensUtil.getDimensValue(R.dimen.x20), 0);
            toolBarRightLinear.addView(rightTextView);
            toolBarRightLinear.addView(rightImageView);
            views[0] = rightTextView;
            views[1] = rightImageView;
        }
        rightImageView.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
        return views;
    }

    /**
     * The new view's parent is toolBarLeftLinear, so onClick treats a tap on it as back, using the
     * left text size.
     */
    protected TextView initLeftTextView(String leftText) {
        TextView leftTextView = new TextView(context);
        leftTextView.setTextColor(ContextCompat.getColor(context, R.color.toolBarTextColor));
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DimensUtil.getDimensValue(R.dimen.toolBarLeftTextSize));
        toolBarLeftLinear.addView(leftTextView);
        toolBarLeftLinear.setGravity(Gravity.CENTER);
        leftTextView.setText(leftText);
        leftTextView.setOnClickListener(this);
        return leftTextView;
    }

    /**
     * By default, back closes this activity; subclasses override to change it.
     */
    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * Left empty so subclasses can react to the view with id 10; the next hook does the same for
     * id 11.
     */
    @Override
    public void onRightClick() {
    }

    @Override
    public void onRightClickExtra() {
    }

    // The left container and the left text inside it go back. Right-side views carry ids 10
    // and 11, assigned when they are created.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The parent check catches the views from initLeftTextView, which carry their own listener
        // and no id of their own, so matching the container id alone would miss them.
        if (id == R.id.toolBarLeftLinear || v.getParent() == toolBarLeftLinear) {
            onLeftClick();
        } else if (id == 10) {
            onRightClick();
        } else if (id == 11) {
            onRightClickExtra();
        }
    }
}
