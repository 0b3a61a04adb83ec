/*
 * Shows an order screen as three tabs over a pager of three MyOrderListFragment pages keyed "0",
 * "1" and "2". Each tab is a custom TextView, and tabs 1 and 2 carry an arrow icon. Tapping one of
 * those two tabs while it is already selected opens a drop-down list of filters. Picking a row
 * calls notifyData on that tab's page and stores the row in selectOnePosition or
 * selectTwoPosition, so the next popup marks it. initTabPager relies on fragments, tabTitle and
 * the drawables' source strings already set up in initData.
 */
package com.st.zhongji.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.st.zhongji.R;
import com.st.zhongji.activity.MessageActivity;
import com.st.zhongji.adapter.TabAdapter;
import com.st.zhongji.bean.Enum;
import com.st.zhongji.bean.TabInfo;
import com.st.zhongji.fragment.myorder.MyOrderListFragment;
import com.tb.framelibrary.base.Constant;
import com.tb.framelibrary.base.PageFragmentAdapter;
import com.tb.framelibrary.base.TitleBaseFragment;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class FragmentMyOrder extends TitleBaseFragment implements XTabLayout.OnTabSelectedListener {
    /**
     * These four fields are filled by FragmentMyOrder$$ViewBinder, so they must stay non-private.
     */
    RelativeLayout myOrderBoss;
    XTabLayout tabLayout;
    NoScrollViewPager viewPager;//Viewpager
    View bgView;
    /**
     * Pages in pager order, with index 0 to 2 matching the tab positions used in onTabSelected and
     * the popup click handler.
     */
    private List<Fragment> fragments;
    private PageFragmentAdapter pageFragmentAdapter;
    private List<String> tabStr;
    private String[] tabTitle;//tab标题
    private MyOrderListFragment fragment01;
    private MyOrderListFragment fragment02;
    private MyOrderListFragment fragment03;
    /**
     * Gray down arrow for tabs 1 and 2 when not selected; drawableSelect (red up) marks a tab
     * after selection and drawableReselect (red down) after reselection.
     */
    private Drawable drawable;
    private Drawable drawableReselect;
    private Drawable drawableSelect;
    /**
     * Three rows for tab 1's popup; tabStr02 has five rows and shares the strings myOrder05,
     * myOrder06 and myOrder07 with it.
     */
    private String[] tabStr01;//tab01列表
    private String[] tabStr02;//tab02列表
    private PopWindowUtil popWindowUtil;
    /**
     * Both lists are emptied and one of them is refilled on every popup, so they never carry rows
     * over.
     */
    private List<TabInfo> listOne = new ArrayList<>();//PopWindow - Tab1列表
    private List<TabInfo> listTwo = new ArrayList<>();//PopWindow - Tab2列表
    private TabAdapter tabOneAdapter;
    private TabAdapter tabTwoAdapter;
    /**
     * Replaced by a fresh holder each time initPop inflates a new popup view.
     */
    private ViewHolder viewHolder;
    /**
     * Row index last picked in tab 1's popup; it starts at 0, so the first row is marked the first
     * time.
     */
    private int selectOnePosition;//更新PopWindow Tab1状态
    private int selectTwoPosition;//更新PopWindow Tab2态
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_complete);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initData() {
        super.initData();
        fragments = new ArrayList<>();
        tabStr = new ArrayList<>();
        // Exactly three titles, read by index 0 to 2 in the tab-building loop of initTabPager.
        tabTitle = new String[]{getResources().getString(R.string.myOrder01), getResources().getString(R.string.myOrder02), getResources()
                .getString(R.string.myOrder03),};
        tabStr01 = new String[]{getResources().getString(R.string.myOrder05), getResources().getString(R.string.myOrder06), getResources().getString
                (R.string.myOrder07),};
        tabStr02 = new String[]{getResources().getString(R.string.myOrder05), getResources().getString(R.string.myOrder08), getResources().getString
                (R.string.myOrder09), getResources().getString(R.string.myOrder06), getResources().getString(R.string.myOrder07),};
        //改变标题title
        initCenterTextView(getResources().getString(R.string.mainBottom03)).setTextColor(getResources().getColor(R.color.white));
        //改变背景titleBar色值
        toolbarView.setBackgroundColor(ContextCompat.getColor(fActivity, R.color.mainTitle));
        toolBarLeftLinear.setVisibility(View.GONE);//隐藏返回键
        //右键设置图片
        initRightImageIcon(R.drawable.icon_new_white);
        popWindowUtil = new PopWindowUtil();
    }
    @Override
    protected void loadData() {
        // Passing false skips the divider setup in initTabPager.
        initTabPager(false);
    }
    @Override
    protected void initTabPager(boolean divider) {
        tabLayout.setOnTabSelectedListener(this);
        //开启viewpager是否可以滚动
        viewPager.setNoScroll(Constant.viewPagerScroll);
        viewPager.addOnPageChangeListener(this);
        if (divider) {
            //设置tablayout分割线
            LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(fActivity, R.drawable.line_horizontal));
        }
        //设置tab模式，当前为系统默认模式
        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        //添加tab选项卡默认选中项颜色
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.mainTypeLine));
        //标题选中和为选中颜色色值
        tabLayout.setTabTextColors(getResources().getColor(R.color.blackColor), getResources().getColor(R.color.mainTypeLine));
        //Tab选项需要显示的Fragment
        fragment01 = new MyOrderListFragment("0", myOrderBoss);
        fragment02 = new MyOrderListFragment("1", myOrderBoss);
        fragment03 = new MyOrderListFragment("2", myOrderBoss);
        fragments.add(fragment01);
        fragments.add(fragment02);
        fragments.add(fragment03);
        // With three pages, a limit of 3 keeps every page's fragment retained when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(3);
        pageFragmentAdapter = new PageFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pageFragmentAdapter);
        drawable = ContextCompat.getDrawable(fActivity, R.drawable.icon_down_gray);
        drawableReselect = ContextCompat.getDrawable(fActivity, R.drawable.icon_down_red);
        drawableSelect = ContextCompat.getDrawable(fActivity, R.drawable.icon_up_red);
        // All three bounds use the gray icon's size, so swapping icons keeps the same box.
        // setCompoundDrawables uses these preset bounds, so the bounds must be set before any icon
        // is attached.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawableReselect.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawableSelect.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // One LayoutParams instance is shared by all three tab views.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < 3; i++) {
            TextView tab = new TextView(fActivity);
            tab.setText(tabTitle[i]);
            tab.setPadding(DimensUtil.getDimensValue(R.dimen.x20), 0, DimensUtil.getDimensValue(R.dimen.x20), 0);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(ContextCompat.getColor(fActivity, R.color.blackColor));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensUtil.getDimensValue(R.dimen.text_size26));
            // Tab 0 starts in the selected color with no arrow; tabs 1 and 2 start black with the
            // gray arrow.
            if (i == 0) {
                tab.setTextColor(ContextCompat.getColor(fActivity, R.color.mainTypeLine));
            } else {
                tab.setCompoundDrawables(null, null, drawable, null);
            }
            tab.setLayoutParams(layoutParams);
            tabLayout.addTab(tabLayout.newTab().setCustomView(tab));
        }
    }
    /**
     * Each call inflates a new list view and builds a new popup and adapter. dimensValue is passed
     * to makePopupWindow as a size; callers give x230 for the three-row list and x380 for the
     * five-row one. listNum 1 picks tabStr01, and any other value picks tabStr02.
     */
    private void initPop(int dimensValue, final int listNum) {
        View view = LayoutInflater.from(fActivity).inflate(R.layout.include_base_listview_fuck, null);
        viewHolder = new ViewHolder(view);
        final PopupWindow popupWindow = popWindowUtil.makePopupWindow(fActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, dimensValue, ViewGroup
                .LayoutParams.MATCH_PARENT, R.color.white, false);
        popWindowUtil.showAsDropDown(tabLayout, 0, 0, 0);
        // bgView stays visible only while the popup is open; the dismiss listener hides it again.
        bgView.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgView.setVisibility(View.GONE);
            }
        });
        if (listOne.size() > 0) {
            listOne.clear();
        }
        if (listTwo.size() > 0) {
            listTwo.clear();
        }
        // listNum decides which string array and stored position fill the list; for example,
        // listNum 1 with selectOnePosition 2 marks only the third row (myOrder07) true.
        if (listNum == 1) {
            for (int i = 0; i < tabStr01.length; i++) {
                TabInfo tabInfo;
                if (i == selectOnePosition) {
                    tabInfo = new TabInfo(tabStr01[i], true);
                } else {
                    tabInfo = new TabInfo(tabStr01[i], false);
                }
                listOne.add(tabInfo);
            }
            tabOneAdapter = new TabAdapter(listOne, fActivity);
            viewHolder.listViewPoP.setAdapter(tabOneAdapter);
        } else {
            for (int i = 0; i < tabStr02.length; i++) {
                TabInfo tabInfo;
                if (i == selectTwoPosition) {
                    tabInfo = new TabInfo(tabStr02[i], true);
                } else {
                    tabInfo = new TabInfo(tabStr02[i], false);
                }
                listTwo.add(tabInfo);
            }
            tabTwoAdapter = new TabAdapter(listTwo, fActivity);
            viewHolder.listViewPoP.setAdapter(tabTwoAdapter);
        }
        // The handler reads the currently selected tab rather than listNum. initPop is only called
        // from onTabReselected for tab 1 or tab 2, so the two agree, and tabOneAdapter or
        // tabTwoAdapter is non-null for the matching tab.
        viewHolder.listViewPoP.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int tabPosition = tabLayout.getSelectedTabPosition();
                switch (tabPosition) {
                    case 1:
                        // Rows follow tabStr01 order. Row 0 passes a null status, and rows 1 and 2
                        // pass status02 and status03, all with method01.
                        switch (position) {
                            case 1:
                                fragment02.notifyData(Enum.method01, Enum.status02);
                                tabOneAdapter.updateAdapter(position);
                                setSelectPosition(1, position);
                                break;
                            case 2:
                                fragment02.notifyData(Enum.method01, Enum.status03);
                                tabOneAdapter.updateAdapter(position);
                                setSelectPosition(1, position);
                                break;
                            case 0:
                                fragment02.notifyData(Enum.method01, null);
                                tabOneAdapter.updateAdapter(position);
                                setSelectPosition(1, position);
                                break;
                        }
                        break;
                    case 2:
                        // Rows follow tabStr02 order with method03. Row 0 passes null, rows 1 and
                        // 2 pass status10 and status11, and rows 3 and 4 reuse status02 and
                        // status03, just as their strings match tab 1's rows 1 and 2.
                        switch (position) {
                            case 1:
                                fragment03.notifyData(Enum.method03, Enum.status10);
                                tabTwoAdapter.updateAdapter(position);
                                setSelectPosition(2, position);
                                break;
                            case 2:
                                fragment03.notifyData(Enum.method03, Enum.status11);
                                tabTwoAdapter.updateAdapter(position);
                                setSelectPosition(2, position);
                                break;
                            case 3:
                                fragment03.notifyData(Enum.method03, Enum.status02);
                                tabTwoAdapter.updateAdapter(position);
                                setSelectPosition(2, position);
                                break;
                            case 4:
                                fragment03.notifyData(Enum.method03, Enum.status03);
                                tabTwoAdapter.updateAdapter(position);
                                setSelectPosition(2, position);
                                break;
                            case 0:
                                fragment03.notifyData(Enum.method03, null);
                                tabTwoAdapter.updateAdapter(position);
                                setSelectPosition(2, position);
                                break;
                        }
                        break;
                    // Tab 0 never opens a popup, so it has no rows to handle.
                    case 0:
                    default:
                        break;
                }
                // The popup closes after any row is tapped, and its dismiss listener then hides
                // bgView.
                popWindowUtil.dissmiss();
            }
        });
    }
    @Override
    public void onRightClick() {
        super.onRightClick();
        // The title bar's right icon opens MessageActivity.
        startActivity(new Intent(fActivity, MessageActivity.class));
    }
    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // First resets every tab to black and gives tabs 1 and 2 the gray arrow, then colors the
        // chosen tab. If it is tab 1 or 2, it also gets the up arrow, and tab 0 never shows an
        // arrow.
        viewPager.setCurrentItem(tab.getPosition());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView view = (TextView) tabLayout.getTabAt(i).getCustomView();
            if (i != 0) {
                view.setCompoundDrawables(null, null, drawable, null);
            }
            view.setTextColor(ContextCompat.getColor(fActivity, R.color.blackColor));
        }
        TextView view2 = (TextView) tab.getCustomView();
        if (tab.getPosition() != 0) {
            view2.setCompoundDrawables(null, null, drawableSelect, null);
        }
        view2.setTextColor(ContextCompat.getColor(fActivity, R.color.mainTypeLine));
    }
    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {
        // Only arrows are reset here; text colors are reset by onTabSelected, which recolors every
        // tab.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView view = (TextView) tabLayout.getTabAt(i).getCustomView();
            if (i != 0) {
                view.setCompoundDrawables(null, null, drawable, null);
            }
        }
    }
    @Override
    public void onTabReselected(XTabLayout.Tab tab) {
        // Restyles the tabs like onTabSelected but with the red down arrow. It then opens the
        // filter popup, so the popup appears only when tab 1 or tab 2 is tapped while already
        // selected.
        viewPager.setCurrentItem(tab.getPosition());
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView view = (TextView) tabLayout.getTabAt(i).getCustomView();
            if (i != 0) {
                view.setCompoundDrawables(null, null, drawable, null);
            }
            view.setTextColor(ContextCompat.getColor(fActivity, R.color.blackColor));
        }
        TextView view2 = (TextView) tab.getCustomView();
        if (tab.getPosition() != 0) {
            view2.setCompoundDrawables(null, null, drawableReselect, null);
        }
        view2.setTextColor(ContextCompat.getColor(fActivity, R.color.mainTypeLine));
        if (tab.getPosition() == 1) {
            initPop(DimensUtil.getDimensValue(R.dimen.x230), 1);
        } else {
            if (tab.getPosition() == 2) {
                initPop(DimensUtil.getDimensValue(R.dimen.x380), 2);
            }
        }
    }
    /**
     * Any listNum other than 1 updates the tab 2 position, matching how initPop reads the two
     * values.
     */
    private void setSelectPosition(int listNum, int position) {
        if (listNum == 1) {
            selectOnePosition = position;
        } else {
            selectTwoPosition = position;
        }
    }
    /**
     * Holds the popup's ListView, which is bound in the constructor by
     * FragmentMyOrder$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        ListView listViewPoP;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
