/*
 * One onUClick serves two buttons. The get-code view sends the phone to request an SMS code, and
 * the register view sends the phone, code and password in LoginActivity's Entity. Each request
 * goes to the business or deliverer endpoint, chosen by role, and reports back to onNext. onNext
 * tells the two replies apart only by the type of the data: a LoginInfo means the account was
 * created and is logged in through LoginActivity.loggedIn. Any other successful reply is taken as
 * a sent code.
 */
package com.st.zhongji.activity.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.LoginInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.util.VerficationCodeUtil;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

/**
 * Registers the new phone from BusinessInputPhoneActivity (extras "role", "phone"): an SMS code
 * (type "1") and a password. The new account is logged in and goes on to real-name
 * certification.
 */
public class RegisterActivity extends MyBaseTitleActivity {

    /**
     * Both come from the intent. The phone is shown but cannot be edited, and it is the value sent
     * in both requests.
     */
    private String role, phone;
    private EditText etCode, etPassword;
    private TextView tvGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        role = getIntent().getStringExtra("role");
        phone = getIntent().getStringExtra("phone");
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        initCenterTextView(getString(R.string.register_title)).setTextColor(ContextCompat.getColor(context, R.color.white));
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        // A single listener is shared by both buttons; onUClick branches on the view id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUClick(v);
            }
        };
        tvGetCode.setOnClickListener(click);
        findViewById(R.id.tv_register).setOnClickListener(click);
    }

    @Override
    protected void onUClick(View v) {
        RxJavaInterface api = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class);
        // Declared as a raw type because the two branches return replies with different data
        // types.
        Flowable flowable;
        // Any view other than tv_get_code is treated as the register button.
        if (v.getId() == R.id.tv_get_code) {
            CodeEntity codeEntity = new CodeEntity();
            codeEntity.phone = phone;
            String json = new Gson().toJson(codeEntity);
            flowable = "business".equals(role) ? api.getCode(RequestBodyUtil.createBody(json))
                    : api.getValidateCode(RequestBodyUtil.createBody(json));
        } else {
            // The login body is reused, so the register JSON has the keys phone, password and
            // code. At login the code stays null, and Gson leaves null fields out by default.
            LoginActivity.Entity entity = new LoginActivity.Entity();
            entity.phone = phone;
            entity.code = etCode.getText().toString();
            entity.password = etPassword.getText().toString();
            // The code is checked before the password, so when both are empty only the code hint
            // is shown.
            if (StringUtils.isEmpty(entity.code)) {
                ToastUtils.showToastBottom(getString(R.string.login60));
                return;
            }
            if (StringUtils.isEmpty(entity.password)) {
                ToastUtils.showToastBottom(getString(R.string.login62));
                return;
            }
            String json = new Gson().toJson(entity);
            flowable = "business".equals(role) ? api.register(RequestBodyUtil.createBody(json))
                    : api.delivererRegister(RequestBodyUtil.createBody(json));
        }
        // Both requests share this subscriber, so either reply arrives in the same onNext.
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, context, new MyDialogProgress(context), true));
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            if (result.getStatus() != 1) {
                HttpUtilCode.handleCode(context, result);
            } else if (result.getData() instanceof LoginInfo) {
                // Passing false means the approval state alone picks the next screen. For an
                // account with approval 0 and nothing submitted, that screen is real-name
                // certification.
                LoginActivity.loggedIn(this, role, (LoginInfo) result.getData(), false);
            } else {
                // The code was sent: the get-code view counts down before it can be tapped again.
                new VerficationCodeUtil(this, tvGetCode, 60).getVerficationCode();
            }
        }
    }

    /**
     * The get-code body: type "1" asks for a registration code.
     */
    static class CodeEntity {
        String phone, type = "1";
    }
}
