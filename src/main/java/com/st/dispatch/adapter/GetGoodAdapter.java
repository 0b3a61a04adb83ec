/*
 * Fills a list of delivery orders. getView binds each MainOrderInfo.OrdersBean to a recycled row,
 * formats its expected receive time, brokerage and pickup and delivery distances, and sets
 * status-specific labels and the ByOther action. Row clicks and ByOther clicks branch on the
 * deliverer's approval state, parsed from preferences on every getView, to open the audit,
 * certification or detail screens or to show a confirm popup. Popups share one PopWindowUtil and
 * are centered on mainBoss, which setMainBoss supplies. Confirming a popup posts an EventBusInfo
 * bundle carrying the order number and an action type.
 */
package com.st.dispatch.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.st.dispatch.activity.main.DispatchOrderDetailActivity;
import com.st.dispatch.bean.MainOrderInfo;
import com.st.zhongji.R;
import com.st.zhongji.activity.login.AuditActivity;
import com.st.zhongji.activity.login.RealnameCertificationActivity;
import com.st.zhongji.bean.LoginInfo;
import com.st.zhongji.util.TimeUtil;
import com.tb.framelibrary.base.MyBaseAdapter;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GetGoodAdapter extends MyBaseAdapter {

    /**
     * Shared by pop and initPop; each of their buttons closes the window through it.
     */
    private PopWindowUtil popWindowUtil;
    /**
     * Overwritten on every getView call. Listeners work from the captured position instead of this
     * field.
     */
    private ViewHolder viewHolder;
    /**
     * Order of the row bound last. Listeners re-read dataList.get(position) because this value
     * changes with each bind.
     */
    private MainOrderInfo.OrdersBean mainInfo;
    private Context context;
    /**
     * Latest dialog from initDialog. The sure listener dismisses whatever this refers to at click
     * time.
     */
    private Dialog dialog;
    private ViewHolderPopX viewHolderPopX;
    private ViewHolderPopT viewHolderPopT;
    private ViewHolderPop viewHolderPop;
    /**
     * View that every popup is centered on, supplied through setMainBoss.
     */
    private RelativeLayout mainBoss;
    /**
     * Deliverer record re-parsed in each getView. Click listeners read this field when clicked, so
     * they use the most recently parsed value.
     */
    private LoginInfo loginInfo;
    /**
     * Open-order count. With 3 or fewer, an approved deliverer gets the accept popup; with more,
     * initDialog runs. The count is also passed to the detail screen.
     */
    private int unFinishCount;
    /**
     * Read once here and passed to the audit and certification screens.
     */
    private String role;

    /**
     * Listeners read this value at click time, so a new value also applies to rows already on
     * screen.
     */
    public void setUnFinishCount(int unFinishCount) {
        this.unFinishCount = unFinishCount;
    }

    /**
     * context must be an Activity whenever initDialog can run, because that method casts it to
     * reach the window manager.
     */
    public GetGoodAdapter(List list, Context context) {
        super(list, context);
        this.context = context;
        popWindowUtil = new PopWindowUtil();
        role = ShareUserInfoUtil.getInstance(true).getString("role");
    }

    public void setMainBoss(RelativeLayout mainBoss) {
        this.mainBoss = mainBoss;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and tagged; a recycled convertView reuses its tagged holder.
        // Any visibility, margin or listener set below therefore stays on the view until a later
        // bind sets it again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_dispatch_main_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The brokerage is printed with two decimals, e.g. 12.5 as 12.50, at 1.4 times size,
        // followed by the unit string at 0.8 times.
        mainInfo = (MainOrderInfo.OrdersBean) dataList.get(position);
        //预计收货时间
        viewHolder.orderId.setText(SpannableStringUtils.getBuilder(context.getResources().getString(R.string.dispatchMain01))
                .append(TimeUtil.friendlyDate(Long.valueOf(mainInfo.getEstReceiveDate())))
                .setForegroundColor(context.getResources().getColor(R.color.blackColor))
                .create());
        //佣金
        viewHolder.type.setText(
                SpannableStringUtils.getBuilder(String.format("%.2f", mainInfo.getReward().getBrokerage()))
                        .setProportion(1.4f)
                        .append(context.getResources().getString(R.string.myOrder04))
                        .setProportion(0.8F)
                        .create()
        );
        //取货地址
        viewHolder.get.setText(mainInfo.getAgent().getAddress());
        //送货地址
        viewHolder.receive.setText(mainInfo.getAddress());

        // Both distances are treated as metres: a distance below 1000 prints as whole metres with
        // an m suffix, and the other branches print kilometres with one decimal.
        double distance = mainInfo.getDistance();
        double orderDistance = mainInfo.getOrderDistance();

        if (distance < 1000 && orderDistance < 1000) {
            // Math.round returns a long that widens to a double, so String.valueOf gives text such
            // as 357.0. The substring up to the dot keeps 357, so 356.7 reads 357m.
            double round = Math.round(distance);
            double orderDistanceRound = Math.round(orderDistance);
            String distanceRound = String.valueOf(round);
            String orderRound = String.valueOf(orderDistanceRound);
            viewHolder.location.setText("取货距离" + distanceRound.substring(0, distanceRound.indexOf(".")) + "m，送货距离" + orderRound.substring(0, orderRound.indexOf(".")) + "m");
        } else if (distance < 1000 && orderDistance > 1000) {
            double round = Math.round(distance);
            String distanceRound = String.valueOf(round);

            // Kilometres divide by 1000 and use %.1f, e.g. 2345 becomes 2.345 and prints 2.3.
            viewHolder.location.setText("取货距离" + distanceRound.substring(0, distanceRound.indexOf(".")) + "m" + "，送货距离" + String.format("%.1f", orderDistance / 1000) + "km");
        } else if (distance > 1000 && orderDistance < 1000) {
            double orderDistanceRound = Math.round(orderDistance);
            String orderRound = String.valueOf(orderDistanceRound);
            viewHolder.location.setText("取货距离" + String.format("%.1f", distance / 1000) + "km" + "，送货距离" + orderRound.substring(0, orderRound.indexOf(".")) + "m");
        } else {
            // Covers both distances at 1000 or more, and also any pair where one distance is
            // exactly 1000, since 1000 passes neither < 1000 nor > 1000. For example, 1000 and 500
            // print as 1.0km and 0.5km.
            viewHolder.location.setText("取货距离" + String.format("%.1f", distance / 1000) + "km" + "，送货距离" + String.format("%.1f", orderDistance / 1000) + "km");
        }

        // Parses the deliverer stored as JSON under delivererInfo. It is re-read on every row, so
        // a changed stored record shows on the next bind.
        SPUtils spUtils = new SPUtils("delivererInfo");
        String info = spUtils.getString("delivererInfo");
        Gson gson = new Gson();
        loginInfo = gson.fromJson(info, LoginInfo.class);

        // Status 10 shows the distance line again, drops the recycled row's ByOther listener and
        // keeps the rest of its state. Statuses 11 and 3 show the distance line, hide the action
        // area and show view02. Statuses 1 and 2 show the ByOther button.
        switch (mainInfo.getOrderStatus()) {
            case 10://待取货
                viewHolder.location.setVisibility(View.VISIBLE);
                viewHolder.ByOther.setOnClickListener(null);
                break;
            case 11://商家已接单
                viewHolder.location.setVisibility(View.VISIBLE);
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.label.setImageDrawable(context.getResources().getDrawable(R.mipmap.label_get));
                viewHolder.view01.setVisibility(View.GONE);
                viewHolder.view10.setVisibility(View.GONE);
                viewHolder.view02.setVisibility(View.VISIBLE);
                break;
            case 1://未接单
                // Gives the brokerage text a right margin of x24. The cast requires the text's
                // parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.type.getLayoutParams();
                layoutParams.setMargins(0, 0, DimensUtil.getDimensValue(R.dimen.x24), 0);
                viewHolder.type.setLayoutParams(layoutParams);

                viewHolder.label.setVisibility(View.GONE);
                viewHolder.location.setVisibility(View.VISIBLE);
                viewHolder.ByOther.setText(context.getResources().getString(R.string.dispatchMain02));

                viewHolder.view01.setVisibility(View.VISIBLE);
                viewHolder.view02.setVisibility(View.GONE);
                // Replaces the row's listener on each bind and reads approval from loginInfo at
                // click time.
                viewHolder.ByOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int approved = loginInfo.getApproved();
                        // -1 opens the audit screen in its failed state. 0 opens it in the pending
                        // state once the certification form has been submitted, and opens the form
                        // otherwise. 1 goes on to accept. Any other value does nothing.
                        switch (approved) {
                            case -1://审核失败
                                context.startActivity(new Intent(context, AuditActivity.class)
                                        .putExtra("role", role)
                                        .putExtra("state", -1)
                                        .putExtra("phone", loginInfo.getPhone())
                                );
                                break;
                            case 0://审核中

                                if (loginInfo.isSubmit()) {

                                    context.startActivity(new Intent(context, AuditActivity.class)
                                            .putExtra("role", role)
                                            .putExtra("phone", loginInfo.getPhone())
                                            .putExtra("state", 0));
                                } else {
                                    context.startActivity(new Intent(context, RealnameCertificationActivity.class)
                                            .putExtra("role", role)
                                            .putExtra("phone", loginInfo.getPhone()));
                                }


                                break;
                            case 1://审核通过
                                // With 3 or fewer unfinished orders the confirm popup opens for
                                // this position. At 4 or more, initDialog shows a dialog and no
                                // accept popup appears.
                                if (unFinishCount <= 3) {
                                    pop(context.getResources().getString(R.string.mainBt61), R.mipmap.jiedan, context.getResources().getString(R.string.mainBt08), context.getResources().getString(R.string.mainBt09), position);
                                } else {
                                    initDialog();
                                }
                                break;
                        }

                    }
                });
                break;
            case 2: //已接单
                viewHolder.label.setVisibility(View.VISIBLE);

                viewHolder.label.setImageDrawable(context.getResources().getDrawable(R.mipmap.label_going));
                viewHolder.location.setVisibility(View.GONE);
                viewHolder.ByOther.setText(context.getResources().getString(R.string.myOrder12));

                viewHolder.view01.setVisibility(View.VISIBLE);
                viewHolder.view02.setVisibility(View.GONE);
                // Opens the same confirm popup with a different title and image; confirming it
                // posts the arriveEnd type.
                viewHolder.ByOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop(context.getResources().getString(R.string.dispatchMain06), R.mipmap.songda, context.getResources().getString(R.string.mainBt08), context.getResources().getString(R.string.mainBt09), position);
                    }
                });

                break;
            case 3: //已送达
                viewHolder.location.setVisibility(View.VISIBLE);
                viewHolder.label.setVisibility(View.VISIBLE);

                viewHolder.label.setImageDrawable(context.getResources().getDrawable(R.mipmap.label_end));

                viewHolder.view01.setVisibility(View.GONE);
                viewHolder.view10.setVisibility(View.GONE);
                viewHolder.view02.setVisibility(View.VISIBLE);
                break;
        }

        // Set on every row whatever its status. Only approval 1 opens the detail screen; 0 and
        // every other value just show a toast.
        viewHolder.clickItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginInfo.getApproved() == 1) {
                    Log.e("position--->", "position:" + position);
                    // Passes the order object itself cast to Serializable, plus unFinishCount and
                    // the order's status, all looked up by position when clicked.
                    context.startActivity(new Intent(context, DispatchOrderDetailActivity.class)
                            .putExtra("mainInfo", (Serializable) dataList.get(position))
                            .putExtra("unFinishCount", unFinishCount)
                            .putExtra("orderStatus", ((MainOrderInfo.OrdersBean) dataList.get(position)).getOrderStatus())
                    );
                } else if (loginInfo.getApproved() == 0) {
                    ToastUtils.showToastBottom("审核中");
                } else {
                    ToastUtils.showToastBottom("审核失败");
                }

            }
        });

        return convertView;
    }


    /**
     * Builds a fresh dialog from pop_peisong_dialog on every call and stores it in dialog so the
     * sure button can dismiss it.
     */
    private void initDialog() {
        final View popView = LayoutInflater.from(context).inflate(R.layout.pop_peisong_dialog, null);
        viewHolderPopX = new ViewHolderPopX(popView);

        viewHolderPopX.title.setText(context.getResources().getString(R.string.dispatchMain04));
        viewHolderPopX.content.setText(context.getResources().getString(R.string.dispatchMain05));
        viewHolderPopX.sure.setText(context.getResources().getString(R.string.mainBt09));
        viewHolderPopX.image.setImageResource(R.mipmap.peisong);

        viewHolderPopX.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //使用xml创建dialog
        dialog = new Dialog(context, R.style.bindDialog);
        dialog.setContentView(popView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // On a 1080 by 1920 screen the dialog is sized 756 wide by 960 high.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        lp.height = (int) (d.getHeight() * 0.5); // 高度设置为屏幕的0.5
        lp.width = (int) (d.getWidth() * 0.7); // 宽度设置为屏幕的0.7
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * Shows the real-name verification popup centered on mainBoss at width x600. tv_after only
     * dismisses it; tv_go opens the certification form with the distributor role and the stored
     * phone, then dismisses.
     */
    private void initPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_real_verify, null);
        viewHolderPop = new ViewHolderPop(view);

        popWindowUtil.makePopupWindow(context, view, DimensUtil.getDimensValue(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT,
                R.style.PopupWindow_anim_style, R.color.transparent, true);
        popWindowUtil.showAtLocation(mainBoss, 0, 0, Gravity.CENTER);

        viewHolderPop.tv_after.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dissmiss();
            }
        });
        viewHolderPop.tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, RealnameCertificationActivity.class)
                        .putExtra("role", "distributor")
                        .putExtra("phone", ShareUserInfoUtil.getInstance(true).getString("phone")));
                popWindowUtil.dissmiss();
            }
        });

    }

    /**
     * 订单状态弹框
     *
     * @param title      标题
     * @param image      图片资源
     * @param cancelText 取消按钮文字
     * @param sure       确认按钮文字
     * @param position   列表位置
     */
    private void pop(String title, int image, String cancelText, String sure, final int position) {
        // Each call inflates a new pop_cancel view and holder and shows it centered on mainBoss at
        // x500 by x460 before filling its texts and image.
        final View popView = LayoutInflater.from(context).inflate(R.layout.pop_cancel, null);
        viewHolderPopT = new ViewHolderPopT(popView);
        popWindowUtil.makePopupWindow(context, popView, DimensUtil.getDimensValue(R.dimen.x500), DimensUtil.getDimensValue(R.dimen.x460),
                R.style.PopupWindow_anim_style, R.color.transparent, true);
        popWindowUtil.showAtLocation(mainBoss, 0, 0, Gravity.CENTER);
        viewHolderPopT.cancel.setText(cancelText);
        viewHolderPopT.sure.setText(sure);
        viewHolderPopT.title.setText(title);
        viewHolderPopT.image.setImageResource(image);
        viewHolderPopT.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dissmiss();
            }
        });

        // Dismisses first, then builds the event from the order now at position. The flag value
        // names this adapter as the sender.
        viewHolderPopT.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dissmiss();

                Bundle bundle = new Bundle();
                bundle.putString("flag", "GetGoodAdapter");

                // Statuses 1 and 10 map to getOrder and status 2 to arriveEnd. Any other status
                // leaves type unset, so the bundle carries only flag and orderNo.
                switch (((MainOrderInfo.OrdersBean) dataList.get(position)).getOrderStatus()) {
                    case 1:     //未接单
                        bundle.putString("type", "getOrder");
                        break;
                    case 2: //已接单
                        bundle.putString("type", "arriveEnd");
                        break;
                    case 10://待取货
                        bundle.putString("type", "getOrder");
                        break;
                }
                bundle.putString("orderNo", ((MainOrderInfo.OrdersBean) dataList.get(position)).getOrderSn());
                // The adapter does not change the order itself; it only posts this bundle on the
                // default bus.
                EventBus.getDefault().post((new EventBusInfo(bundle)));

            }
        });
    }

    /**
     * Dialog holder built by initDialog; ButterKnife binds its fields in the constructor.
     */
    class ViewHolderPopX {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.sure)
        TextView sure;
        @Bind(R.id.image)
        ImageView image;

        ViewHolderPopX(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Row holder stored as the convertView tag. Its constructor fails if the row layout lacks any
     * bound id.
     */
    static class ViewHolder {
        @Bind(R.id.orderId)
        TextView orderId;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.get)
        TextView get;
        @Bind(R.id.view)
        AppCompatImageView view;
        @Bind(R.id.receive)
        TextView receive;
        @Bind(R.id.location)
        TextView location;
        @Bind(R.id.ByOther)
        TextView ByOther;
        @Bind(R.id.label)
        ImageView label;
        @Bind(R.id.view01)
        View view01;
        @Bind(R.id.view02)
        View view02;
        @Bind(R.id.view10)
        View view10;

        @Bind(R.id.clickItem)
        LinearLayout clickItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Confirm popup holder, rebuilt by each pop call.
     */
    class ViewHolderPopT {
        @Bind(R.id.cancel)
        TextView cancel;
        @Bind(R.id.sure)
        TextView sure;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.image)
        ImageView image;

        ViewHolderPopT(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder for the pop_real_verify popup that initPop builds.
     */
    class ViewHolderPop {
        @Bind(R.id.tv_after)
        TextView tv_after;
        @Bind(R.id.tv_go)
        TextView tv_go;

        public ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
