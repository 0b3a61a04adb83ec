/*
 * initData reads the role and phone from the intent. A tap on submit checks both inputs, then
 * posts the name, the ID number and the stored session token as JSON to the business or deliverer
 * endpoint, chosen by role. The reply reaches onNext through the ProgressSubscriber. Status 1
 * moves on to AuditActivity and closes this screen; any other status is passed to HttpUtilCode and
 * the form stays open.
 */
package com.st.zhongji.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.util.HttpUtilCode;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

/**
 * Real-name certification (extras "role", "phone"): the real name and the ID number go to the
 * audit, and AuditActivity shows it pending (state 0).
 */
public class RealnameCertificationActivity extends MyBaseTitleActivity {

    /**
     * Read from the intent only once. The role picks the endpoint, and both values are passed on
     * to AuditActivity.
     */
    private String role, phone;
    private EditText etName, etIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_realname_certification);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        role = getIntent().getStringExtra("role");
        phone = getIntent().getStringExtra("phone");
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        initCenterTextView(getString(R.string.realname_title)).setTextColor(ContextCompat.getColor(context, R.color.white));
        etName = (EditText) findViewById(R.id.et_name);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUClick(v);
            }
        });
    }

    @Override
    protected void onUClick(View v) {
        Entity entity = new Entity();
        // The session token is the one LoginActivity.loggedIn stored in the shared user info. It
        // is read when the user taps, not when the screen opens.
        entity.token = ShareUserInfoUtil.getInstance(true).getString("user_token");
        // Both inputs are trimmed, so a field holding only spaces counts as empty and is stopped
        // by the checks below.
        entity.name = etName.getText().toString().trim();
        entity.idCard = etIdCard.getText().toString().trim();
        // The name is checked first, so when both fields are empty only the name hint is shown.
        if (StringUtils.isEmpty(entity.name)) {
            ToastUtils.showToastBottom(getString(R.string.realname_name_hint));
            return;
        }
        if (StringUtils.isEmpty(entity.idCard)) {
            ToastUtils.showToastBottom(getString(R.string.realname_id_hint));
            return;
        }
        String json = new Gson().toJson(entity);
        RxJavaInterface api = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class);
        // Any role other than exactly "business" goes to the deliverer endpoint, a missing (null)
        // role included.
        Flowable<HttpResult<Object>> flowable = "business".equals(role) ? api.realNameAuth(RequestBodyUtil.createBody(json))
                : api.delivererRealNameAuth(RequestBodyUtil.createBody(json));
        // The subscriber shows a MyDialogProgress while the request runs and hands the reply to
        // this activity's onNext. The flowable is also kept in flowableList.
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, context, new MyDialogProgress(context), true));
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            if (result.getStatus() == 1) {
                // State 0 makes AuditActivity show the audit as pending. The role and phone go
                // along so the next screen keeps the same account.
                startActivity(new Intent(context, AuditActivity.class)
                        .putExtra("role", role)
                        .putExtra("state", 0)
                        .putExtra("phone", phone));
                finish();
            } else {
                HttpUtilCode.handleCode(context, result);
            }
        }
    }

    /**
     * The request body; the field names are the JSON keys.
     */
    static class Entity {
        String token, name, idCard;
    }
}
