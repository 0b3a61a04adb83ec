/*
 * Shows a customer's pickup orders as a two-level expandable list: each group row is one order
 * with its number and a status label, and each child row is one product of that order. Both levels
 * read directly from the shared parentInfoList, so a group's child count is its product list size,
 * and positions double as ids. The order's status code decides the label, its colour and which
 * buttons a child row shows, and only the last child of each order shows the totals footer.
 * Buttons start activities with order data; for status 3 the pay button opens a confirmation popup
 * that posts an EventBus event, which needs setMyOrderBoss called first.
 */
package com.st.zhongji.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;
import com.st.zhongji.activity.getGood.PayActivity;
import com.st.zhongji.activity.me.GetGoodDetailActivity;
import com.st.zhongji.activity.me.TransportInfoActivity;
import com.st.zhongji.bean.GetGoodOrderInfo;
import com.st.zhongji.util.GoodGlideUtil;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyGetOrderAdapter  extends BaseExpandableListAdapter {

    /**
     * Must be able to start activities, because the click handlers call startActivity on it
     * without adding any intent flags.
     */
    private Context context;
    /**
     * The caller's list is stored as given, so any change the caller makes to it is what the
     * adapter reads on the next bind or click.
     */
    private List<GetGoodOrderInfo.OrdersBean> parentInfoList;          // 一级
    /**
     * Reassigned on every getGroupView call, so it refers to the row being bound only during that
     * call.
     */
    private ViewHolderP viewHolderP;                     // 一级标题
    /**
     * Like viewHolderP, this is overwritten on each getChildView call; getChildView's click
     * listeners capture groupPosition, not this field.
     */
    private ViewHolderS  viewHolderS;                     // 二级内容
    /**
     * Read once from the shared user settings under the key headUrl and prepended to each
     * product's image path.
     */
    private String headUrl;

    /**
     * One helper reused for every popup that initPop opens; both popup buttons dismiss through it.
     */
    private PopWindowUtil popWindowUtil;

    /**
     * Must be called before any status-3 pay button is tapped, because initPop anchors the popup
     * on this layout.
     */
    public void setMyOrderBoss(RelativeLayout myOrderBoss) {
        this.myOrderBoss = myOrderBoss;
    }

    private RelativeLayout myOrderBoss;


    public MyGetOrderAdapter(Context context, List<GetGoodOrderInfo.OrdersBean> parentInfoList) {
        this.context = context;
        this.parentInfoList = parentInfoList;

        popWindowUtil = new PopWindowUtil();
        headUrl = ShareUserInfoUtil.getInstance(true).getString("headUrl");
    }

    /**
     * 返回父级总数
     * @return
     */
    @Override
    public int getGroupCount() {
        return parentInfoList.size();
    }

    /**
     * 返回根据父级position返回子级总数
     * @param groupPosition
     * @return
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Each order needs a non-null product list; an order with no products gets no child rows
        // and so never shows the totals footer.
        return parentInfoList.get(groupPosition).getProducts().size();
    }

    /**
     * 返回父级数据
     * @param groupPosition
     * @return
     */
    @Override
    public Object getGroup(int groupPosition) {
        return parentInfoList.get(groupPosition);
    }

    /**
     * 返回子级数据
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentInfoList.get(groupPosition).getProducts().get(childPosition);
    }

    /**
     * 根据父级position 返回父级id
     * @param groupPosition
     * @return
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false: a row's id changes
        // when rows above it are added or removed.
        return groupPosition;
    }

    /**
     * 根据子级position 和父类 position 返回子级id
     * @param groupPosition
     * @param childPosition
     * @return
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * //表示id是否是固定的
     * @return
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 返回父级item（group）
     * @param groupPosition
     * @param isExpanded
     * @param view
     * @param viewGroup
     * @return
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // A recycled row carries its holder in its tag, so view lookups happen once per inflated
        // row; inflating with a null parent drops the root layout params of the item layout.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_get_good_order_list, null);
            viewHolderP = new ViewHolderP(view);
            view.setTag(viewHolderP);
        }else{
            viewHolderP = (ViewHolderP) view.getTag();
        }

        // The order number is appended after the mainBt47 prefix string in a single spannable.
        viewHolderP.orderId.setText(SpannableStringUtils.getBuilder(context.getResources().getString(R.string.mainBt47))
                .append(parentInfoList.get(groupPosition).getOrder_sn()).create());

        // Only statuses 1, 2, 3 and 5 are handled, with 1 and 2 sharing the myOrderContent colour
        // and 3 and 5 sharing editTextColor; any other code leaves the text and colour the
        // recycled row last had.
        switch (parentInfoList.get(groupPosition).getOrder_status_id()){
            case 1:
                viewHolderP.type.setText(context.getResources().getString(R.string.user26));
                viewHolderP.type.setTextColor(context.getResources().getColor(R.color.myOrderContent));
                break;
            case 2:
                viewHolderP.type.setText(context.getResources().getString(R.string.user27));
                viewHolderP.type.setTextColor(context.getResources().getColor(R.color.myOrderContent));
                break;
            case 3:
                viewHolderP.type.setText(context.getResources().getString(R.string.user28));
                viewHolderP.type.setTextColor(context.getResources().getColor(R.color.editTextColor));
                break;
            case 5:
                viewHolderP.type.setText(context.getResources().getString(R.string.user29));
                viewHolderP.type.setTextColor(context.getResources().getColor(R.color.editTextColor));
                break;
        }

        return view;
    }

    /**
     * 返回子级item（child）
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param view
     * @param viewGroup
     * @return
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_get_good_order_list_son, null);
            viewHolderS = new ViewHolderS(view);
            view.setTag(viewHolderS);
        }else{
            viewHolderS = (ViewHolderS) view.getTag();
        }
        //设置底部占位布局的可视化问题
        if (childPosition == parentInfoList.get(groupPosition).getProducts().size() - 1){
            viewHolderS.view04.setVisibility(View.VISIBLE);
            viewHolderS.view05.setVisibility(View.VISIBLE);
            viewHolderS.view02.setVisibility(View.VISIBLE);
            viewHolderS.view01.setVisibility(View.VISIBLE);
            viewHolderS.goodTotalPrice.setVisibility(View.VISIBLE);
        }else{
            viewHolderS.view04.setVisibility(View.GONE);
            viewHolderS.view05.setVisibility(View.GONE);
            viewHolderS.view02.setVisibility(View.GONE);
            viewHolderS.view01.setVisibility(View.GONE);
            viewHolderS.goodTotalPrice.setVisibility(View.GONE);
        }

        // This runs after the footer block, so status 2 hides view02 even under the last product.
        // Status 1 shows pay with the mainBt39 text and hides lookDetail, 3 shows both with
        // mainBt62 on pay, and 5 hides pay and shows lookDetail; status 2 and unlisted codes leave
        // pay and lookDetail as the recycled row had them.
        switch (parentInfoList.get(groupPosition).getOrder_status_id()){
            case 1:
                viewHolderS.pay.setVisibility(View.VISIBLE);
                viewHolderS.pay.setText(context.getResources().getString(R.string.mainBt39));
                viewHolderS.lookDetail.setVisibility(View.GONE);
                break;
            case 2:
                viewHolderS.view02.setVisibility(View.GONE);
                break;
            case 3:
                viewHolderS.pay.setVisibility(View.VISIBLE);
                viewHolderS.pay.setText(context.getResources().getString(R.string.mainBt62));
                viewHolderS.lookDetail.setVisibility(View.VISIBLE);
                break;
            case 5:
                viewHolderS.pay.setVisibility(View.GONE);
                viewHolderS.lookDetail.setVisibility(View.VISIBLE);
                break;

        }


        //设置数据
        if (StringUtils.isEmpty(parentInfoList.get(groupPosition).getProducts().get(childPosition).getImage())){
            // An empty image path shows the default picture instead of requesting headUrl alone.
            viewHolderS.goodPicture.setImageResource(R.mipmap.default_img);
        }else{
            GoodGlideUtil.LoadImage(context, headUrl + parentInfoList.get(groupPosition).getProducts().get(childPosition).getImage(), viewHolderS.goodPicture, ImageView.ScaleType.CENTER_CROP, R.mipmap.default_img, R.mipmap.error);
        }
        viewHolderS.goodDetail.setText(parentInfoList.get(groupPosition).getProducts().get(childPosition).getSpec_name());
        viewHolderS.goodName.setText(parentInfoList.get(groupPosition).getProducts().get(childPosition).getName());

        // The price is turned into a double and printed with two decimals after the currency
        // string at 0.8 scale, so 12.5 shows as 12.50.
        viewHolderS.goodPrice.setText(SpannableStringUtils.getBuilder("")
                .append(context.getResources().getString(R.string.money)).setProportion(0.8f)
                .append(String.format("%.2f", Double.valueOf(parentInfoList.get(groupPosition).getProducts().get(childPosition).getPrice()))).create());

        viewHolderS.goodNum.setText(SpannableStringUtils.getBuilder("")
                .append(context.getResources().getString(R.string.x)).setProportion(0.8f)
                .append(""+parentInfoList.get(groupPosition).getProducts().get(childPosition).getQuantity()).create());

        // The order total is written to every product row but is visible only on the last one; the
        // currency string and the amount share the mainTypeLine colour, with the amount at 1.2
        // scale, so a total of 30 shows as 30.00.
        viewHolderS.goodTotalPrice.setText(SpannableStringUtils.getBuilder("")
                .append("合计：").append("")
                .append(context.getResources().getString(R.string.money)).setProportion(0.8f).setForegroundColor(ContextCompat.getColor(context, R.color.mainTypeLine))
                .append(String.format("%.2f", Double.valueOf(parentInfoList.get(groupPosition).getTotal()))).setProportion(1.2f).setForegroundColor(ContextCompat.getColor(context, R.color.mainTypeLine))
                .create());

        //设置各种点击事件
        viewHolderS.lookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看物流
                context.startActivity(new Intent(context, TransportInfoActivity.class).putExtra("orderSn", parentInfoList.get(groupPosition).getOrder_sn()));
            }
        });

        // Listeners are set again on every bind so that they capture this row's groupPosition
        // rather than the position the recycled view last showed. The detail screen receives the
        // whole order list plus the group position, and the list's runtime class must be
        // Serializable or the cast fails.
        viewHolderS.itemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看详情
                context.startActivity(new Intent(context, GetGoodDetailActivity.class).putExtra("goodSonList", (Serializable) parentInfoList).putExtra("position", groupPosition));
            }
        });

        viewHolderS.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is read again when the button is tapped, not when the row is bound.
                // Statuses 1, 2 and 5 open PayActivity with the order number, its product list and
                // its total as a string, while 3 opens the confirmation popup.
                switch (parentInfoList.get(groupPosition).getOrder_status_id()){
                    case 1:
                    case 2:
                        //  支付
                        context.startActivity(new Intent(context, PayActivity.class).putExtra("flag", "MyGetOrderAdapter").putExtra("orderSn", parentInfoList.get(groupPosition).getOrder_sn()).putExtra("sureList", (Serializable) parentInfoList.get(groupPosition).getProducts()).putExtra("surePrice", ""+parentInfoList.get(groupPosition).getTotal()));
                        break;
                    case 3:
                        // Passes the title, the icon and the two button labels; groupPosition
                        // picks the order whose number the sure button posts.
                        initPop(context.getResources().getString(R.string.mainBt63), R.mipmap.quhuo, context.getResources().getString(R.string.me57), context.getResources().getString(R.string.me58), groupPosition);
                        break;
                    case 5:
                        context.startActivity(new Intent(context, PayActivity.class).putExtra("flag", "MyGetOrderAdapter").putExtra("orderSn", parentInfoList.get(groupPosition).getOrder_sn()).putExtra("sureList", (Serializable) parentInfoList.get(groupPosition).getProducts()).putExtra("surePrice", ""+parentInfoList.get(groupPosition).getTotal()));
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Inflates a new popup view and holder on every call, sizes the popup from the x500 and x460
     * dimensions and shows it centred over myOrderBoss. Cancel only dismisses the popup. Sure
     * dismisses it and posts an EventBus event whose bundle carries the flag MyGetOrderAdapter and
     * the order number, and any further action is left to subscribers.
     */
    private void initPop(String title, int image, String cancelName, String sureName, final int groupPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_cancel, null);
        ViewHolderPop pop = new ViewHolderPop(view);

        popWindowUtil.makePopupWindow(context, view, DimensUtil.getDimensValue(R.dimen.x500), DimensUtil.getDimensValue(R.dimen.x460), R.style.PopupWindow_anim_style, R.color.transparent, true);
        // Zero x and y offsets from the centre of myOrderBoss.
        popWindowUtil.showAtLocation(myOrderBoss, 0, 0, Gravity.CENTER);

        pop.cancel.setText(cancelName);
        pop.sure.setText(sureName);
        pop.title.setText(title);
        pop.image.setImageResource(image);

        pop.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtil.dissmiss();
            }
        });

        pop.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtil.dissmiss();
                Bundle bundle =  new Bundle();
                bundle.putString("flag","MyGetOrderAdapter");
                bundle.putString("orderSn",parentInfoList.get(groupPosition).getOrder_sn());
                // Subscribers can tell this event apart by its flag value, the same string this
                // adapter passes as the flag extra to PayActivity.
                EventBus.getDefault().post(new EventBusInfo(bundle));
            }
        });

    }

    /**
     * 根据子级position判断是否可以选择，在这里都返回true
     * @param i
     * @param i1
     * @return
     */
    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    ////////////////////////////////////////////////////////////////一级布局
    class ViewHolderP {
        /**
         * Filled by ButterKnife.bind from the ids with the same names in the group layout.
         */
        TextView orderId;
        TextView type;

        ViewHolderP(View view) {
            ButterKnife.bind(this, view);
        }
    }

    ////////////////////////////////////////////////////////////////子级布局
    class ViewHolderS {
        /**
         * view01, view02, view04, view05 and goodTotalPrice form the footer that getChildView
         * shows only under an order's last product.
         */
        ImageView goodPicture;
        TextView goodName;
        TextView goodDetail;
        TextView goodPrice;
        TextView goodNum;
        TextView goodTotalPrice;
        RelativeLayout itemClick;
        View view01;
        RelativeLayout view02;
        TextView lookDetail;
        TextView pay;
        View view04;
        View view05;

        ViewHolderS(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderPop{
        /**
         * Bound afresh for each popup view that initPop inflates.
         */
        TextView cancel;
        TextView sure;
        TextView title;
        ImageView image;

        ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
