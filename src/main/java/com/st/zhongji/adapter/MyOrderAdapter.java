/*
 * Feeds an expandable list of orders. Each group is one MainInfo.OrdersBean from parentInfoList,
 * and its children are that order's products. getGroupView draws the header of an order and
 * getChildView draws one product row. Both choose what to show from the order status string ("10",
 * "11", "2" or "3") and, for "2" and "3", from the delivery method (1 or 3). The last product row
 * of each order also carries the address, total and fee. Buttons on that row open another activity
 * or a confirmation popup, and confirming posts a Bundle on the default EventBus. setMyOrderBoss
 * must have been called before any popup opens, because the popup is shown over that layout.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.st.zhongji.R;
import com.st.zhongji.activity.main.ByOtherActivity;
import com.st.zhongji.activity.main.DispatchDetailActivity;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.util.GoodGlideUtil;
import com.st.zhongji.util.MyGlideUtil;
import com.st.zhongji.util.TimeUtil;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows are recycled by the list, so every bind first resets the views it toggles. It then sets
 * them again for the current order.
 */
public class MyOrderAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Holds the header holder of the row bound last. It is overwritten on every getGroupView call
     * and is not tied to one row.
     */
    private ViewHolderP viewHolderP;
    /**
     * Holds the product holder of the row bound last. setLocationInfo writes through this field,
     * so it is only valid within getChildView after the holder has been assigned.
     */
    private ViewHolderS viewHolderS;
    /**
     * One popup helper is shared by every popup this adapter opens. Its dismiss closes whichever
     * popup was made last.
     */
    private PopWindowUtil popWindowUtil;
    private List<MainInfo.OrdersBean> parentInfoList;
    /**
     * Anchor for popups. It stays null until setMyOrderBoss is called.
     */
    private RelativeLayout myOrderBoss;
    /**
     * Prefix read once at construction. It is put in front of every avatar path and product image
     * path before loading.
     */
    private String headUrl;

    /**
     * Keeps the caller's list itself, not a copy. Later changes to that list show up here once the
     * list view refreshes.
     */
    public MyOrderAdapter(Context context, List<MainInfo.OrdersBean> parentInfoList) {
        this.context = context;
        this.parentInfoList = parentInfoList;
        popWindowUtil = new PopWindowUtil();
        headUrl = ShareUserInfoUtil.getInstance(true).getString("headUrl");
    }

    @Override
    public int getGroupCount() {
        return parentInfoList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each order's product list gives its child count. An order with 3 products shows 3
        // product rows.
        return parentInfoList.get(groupPosition).getProducts().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentInfoList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentInfoList.get(groupPosition).getProducts().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates a header row only when there is no recycled one. Otherwise it reuses the holder
        // stored in the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order_list_head, null);
            viewHolderP = new ViewHolderP(convertView);
            convertView.setTag(viewHolderP);
        } else {
            viewHolderP = (ViewHolderP) convertView.getTag();
        }
        MainInfo.OrdersBean infoBean = parentInfoList.get(groupPosition);
        // Hides both optional blocks first, since a recycled row may still show them from another
        // order. Each status case below re-shows only the block it needs.
        viewHolderP.view01.setVisibility(View.GONE);
        viewHolderP.view02.setVisibility(View.GONE);
        // An empty brokerage is replaced by "0" in the bean itself, so Double.valueOf below gets a
        // number. For example, "12.5" is shown as "12.50" at 1.1 times size, followed by the
        // myOrder04 text at 0.7 times size.
        if (StringUtils.isEmpty(infoBean.getReward().getBrokerage()))
            infoBean.getReward().setBrokerage("0");
        viewHolderP.price.setText(SpannableStringUtils.getBuilder("")
                .append(String.format("%.2f", Double.valueOf(infoBean.getReward().getBrokerage()))).setProportion(1.1f)
                .append(context.getResources().getString(R.string.myOrder04)).setProportion(0.7f).create());
        // Only these four status strings change the row beyond the reset above. Any other status
        // keeps the label, price and texts already in the recycled views.
        switch (infoBean.getOrderStatus()) {
            // Shows the price and the view02 block, with the push time and the estimated receive
            // date. Both are formatted by TimeUtil.stampToDate.
            case "10":
                viewHolderP.price.setVisibility(View.VISIBLE);
                viewHolderP.view02.setVisibility(View.VISIBLE);
                viewHolderP.timeS.setText(context.getResources().getString(R.string.myOrder14) + TimeUtil.stampToDate(infoBean.getReward().getPush_time()));
                viewHolderP.timeE.setText(context.getResources().getString(R.string.myOrder15) + TimeUtil.stampToDate(infoBean.getEstReceiveDate()));
                viewHolderP.label.setImageDrawable(context.getResources().getDrawable(R.mipmap.label_by_other));
                break;
            case "11":
                viewHolderP.price.setVisibility(View.VISIBLE);
                viewHolderP.label.setImageDrawable(context.getResources().getDrawable(R.mipmap.label_get));
                // The time view is shown only when a receive time exists. Its text is set further
                // down under the same condition.
                if (StringUtils.isEmpty(infoBean.getReward().getReceiveTime()))
                    viewHolderP.time.setVisibility(View.GONE);
                else
                    viewHolderP.time.setVisibility(View.VISIBLE);
                viewHolderP.view01.setVisibility(View.VISIBLE);
                // Falls back to the head_s image when there is no avatar. Otherwise it loads
                // headUrl plus the avatar path, with head_s as the placeholder.
                if (StringUtils.isEmpty(infoBean.getReward().getAvatar()))
                    viewHolderP.image.setImageResource(R.mipmap.head_s);
                else
                    MyGlideUtil.LoadImage(context, headUrl + infoBean.getReward().getAvatar(), viewHolderP.image, ImageView.ScaleType.CENTER_CROP, R.mipmap.head_s);
                viewHolderP.name.setText(infoBean.getReward().getDelivererName());
                viewHolderP.content.setText(context.getResources().getString(R.string.user41));
                if (!StringUtils.isEmpty(infoBean.getReward().getReceiveTime()))
                    viewHolderP.time.setText(TimeUtil.stampToDate(infoBean.getReward().getReceiveTime()));
                break;
            // Uses the fixed head_d image rather than an avatar.
            case "2":
                viewHolderP.label.setImageDrawable(context.getResources().getDrawable(R.mipmap.label_going));
                if (StringUtils.isEmpty(infoBean.getReward().getReceiveTime()))
                    viewHolderP.time.setVisibility(View.GONE);
                else
                    viewHolderP.time.setVisibility(View.VISIBLE);
                viewHolderP.view01.setVisibility(View.VISIBLE);
                viewHolderP.image.setImageResource(R.mipmap.head_d);
                viewHolderP.name.setText(infoBean.getReward().getDelivererName());
                viewHolderP.content.setText(context.getResources().getString(R.string.user44));
                if (!StringUtils.isEmpty(infoBean.getReward().getReceiveTime()))
                    viewHolderP.time.setText(TimeUtil.stampToDate(infoBean.getReward().getReceiveTime()));
                // Method 1 hides the price and replaces the deliverer name with myOrder02. Method
                // 3 shows the price. Any other method leaves the price visibility as the recycled
                // row had it.
                switch (parentInfoList.get(groupPosition).getMethod()) {
                    case 1:
                        viewHolderP.price.setVisibility(View.GONE);
                        viewHolderP.content.setText(context.getResources().getString(R.string.user44));
                        viewHolderP.name.setText(context.getResources().getString(R.string.myOrder02));
                        break;
                    case 3:
                        viewHolderP.price.setVisibility(View.VISIBLE);
                        viewHolderP.content.setText(context.getResources().getString(R.string.user44));
                        break;
                }
                break;
            // Same layout as status "2". For methods 1 and 3, the user44 text set below is then
            // replaced with user49.
            case "3":
                viewHolderP.label.setImageDrawable(context.getResources().getDrawable(R.mipmap.label_end));
                if (StringUtils.isEmpty(infoBean.getReward().getReceiveTime()))
                    viewHolderP.time.setVisibility(View.GONE);
                else
                    viewHolderP.time.setVisibility(View.VISIBLE);
                viewHolderP.view01.setVisibility(View.VISIBLE);
                viewHolderP.image.setImageResource(R.mipmap.head_d);
                viewHolderP.name.setText(infoBean.getReward().getDelivererName());
                viewHolderP.content.setText(context.getResources().getString(R.string.user44));
                if (!StringUtils.isEmpty(infoBean.getReward().getReceiveTime()))
                    viewHolderP.time.setText(TimeUtil.stampToDate(infoBean.getReward().getReceiveTime()));
                switch (parentInfoList.get(groupPosition).getMethod()) {
                    case 1:
                        viewHolderP.price.setVisibility(View.GONE);
                        viewHolderP.content.setText(context.getResources().getString(R.string.user49));
                        viewHolderP.name.setText(context.getResources().getString(R.string.myOrder02));
                        break;
                    case 3:
                        viewHolderP.price.setVisibility(View.VISIBLE);
                        viewHolderP.content.setText(context.getResources().getString(R.string.user49));
                        break;
                }
                break;
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates a product row only when there is no recycled one. Otherwise it takes the holder
        // from the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_order_list_son, null);
            viewHolderS = new ViewHolderS(convertView);
            convertView.setTag(viewHolderS);
        } else {
            viewHolderS = (ViewHolderS) convertView.getTag();
        }
        // Only the last product of an order shows the summary views. With 3 products,
        // childPosition 2 shows them and positions 0 and 1 hide them.
        if (childPosition == parentInfoList.get(groupPosition).getProducts().size() - 1) {
            viewHolderS.location.setVisibility(View.VISIBLE);
            viewHolderS.view02.setVisibility(View.VISIBLE);
            viewHolderS.view03.setVisibility(View.VISIBLE);
            viewHolderS.view04.setVisibility(View.VISIBLE);
            viewHolderS.view05.setVisibility(View.VISIBLE);
            viewHolderS.view01.setVisibility(View.VISIBLE);
            viewHolderS.goodTotalPrice.setVisibility(View.VISIBLE);
            viewHolderS.shippingFee.setVisibility(View.VISIBLE);
        } else {
            viewHolderS.location.setVisibility(View.GONE);
            viewHolderS.view02.setVisibility(View.GONE);
            viewHolderS.view03.setVisibility(View.GONE);
            viewHolderS.view04.setVisibility(View.GONE);
            viewHolderS.view05.setVisibility(View.GONE);
            viewHolderS.view01.setVisibility(View.GONE);
            viewHolderS.goodTotalPrice.setVisibility(View.GONE);
            viewHolderS.shippingFee.setVisibility(View.GONE);
        }
        // Both action buttons start hidden. Each status case turns on only the buttons it offers,
        // so status "3" ends with none.
        viewHolderS.ByMe.setVisibility(View.GONE);
        viewHolderS.ByOther.setVisibility(View.GONE);
        switch (parentInfoList.get(groupPosition).getOrderStatus()) {
            // Offers both buttons, and the address line carries no date.
            case "10":   //等待派单
                viewHolderS.ByMe.setVisibility(View.VISIBLE);
                viewHolderS.ByOther.setVisibility(View.VISIBLE);
                viewHolderS.ByMe.setText(context.getResources().getString(R.string.mainBt02));
                viewHolderS.ByOther.setText(context.getResources().getString(R.string.mainBt20));
                setLocationInfo("", groupPosition);
                break;
            case "11"://去领货
                // Only the ByOther button is offered. Its click later opens the confirmation
                // popup.
                viewHolderS.ByOther.setVisibility(View.VISIBLE);
                viewHolderS.ByOther.setText(context.getResources().getString(R.string.myOrder11));
                // The estimated receive date goes on its own line under the address, when there is
                // one.
                if (!StringUtils.isEmpty(parentInfoList.get(groupPosition).getEstReceiveDate()))
                    setLocationInfo("\n" + context.getResources().getString(R.string.myOrder16) + TimeUtil.stampToDate(parentInfoList.get(groupPosition).getEstReceiveDate()), groupPosition);
                else
                    setLocationInfo("", groupPosition);
                break;
            case "2": //配送中
                // Both methods show only ByOther. Method 3 also hides view02 and view03, even on
                // the last row. Any other method leaves both buttons hidden.
                switch (parentInfoList.get(groupPosition).getMethod()) {
                    case 1:
                        viewHolderS.ByMe.setVisibility(View.GONE);
                        viewHolderS.ByOther.setVisibility(View.VISIBLE);
                        viewHolderS.ByOther.setText(context.getResources().getString(R.string.myOrder12));
                        break;
                    case 3:
                        viewHolderS.view02.setVisibility(View.GONE);
                        viewHolderS.view03.setVisibility(View.GONE);
                        viewHolderS.ByMe.setVisibility(View.GONE);
                        viewHolderS.ByOther.setVisibility(View.VISIBLE);
                        viewHolderS.ByOther.setText(context.getResources().getString(R.string.myOrder12));
                        break;
                }
                // When an estimated receive date exists, it is appended to the address on a new
                // line after the myOrder16 label.
                if (!StringUtils.isEmpty(parentInfoList.get(groupPosition).getEstReceiveDate()))
                    setLocationInfo("\n" + context.getResources().getString(R.string.myOrder16) + TimeUtil.stampToDate(parentInfoList.get(groupPosition).getEstReceiveDate()), groupPosition);
                else
                    setLocationInfo("", groupPosition);
                break;
            case "3": //配送完成
                // Hides view02 and view03 after the last-row check above had shown them.
                viewHolderS.view02.setVisibility(View.GONE);
                viewHolderS.view03.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(parentInfoList.get(groupPosition).getEstReceiveDate()))
                    setLocationInfo("\n" + context.getResources().getString(R.string.myOrder16) + TimeUtil.stampToDate(parentInfoList.get(groupPosition).getEstReceiveDate()), groupPosition);
                else
                    setLocationInfo("", groupPosition);
                break;
        }

        // Uses the default_img image when the product has no image path. A load that fails shows
        // the error image instead.
        if (StringUtils.isEmpty(parentInfoList.get(groupPosition).getProducts().get(childPosition).getImage()))
            viewHolderS.goodPicture.setImageResource(R.mipmap.default_img);
        else
            GoodGlideUtil.LoadImage(context, headUrl + parentInfoList.get(groupPosition).getProducts().get(childPosition).getImage(), viewHolderS.goodPicture, ImageView.ScaleType.CENTER_CROP, R.mipmap.default_img, R.mipmap.error);
        viewHolderS.goodName.setText(parentInfoList.get(groupPosition).getProducts().get(childPosition).getName());
        viewHolderS.goodDetail.setText(parentInfoList.get(groupPosition).getProducts().get(childPosition).getSpecification());
        // Formats the price to two decimals behind the money sign at 0.8 times size. For example,
        // "9.9" becomes "9.90". Unlike brokerage, the price is not defaulted, so Double.valueOf
        // needs a numeric string.
        viewHolderS.goodPrice.setText(SpannableStringUtils.getBuilder("")
                .append(context.getResources().getString(R.string.money)).setProportion(0.8f)
                .append(String.format("%.2f", Double.valueOf(parentInfoList.get(groupPosition).getProducts().get(childPosition).getPrice()))).create());
        // The quantity is turned into text by concatenating it with an empty string.
        viewHolderS.goodNum.setText(SpannableStringUtils.getBuilder("")
                .append(context.getResources().getString(R.string.x)).setProportion(0.8f)
                .append(parentInfoList.get(groupPosition).getProducts().get(childPosition).getQuantity() + "").create());
        // The total is set on every row but is visible only on the last one. A deliverTotal of
        // "35" is shown as "35.00" in the black color.
        viewHolderS.goodTotalPrice.setText(SpannableStringUtils.getBuilder("")
                .append("合计：").append("").append(context.getResources().getString(R.string.money)).setProportion(0.8f).setForegroundColor(ContextCompat.getColor(context, R.color.blackColor))
                .append(String.format("%.2f", Double.valueOf(parentInfoList.get(groupPosition).getDeliverTotal()))).setProportion(1.2f).setForegroundColor(ContextCompat.getColor(context, R.color.blackColor))
                .create());
        // Formatted the same way as the total, in the mainTypeLine color. Double.parseDouble needs
        // a numeric deliverFee.
        viewHolderS.shippingFee.setText(SpannableStringUtils.getBuilder("")
                .append("配送服务费：").append("").append(context.getResources().getString(R.string.money)).setProportion(0.8f).setForegroundColor(ContextCompat.getColor(context, R.color.mainTypeLine))
                .append(String.format("%.2f", Double.parseDouble(parentInfoList.get(groupPosition).getDeliverFee()))).setProportion(1.2f).setForegroundColor(ContextCompat.getColor(context, R.color.mainTypeLine))
                .create());

        // Listeners are set again on every bind, so a recycled row acts on the groupPosition it
        // now shows. The status is read when the click happens, not at bind time.
        viewHolderS.ByMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ByMe is visible only for status "10". This opens the popup with the mainBt02
                // title and the jiedan image.
                initPop(context.getResources().getString(R.string.mainBt02), R.mipmap.jiedan, context.getResources().getString(R.string.mainBt08), context.getResources().getString(R.string.mainBt09), groupPosition);
            }
        });
        viewHolderS.ByOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "3" never shows ByOther, so only the three cases below are expected.
                switch (parentInfoList.get(groupPosition).getOrderStatus()) {
                    case "10":
                        // Passes the whole order list plus the group position to the next screen.
                        // The cast works only if the list instance is Serializable.
                        context.startActivity(new Intent(context, ByOtherActivity.class)
                                .putExtra("type", "MyOrderAdapter").putExtra("goodSonList", (Serializable) parentInfoList).putExtra("position", groupPosition)
                        );
                        break;
                    case "11":
                        initPop(context.getResources().getString(R.string.mainBt55), R.mipmap.quhuo, context.getResources().getString(R.string.mainBt58), context.getResources().getString(R.string.mainBt59), groupPosition);
                        break;
                    case "2":
                        // Both methods open the same popup. Any other method does nothing on
                        // click.
                        switch (parentInfoList.get(groupPosition).getMethod()) {
                            case 1:
                                initPop(context.getResources().getString(R.string.mainBt56), R.mipmap.songda, context.getResources().getString(R.string.mainBt57), context.getResources().getString(R.string.myOrder07), groupPosition);
                                break;
                            case 3:
                                initPop(context.getResources().getString(R.string.mainBt56), R.mipmap.songda, context.getResources().getString(R.string.mainBt57), context.getResources().getString(R.string.myOrder07), groupPosition);
                                break;
                        }
                        break;
                }
            }
        });
        viewHolderS.itemClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every known status opens the detail screen with the list, the position and the
                // order's lnglat. Any other status ignores the click.
                switch (parentInfoList.get(groupPosition).getOrderStatus()) {
                    case "10":
                    case "11":
                    case "2":
                    case "3":
                        context.startActivity(new Intent(context, DispatchDetailActivity.class)
                                .putExtra("goodSonList", (Serializable) parentInfoList).putExtra("position", groupPosition).putExtra("lnglat", parentInfoList.get(groupPosition).getLnglat())
                        );
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Builds "name   phone" and, on a new line, the address, followed by the status text. status
     * is either "" or a newline plus the myOrder16 label and a date. The result is written into
     * viewHolderS, the holder of the row now being bound.
     */
    private void setLocationInfo(String status, int position) {
        viewHolderS.location.setText(SpannableStringUtils.getBuilder(parentInfoList.get(position).getName()).append("   ")
                .append(parentInfoList.get(position).getPhone()).append("\n")
                .append(parentInfoList.get(position).getAddress())
                .append(status).create());
    }

    /**
     * Inflates fresh popup content on every call and shows it over myOrderBoss.
     */
    private void initPop(String title, int image, String cancel, String sure, final int groupPosition) {
        // The popup is sized from the x500 and x460 dimensions and centered over myOrderBoss.
        // Texts and the image are filled after it is shown.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_cancel, null);
        ViewHolderPop viewHolderPop = new ViewHolderPop(inflate);
        popWindowUtil.makePopupWindow(context, inflate, DimensUtil.getDimensValue(R.dimen.x500), DimensUtil.getDimensValue(R.dimen.x460), R.style.PopupWindow_anim_style, R.color.transparent, true);
        popWindowUtil.showAtLocation(myOrderBoss, 0, 0, Gravity.CENTER);
        viewHolderPop.cancel.setText(cancel);
        viewHolderPop.sure.setText(sure);
        viewHolderPop.title.setText(title);
        viewHolderPop.image.setImageResource(image);
        viewHolderPop.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and posts nothing.
                popWindowUtil.dissmiss();
            }
        });
        viewHolderPop.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Bundle carries the fixed flag "MyOrderAdapter", the order sn and the status.
                // Only status "2" with method 1 or 3 also adds "method". The event is posted
                // before the popup is dismissed.
                Bundle bundle = new Bundle();
                bundle.putString("flag", "MyOrderAdapter");
                bundle.putString("getOrderSn", parentInfoList.get(groupPosition).getOrderSn());
                bundle.putString("orderStatus", parentInfoList.get(groupPosition).getOrderStatus());
                switch (parentInfoList.get(groupPosition).getOrderStatus()) {
                    case "10":
                    case "11":
                        break;
                    case "2"://送达
                        switch (parentInfoList.get(groupPosition).getMethod()) {
                            case 1:
                                bundle.putInt("method", parentInfoList.get(groupPosition).getMethod());
                                break;
                            case 3:
                                bundle.putInt("method", parentInfoList.get(groupPosition).getMethod());
                                break;
                        }
                        break;
                }
                EventBus.getDefault().post(new EventBusInfo(bundle));
                popWindowUtil.dissmiss();
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Reports every product row as selectable. Taps on itemClick are still handled by its own
        // listener.
        return true;
    }

    /**
     * Fields are filled by the ViewHolderP binder, which matches each field to the view id of the
     * same name.
     */
    class ViewHolderP {
        RoundedImageView image;
        TextView name;
        TextView content;
        TextView time;
        TextView price;
        TextView timeS;
        TextView timeE;
        RelativeLayout view01;
        RelativeLayout view02;
        ImageView label;

        ViewHolderP(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The summary views are toggled per row by getChildView. shippingFee binds to the shipping_fee
     * id.
     */
    class ViewHolderS {
        ImageView goodPicture;
        TextView goodName;
        TextView goodDetail;
        TextView goodPrice;
        TextView goodNum;
        TextView goodTotalPrice;
        RelativeLayout itemClick;
        View view01;
        TextView location;
        View view02;
        TextView ByOther;
        TextView ByMe;
        RelativeLayout view03;
        View view04;
        View view05;
        TextView shippingFee;

        ViewHolderS(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A new instance is made for each popup, so its listeners capture that popup's groupPosition.
     */
    class ViewHolderPop {

        TextView cancel;
        TextView sure;
        TextView title;
        ImageView image;

        ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Must be called before any ByMe or ByOther click opens a popup, because initPop shows the
     * popup over this layout.
     */
    public void setMyOrderBoss(RelativeLayout myOrderBoss) {
        this.myOrderBoss = myOrderBoss;
    }
}
