package com.st.zhongji.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.activity.MainActivity;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.LoginInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

/**
 * Log in with the phone from BusinessInputPhoneActivity (extras "role", "phone") and a password.
 * MyReceiver also opens it with "state" after a verify result; the screen then ends on the audit
 * result.
 */
public class LoginActivity extends MyBaseTitleActivity {

    private String role, phone;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        role = getIntent().getStringExtra("role");
        phone = getIntent().getStringExtra("phone");
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        initCenterTextView(getString(R.string.login_title)).setTextColor(ContextCompat.getColor(context, R.color.white));
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        etPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUClick(v);
            }
        });
    }

    @Override
    protected void onUClick(View v) {
        String password = etPassword.getText().toString();
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToastBottom(getString(R.string.login62));
            return;
        }
        Entity entity = new Entity();
        entity.phone = phone;
        entity.password = password;
        RxJavaInterface api = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class);
        Flowable<HttpResult<LoginInfo>> flowable = "business".equals(role)
                ? api.login(RequestBodyUtil.createBody(new Gson().toJson(entity)))
                : api.delivererLogin(RequestBodyUtil.createBody(new Gson().toJson(entity)));
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, context, new MyDialogProgress(context), true));
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            if (result.getStatus() == 1) {
                loggedIn(this, role, (LoginInfo) result.getData(), getIntent().hasExtra("state"));
            } else {
                HttpUtilCode.handleCode(context, result);
            }
        }
    }

    /**
     * Stores the session the other screens read, then opens the screen the approval state calls
     * for: certification when nothing was submitted, the audit page while it is pending or
     * rejected (or when a verify result is to be shown), else the role's main screen.
     * RegisterActivity ends the same way.
     */
    static void loggedIn(Activity activity, String role, LoginInfo info, boolean showAudit) {
        ShareUserInfoUtil user = ShareUserInfoUtil.getInstance(true);
        user.putString("role", role);
        user.putString("user_token", info.getToken());
        user.putString("phone", info.getPhone());
        user.putString("headUrl", info.getHeadUrl());
        String store = "business".equals(role) ? "userInfo" : "delivererInfo";
        new SPUtils(store).putString(store, new Gson().toJson(info));
        // Each log-in arms the deliverer home's one-time prompts (go verify, then set up a lock).
        ShareUserInfoUtil.getInstance(false).putBoolean("B_Lock", true);
        Intent next;
        if (info.getApproved() == 0 && !info.isSubmit()) {
            next = new Intent(activity, RealnameCertificationActivity.class);
        } else if (info.getApproved() != 1 || showAudit) {
            next = new Intent(activity, AuditActivity.class).putExtra("state", info.getApproved());
        } else {
            next = new Intent(activity, "business".equals(role) ? MainActivity.class : Main2Activity.class);
        }
        activity.startActivity(next.putExtra("role", role).putExtra("phone", info.getPhone())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /**
     * The request body; the field names are the JSON keys.
     */
    static class Entity {
        String phone, password, code;
    }
}
