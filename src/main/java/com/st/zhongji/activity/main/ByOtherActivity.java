/*
 * Lets the user enter an amount and a note, then either post a reward on an order or raise an
 * existing one, depending on the "type" intent extra. initData reads the order list and position
 * from the intent, fills in the order details and installs the text watchers. onUClick validates
 * the amount and opens a confirmation popup, and the popup's confirm button sends the JSON request
 * that matches the type. Every step works on the single order at parentInfoList.get(position).
 * When onNext receives a HttpResult with status 1, it closes the screen and posts an EventBus
 * flag.
 */
package com.st.zhongji.activity.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.adapter.MainDetailAdapter;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.util.TimeUtil;
import com.st.zhongji.view.MyListView;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 一元悬赏
 *
 * 给别人发布悬赏 & 加价悬赏
 */
public class ByOtherActivity extends MyBaseTitleActivity {


    /**
     * The view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    TextView message;
    TextView address;
    MyListView myListView;
    EditText inputMoney;
    EditText inputContent;
    TextView wordLimit;
    TextView sureByOther;//确认悬赏
    RelativeLayout byOtherBoss;
    TextView orderId;
    ImageView delete;
    TextView orderCreateTime;
    TextView orderPayTime;


    /**
     * Each of the four switches handles only "MainAdapter" and "MyOrderAdapter"; any other value
     * matches no case in them.
     */
    private String type;
    private PopWindowUtil popWindowUtil;
    /**
     * Holds the centre title returned by initCenterTextView, so its colour can be set once after
     * the switch has chosen the title text.
     */
    private TextView textView;
    /**
     * Caps the length of inputContent; the counter label writes the same limit as a literal in
     * "len/100".
     */
    private int maxLen = 100;//输入字数限制
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);

        setContentView(R.layout.activity_by_other);
        // The layout is set and bound before super.onCreate runs, so any base-class code reached
        // from there already sees the view fields filled.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        type=getIntent().getStringExtra("type");

        popWindowUtil = new PopWindowUtil();
        // This is an unchecked cast of the serializable extra. The position extra defaults to 0
        // when absent, and every later read goes through parentInfoList.get(position).
        parentInfoList = (List<MainInfo.OrdersBean>) getIntent().getSerializableExtra("goodSonList");
        position = getIntent().getIntExtra("position", 0);

        //根据传递的来源判断是给别人发布悬赏还是加价悬赏
        switch (type){
            case "MainAdapter"://主页

                textView = initCenterTextView(getResources().getString(R.string.mainBt01));
                sureByOther.setText(getResources().getString(R.string.mainBt16));

                break;
            case "MyOrderAdapter"://我的

                textView = initCenterTextView(getResources().getString(R.string.mainBt20));
                sureByOther.setText(getResources().getString(R.string.mainBt21));

                break;
        }

        textView.setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        // Shows the name, three spaces, then the phone, with a colour span set through the
        // builder.
        message.setText(SpannableStringUtils.getBuilder(parentInfoList.get(position).getName()).append("   ")
                .append(parentInfoList.get(position).getPhone())
                .setForegroundColor(getResources().getColor(R.color.editTextColor))
                .create());
        address.setText(parentInfoList.get(position).getAddress());
        orderId.setText(parentInfoList.get(position).getOrderSn());
        orderCreateTime.setText(TimeUtil.stampToDate(parentInfoList.get(position).getOrderTime()));
        orderPayTime.setText(TimeUtil.stampToDate(parentInfoList.get(position).getEstReceiveDate()));

        MainDetailAdapter adapter = new MainDetailAdapter(parentInfoList.get(position).getProducts(), context);
        // The adapter gets the delivery total as a string plus the delivery fee; the same
        // getDeliverTotal value is the base for the 50% cap in onUClick.
        adapter.setSurePrice("" + parentInfoList.get(position).getDeliverTotal(),parentInfoList.get(position).getDeliverFee());
        myListView.setAdapter(adapter);

        wordsLimit();
        setListener();
    }


    private void wordsLimit() {

        // Keeps inputContent at no more than maxLen characters and refreshes the counter label on
        // every change.
        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            //条数限制
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                Editable editable = inputContent.getText();

                int len = editable.length();

                // Cuts to the first maxLen characters and restores the cursor. For example, a
                // paste that reaches 105 characters with the cursor at 105 is cut to 100 and the
                // cursor is clamped to 100, while a cursor at 40 stays at 40.
                if (len > maxLen) {
                    ToastUtils.showToastBottom(getResources().getString(R.string.mainBt18));

                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    String newStr = str.substring(0, maxLen);
                    // setText re-enters this watcher with the shortened text, which is then within
                    // the limit, so the nested call sets the label to "100/100".
                    inputContent.setText(newStr);
                    editable = inputContent.getText();

                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);

                }

                // len still holds the length from before the cut. After a truncation this test
                // fails, so the label ends on the mainBt19 text in mainTypeLine colour, replacing
                // the "100/100" set by the nested call.
                if(maxLen >= len){
                    wordLimit.setText(len + "/100");
                    wordLimit.setTextColor(getResources().getColor(R.color.darkGray));
                }else {
                    wordLimit.setText(getResources().getString(R.string.mainBt19));
                    wordLimit.setTextColor(getResources().getColor(R.color.mainTypeLine));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    //显示输入框内容右侧图标
    private void setListener() {

        // The delete icon is visible only while the amount field is non-empty; tapping it clears
        // the field through onUClick.
        inputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (!StringUtils.isEmpty(s.toString())) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
            }
        });



    }


    //PopupWindow
    class ViewHolderPop {
        TextView cancel;
        TextView sure;
        TextView title;
        ImageView image;

        /**
         * Binds the four fields from the inflated pop_cancel view through its ViewBinder, so that
         * view must contain all four ids.
         */
        ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //初始化弹窗
    private void initPop(String s,int resImg) {
        // A new popup view and holder are built on each call. The popup is centred over
        // byOtherBoss and shows title s with image resImg; cancel only dismisses it, while confirm
        // dispatches on type.
        View pop = LayoutInflater.from(context).inflate(R.layout.pop_cancel, null);
        final ViewHolderPop viewHolderPop = new ViewHolderPop(pop);
        popWindowUtil.makePopupWindow(context, pop, DimensUtil.getDimensValue(R.dimen.x500), DimensUtil.getDimensValue(R.dimen.x460),
                R.style.PopupWindow_anim_style, R.color.transparent, true);
        //弹窗显示的位置
        popWindowUtil.showAtLocation(byOtherBoss, 0, 0, Gravity.CENTER);
        viewHolderPop.cancel.setText(context.getResources().getString(R.string.mainBt08));
        viewHolderPop.sure.setText(context.getResources().getString(R.string.mainBt09));
        viewHolderPop.title.setText(s);
        viewHolderPop.image.setImageResource(resImg);
        viewHolderPop.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dissmiss();

            }
        });
        viewHolderPop.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request for the current type and dismisses the popup in either case;
                // the popup does not wait for the reply.
                switch (type){
                    case "MainAdapter"://主页

                        publishMoney();

                        break;
                    case "MyOrderAdapter"://我的

                        addPublishMoney();

                        break;
                }
                popWindowUtil.dissmiss();
            }
        });
    }
    /**
     * Payload for publishReward. Gson serializes the private fields under their own names, so the
     * JSON keys are token, orderSn, money and remark.
     */
    class ST implements Serializable{
        private String token;
        private String orderSn;
        private float money;
        private String remark;

        public ST(String token, String orderSn, float money, String remark) {
            this.token = token;
            this.orderSn = orderSn;
            this.money = money;
            this.remark = remark;
        }
    }

    /**
     * Same payload as ST without the remark, used for addPublishReward.
     */
    class STOther implements Serializable{
        private String token;
        private String orderSn;
        private float money;


        public STOther(String token, String orderSn, float money) {
            this.token = token;
            this.orderSn = orderSn;
            this.money = money;

        }
    }

    //给别人发布一元悬赏和加价
    private int position;
    /**
     * parentInfoList and position are both set in initData and identify the one order this screen
     * works on.
     */
    private List<MainInfo.OrdersBean> parentInfoList;
    private void publishMoney() {


        // The amount was already parsed with Double.valueOf in onUClick before the popup opened,
        // and Float.parseFloat accepts the same decimal text.
        ST st = new ST(ShareUserInfoUtil.getInstance(true).getString("user_token"),
                "" + parentInfoList.get(position).getOrderSn(),
                Float.parseFloat(inputMoney.getText().toString()),
                inputContent.getText().toString()
                );

        // The object is turned into a JSON request body, then sent with a progress dialog shown
        // while it runs.
        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(st));
        Flowable<HttpResult<Object>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).publishReward(body);

        HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, this, new MyDialogProgress(context), true));
        flowableList.add(flowable);

    }

    //加价悬赏
    private void addPublishMoney() {


        // Unlike publishMoney, the note in inputContent is not sent; only the token, the order
        // number and the amount go out.
        STOther st = new STOther(ShareUserInfoUtil.getInstance(true).getString("user_token"),
                "" + parentInfoList.get(position).getOrderSn(),
                Float.parseFloat(inputMoney.getText().toString()));

        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(st));
        Flowable<HttpResult<Object>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).addPublishReward(body);

        HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, this, new MyDialogProgress(context), true));
        flowableList.add(flowable);

    }




    @Override
    public void onNext(Object o) {
        super.onNext(o);

        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;

            // Status 1 counts as success here. Any other status is handed to
            // HttpUtilCode.handleCode and the screen stays open.
            if (result.getStatus() == 1) {

                switch (type){
                    case "MainAdapter"://主页

                        ToastUtils.showToastBottom("发布悬赏成功!");
                        // The event is still posted after finish, because finish only schedules
                        // the activity to close. The "flag" value tells listeners which kind of
                        // reward changed.
                        finish();
                        Bundle b = new Bundle();
                        b.putString("flag", "ByOtherActivity_Main");
                        EventBus.getDefault().post(new EventBusInfo(b));

                        break;
                    case "MyOrderAdapter"://我的

                        ToastUtils.showToastBottom("加价悬赏成功!");
                        finish();
                        Bundle b1 = new Bundle();
                        b1.putString("flag", "ByOtherActivity_MyOrder");
                        EventBus.getDefault().post(new EventBusInfo(b1));

                        break;
                }



            }else{
                HttpUtilCode.handleCode(this, result);
            }
        }
    }

    /**
     * 此处做输入合法性判断，1.悬赏直必须在主页悬赏列表成交价的50%以内 最少一元
     *                   2.点击需要加价时，加价金额也是按照主页列表成交价的50%计算。
     */
    @Override
    public void onUClick(View v) {
        // Handles both clickable views bound in ByOtherActivity$$ViewBinder: delete clears the
        // amount, and sureByOther validates it before confirmation.
        switch (v.getId()) {
            case R.id.delete:
                // Clearing the text also fires the amount watcher, which hides this delete icon
                // again.
                inputMoney.getText().clear();
                inputMoney.setHint(getResources().getString(R.string.mainBt13));
                break;
            case R.id.sureByOther:
                // An empty field or a lone "." is checked first because Double.valueOf throws on
                // both. Next comes the check for amounts below 1, then for amounts above half the
                // delivery total. With a delivery total of 10, 0.5 is rejected as under 1, 6 is
                // rejected as over 5, and 5 passes.
                if (StringUtils.isEmpty(inputMoney.getText().toString()) || ".".equals(inputMoney.getText().toString())) {
                    ToastUtils.showToastBottom(context.getResources().getString(R.string.mainBt13));
                }else if (Double.valueOf(inputMoney.getText().toString())<1){
                    ToastUtils.showToastBottom(context.getResources().getString(R.string.mainBt65));
                } else if(Double.valueOf(inputMoney.getText().toString()) > (parentInfoList.get(position).getDeliverTotal() * 0.5)){
                    ToastUtils.showToastBottom(context.getResources().getString(R.string.mainBt66));
                }else {
                    // Nothing is sent yet; the type picks the popup's title and image, and the
                    // request goes out only from its confirm button.
                    switch (type){
                        case "MainAdapter"://主页

                            initPop(context.getResources().getString(R.string.mainBt53),R.mipmap.paidan);

                            break;
                        case "MyOrderAdapter"://我的

                            initPop(context.getResources().getString(R.string.mainBt54),R.mipmap.jiajia);

                            break;
                    }
                }
                break;
        }
    }
}
