/*
 * initData reads "flag" and "name" from the intent to pick the title and the inputs to show. bind
 * reads the role and the token from the stored user info and posts either a card body or an
 * account body. onNext returns the result to the caller on status 1, or hands the reply to
 * HttpUtilCode otherwise. Backing out without a successful bind leaves the caller with the default
 * cancelled result.
 */
package com.st.zhongji.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.util.HttpUtilCode;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.SystemBarUtil;

import io.reactivex.Flowable;

import java.io.Serializable;

import okhttp3.RequestBody;

/**
 * 功能描述：绑定账户
 * The form BindAccountActivity opens for a result. Extra "flag": 1 binds a WeChat account, 2 an
 * Alipay account, 3 adds a bank card for the holder in "name". It binds through the role's
 * endpoint and, once the server accepts, returns result 200 with the "flag".
 */
public class BindUIActivity extends MyBaseTitleActivity {

    /**
     * The result code setResult sends back when a bind succeeds.
     */
    private static final int RESULTCODE = 200;
    private EditText etAccount, etBankNo, etBankName;
    private int flag;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_bind_ui);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing flag defaults to 0. The title below treats 0 like Alipay, and bind sends it as
        // account type "0".
        flag = getIntent().getIntExtra("flag", 0);
        name = getIntent().getStringExtra("name");
        // For example, flag 3 gives the add-card title, 1 the WeChat title, and 2 or any other
        // value the Alipay title.
        int title = flag == 3 ? R.string.lay_add_bank_card : flag == 1 ? R.string.me_bind_wechat : R.string.me_bind_alipay;
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getString(title)).setTextColor(ContextCompat.getColor(context, R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        etAccount = (EditText) findViewById(R.id.et_account);
        etBankNo = (EditText) findViewById(R.id.et_bank_no);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        // Flag 3 shows the card number and bank fields and hides the account field; every other
        // flag does the reverse.
        etAccount.setVisibility(flag == 3 ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_card).setVisibility(flag == 3 ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        // The role is read from the stored session that loggedIn wrote, not from the intent. Only
        // "business" picks the business endpoints.
        boolean business = "business".equals(ShareUserInfoUtil.getInstance(true).getString("role"));
        String token = ShareUserInfoUtil.getInstance(true).getString("user_token");
        RxJavaInterface api = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class);
        Flowable<HttpResult<Object>> flowable;
        if (flag == 3) {
            // The card body carries the typed card number and bank name plus the caller's holder
            // name. No field is checked before sending.
            RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(
                    new CardEntity(token, etBankNo.getText().toString(), etBankName.getText().toString(), name)));
            flowable = business ? api.addCard(body) : api.delivererAddCard(body);
        } else {
            // The flag, turned into text, becomes the account type: flag 1 sends "1" and flag 2
            // sends "2".
            RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(
                    new Entity(token, etAccount.getText().toString(), String.valueOf(flag))));
            flowable = business ? api.bindAccount(body) : api.deliverBindAccount(body);
        }
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<Object>(this, context, true));
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            if (result.getStatus() == 1) {
                // The flag goes back with the result so the caller knows which kind of account was
                // bound.
                setResult(RESULTCODE, new Intent().putExtra("flag", flag));
                finish();
            } else {
                HttpUtilCode.handleCode(this, result);
            }
        }
    }

    /**
     * The bind body; the field names are the JSON keys.
     */
    class Entity implements Serializable {
        /**
         * Gson writes token, account and type as the keys and skips the synthetic reference to the
         * outer activity.
         */
        private String token, account, type;

        Entity(String token, String account, String type) {
            this.token = token;
            this.account = account;
            this.type = type;
        }
    }

    /**
     * The add-card body; the field names are the JSON keys.
     */
    class CardEntity implements Serializable {
        /**
         * The keys are token, bankNo, bankName and name. As with Entity, Gson skips the synthetic
         * reference to the outer activity.
         */
        private String token, bankNo, bankName, name;

        CardEntity(String token, String bankNo, String bankName, String name) {
            this.token = token;
            this.bankNo = bankNo;
            this.bankName = bankName;
            this.name = name;
        }
    }
}
