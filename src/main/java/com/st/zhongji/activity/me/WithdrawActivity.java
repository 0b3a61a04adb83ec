/*
 * Lets a business or deliverer user send part of their balance to WeChat, Alipay or a bank card.
 * initData reads the intent extras, the stored token and role, and the cached profile JSON for
 * that role to show the available amount; it also enables submit only while the amount field holds
 * usable text. onUClick opens SelectAccountActivity to change the target, which comes back through
 * onActivityResult, fills in the full balance, or checks the amount and posts an Entity as JSON to
 * one of two endpoints chosen by role. onNext takes the response and, on status 1, broadcasts an
 * EventInfo, closes and opens WithdrawSuccessActivity.
 */
package com.st.zhongji.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.AgentInfo;
import com.st.zhongji.bean.DelivererInfo;
import com.st.zhongji.bean.EventInfo;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.Locale;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class WithdrawActivity extends MyBaseTitleActivity {

    /**
     * Assigned by WithdrawActivity$$ViewBinder, which has to run before initData uses them.
     */
    TextView tvTitle;
    EditText etBalance;
    ImageView ivIcon;
    TextView totalBalance;
    TextView tvWithdrawal;
    TextView tvCardNum;


    private String token;
    /**
     * Balance string from the intent; only the fill-all button reads it, and it must parse as a
     * double.
     */
    private String balance;
    //=====================得到的代理人帐户信息=====================
    private AgentInfo agentInfo;
    /**
     * Stored role. "business" selects the agent profile and endpoint, any other value the
     * deliverer ones; it is compared with equals, so it must not be null.
     */
    private String role;
    /**
     * Index into the profile's card list for a bank card target; stays 0 until
     * SelectAccountActivity returns another.
     */
    private int position = 0;
    private DelivererInfo delivererInfo;
    /**
     * Target account number, set on submit and passed on to the success screen.
     */
    private String account = "";
    /**
     * 1 is WeChat, 2 Alipay, 3 bank card, as setView and the submit branch use it; it defaults to
     * 1 when the intent has no extra.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_withdraw);
        super.onCreate(savedInstanceState);
    }




    @Override
    protected void initData() {
        super.initData();

        type = getIntent().getIntExtra("type", 1);
        balance = getIntent().getStringExtra("balance");
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.me45)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        token = ShareUserInfoUtil.getInstance(true).getString("user_token");
        role = ShareUserInfoUtil.getInstance(true).getString("role");

        // Each role caches its profile as JSON in its own preferences file; Gson yields null when
        // nothing is stored, and the amount label is then left unchanged.
        if (role.equals("business")) {

            SPUtils agentInfoUtil = new SPUtils("agentInfo");
            agentInfo = new Gson().fromJson(agentInfoUtil.getString("agentInfo"), AgentInfo.class);

            // ================设置可提现金额==============
            if (agentInfo != null) {

                // The available amount is user money minus frozen money, for example 120.5 −
                // 20.256 = 100.244, shown as 100.24. This %.2f uses the default locale, so the
                // decimal separator can differ from a dot.
                totalBalance.setText("可提现金额" + String.format("%.2f", agentInfo.getUserMoney() - agentInfo.getFrozenMoney()));
            }


        } else {

            SPUtils personalUtil = new SPUtils("personalInfo");
            delivererInfo = new Gson().fromJson(personalUtil.getString("personalInfo"), DelivererInfo.class);


            if (delivererInfo != null) {
                totalBalance.setText("可提现金额" + String.format("%.2f", delivererInfo.getUserMoney() - delivererInfo.getFrozenMoney()));
            }
        }


        if (role.equals("business")) {


            // The first card number is read only for type 3, the only type setView shows it for, so
            // WeChat and Alipay need no card. A business profile must be cached here.
            setView(type, type == 3 ? agentInfo.getCards().get(0).getBankNo() : "");
        } else {
            setView(type, "");
        }


        // The amount is still empty, so submit starts off as the watcher below leaves it then.
        tvWithdrawal.setClickable(false);
        etBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only tracks whether the field is empty or a lone '.', which keep submit
                // off. The text is parsed only when submit is tapped.
                if (StringUtils.isEmpty(s.toString()) || ".".equals(s.toString())) {
                    tvWithdrawal.setBackground(getResources().getDrawable(R.drawable.bg_withdraw_button));
                    tvWithdrawal.setTextColor(getResources().getColor(R.color.search_text_color));
                    tvWithdrawal.setClickable(false);
                } else {
                    tvWithdrawal.setBackground(getResources().getDrawable(R.drawable.bg_withdraw_commit));
                    tvWithdrawal.setTextColor(getResources().getColor(R.color.white));
                    tvWithdrawal.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    protected void onUClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select:
                // Only a bank card target sends the current position along, so the chooser knows
                // which card is selected. Request code 100 is matched in onActivityResult.
                if (type == 3) {
                    startActivityForResult(new Intent(this, SelectAccountActivity.class).putExtra("type", type).putExtra("position", position).putExtra("role", role), 100);
                } else {
                    startActivityForResult(new Intent(this, SelectAccountActivity.class).putExtra("type", type).putExtra("role", role), 100);
                }

                break;
            case R.id.tv_withdrawal_all:
                // Writes the full balance with two decimals in Locale.US, so the separator stays a
                // dot for the later Double.valueOf; for example "88.5" becomes "88.50". setText
                // also fires the watcher, which makes submit clickable.
                etBalance.setText(String.format(Locale.US, "%.2f",Double.valueOf(balance)));
                tvWithdrawal.setBackground(getResources().getDrawable(R.drawable.bg_withdraw_commit));
                tvWithdrawal.setTextColor(getResources().getColor(R.color.white));
                break;
            case R.id.tv_withdrawal:
                double userMoney;
                double frozenMoney;


                if (role.equals("business")) {
                    if (agentInfo != null) {
                        userMoney=  agentInfo.getUserMoney();
                        frozenMoney=  agentInfo.getFrozenMoney();
                        // The typed amount is checked against the same user-minus-frozen figure
                        // the label shows. For example 50 against 100 − 30 = 70 passes, while 80
                        // shows a toast and sends nothing.
                        if (Double.valueOf(etBalance.getText().toString()) > userMoney-frozenMoney) {
                            ToastUtils.showToastBottom("余额不足");
                            return;
                        }

                        // The target account is the bound WeChat or Alipay id, or the bank number
                        // of the card at position.
                        if (type == 1) {
                            account = agentInfo.getBindWeixin();
                        } else if (type == 2) {
                            account = agentInfo.getBindAlipay();
                        } else {
                            account = agentInfo.getCards().get(position).getBankNo();
                        }
                    }


                } else {
                    if (delivererInfo != null) {
                         userMoney=  delivererInfo.getUserMoney();
                        frozenMoney=  delivererInfo.getFrozenMoney();


                        if (Double.valueOf(etBalance.getText().toString()) > userMoney-frozenMoney) {
                            ToastUtils.showToastBottom("余额不足");
                            return;
                        }

                        if (type == 1) {
                            account = delivererInfo.getBindWeixin();
                        } else if (type == 2) {
                            account = delivererInfo.getBindAlipay();
                        } else {
                            account = delivererInfo.getCards().get(position).getBankNo();
                        }


                    }


                }
                // Money goes out as typed, not reformatted, and accountType is the type as text.
                // With no cached profile the balance check and account lookup are skipped, and
                // account keeps its previous value.
                Entity entity = new Entity(token, String.valueOf(type), etBalance.getText().toString(), account);
                Gson gson = new Gson();
                RequestBody body = RequestBodyUtil.createBody(gson.toJson(entity));
                Flowable<HttpResult<Object>> flowable;
                if (role.equals("business")) {
                    flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).requestFetchMoney(body);
                } else {
                    flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).dispatchRequestFetchMoney(body);
                }
                // The response arrives in onNext; the flowable is also added to flowableList.
                HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, context, false));

                flowableList.add(flowable);


                break;
        }
    }


    /**
     * Sets the target row's title and icon by type. The card number row shows only for type 3; any
     * other type leaves the views unchanged.
     */
    private void setView(int type, String cardNum) {
        switch (type) {

            case 1:
                tvTitle.setText("微信");
                ivIcon.setImageResource(R.mipmap.icon_wechat);
                tvCardNum.setVisibility(View.GONE);
                break;
            case 2:
                tvTitle.setText("支付宝");
                ivIcon.setImageResource(R.mipmap.icon_alipay);
                tvCardNum.setVisibility(View.GONE);
                break;
            case 3:
                tvTitle.setText("银行卡");
                ivIcon.setImageResource(R.mipmap.icon_bank_card);
                tvCardNum.setVisibility(View.VISIBLE);
                tvCardNum.setText(cardNum);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 200 for request 100 counts, so backing out of the chooser keeps the
        // current target. The position is read only for bank cards, so picking WeChat keeps the
        // old card index.
        if (requestCode == 100 && resultCode == 200) {
            type = data.getIntExtra("type", 0);
            if (type == 3) {
                position = data.getIntExtra("position", 0);
            }


            if (role.equals("business")) {
                // For a business user the chosen card's number is looked up again in the cached
                // profile.
                setView(type, type == 3 ? agentInfo.getCards().get(position).getBankNo() : "");
            } else {
                setView(type, "");
            }
        }

    }


    /**
     * Request payload. Gson writes the private fields by name, so they become the JSON keys, for
     * example {"token":…,"accountType":"3","money":"50","acoutNo":…}.
     */
    class Entity implements Serializable {
        private String token;
        private String accountType;
        private String money;
        private String acoutNo;

        public Entity(String token, String accountType, String money, String acoutNo) {
            this.token = token;
            this.accountType = accountType;
            this.money = money;
            this.acoutNo = acoutNo;
        }
    }

    @Override
    public void onNext(Object t) {
        super.onNext(t);
        if (t instanceof HttpResult) {

            HttpResult httpResult = (HttpResult) t;
            if (httpResult.getStatus() == 1) {


                Bundle bundle = new Bundle();
                bundle.putString("role", role);
                EventBus.getDefault().post(new EventInfo(bundle));
                finish();
                startActivity(new Intent(this, WithdrawSuccessActivity.class)
                        .putExtra("type", type)
                        .putExtra("account", account)
                        .putExtra("money", etBalance.getText().toString()));
            } else {
                HttpUtilCode.handleCode(this, (HttpResult) t);
            }
        }
    }
}
