/*
 * Takes a phone number for the chosen role, asks the server whether it is already registered, then
 * moves to login or registration. initData sets the role texts from the Intent and watches the
 * input to toggle hint, error and next-button style. onUClick either switches the role or
 * validates the number and posts it as JSON to one of two endpoints by role. The
 * ProgressSubscriber is given this activity, and onNext routes the returned HttpResult by status.
 * role and phone are shared across these steps, so the role showing when next is tapped is the one
 * sent and passed on.
 */
package com.st.zhongji.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.util.EditTextHintUtil;
import com.st.zhongji.util.HttpUtilCode;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 输入手机号
 */
public class BusinessInputPhoneActivity extends MyBaseTitleActivity {
    /**
     * 角色  business 商户   distributor 配送员
     */
    private String role;
    /**
     * Set only once the number passes validation, so onNext forwards the number that was actually
     * sent.
     */
    private String phone;

    TextInputLayout til_phone;
    EditText et_phone;
    TextView tvError;
    TextView tvRole;
    TextView tvDescription;
    ImageView ivRole;
    TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_business_input_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        role = getIntent().getStringExtra("role");
        // Any role other than business gets the distributor texts and icon.
        if (role.equals("business")) {
            tvRole.setText(getResources().getString(R.string.login03));
            tvDescription.setText(getResources().getString(R.string.login04));
            ivRole.setImageResource(R.mipmap.icon_business);
        } else {
            tvRole.setText(getResources().getString(R.string.login05));
            tvDescription.setText(getResources().getString(R.string.login06));
            ivRole.setImageResource(R.mipmap.icon_distributor);
        }

        toolBarLeftIcon.setImageResource(R.mipmap.icon_close);
        initCenterTextView(getResources().getString(R.string.login08)).setTextColor(getResources().getColor(R.color.mainTitle));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // The hint text is set through EditTextHintUtil with size 14.
        EditTextHintUtil.setEditTextHintSize(et_phone, getResources().getString(R.string.login09), 14);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty input shows the floating hint, turns the error area off and gives next
                // the bg_register background. Empty input hides the hint, turns the error area
                // back on and restores bg_next.
                if (!StringUtils.isEmpty(s.toString())) {
                    til_phone.setHintEnabled(true);
                    til_phone.setErrorEnabled(false);
                    tvNext.setBackground(getResources().getDrawable(R.drawable.bg_register));
                } else {
                    til_phone.setHintEnabled(false);
                    til_phone.setErrorEnabled(true);
                    tvNext.setBackground(getResources().getDrawable(R.drawable.bg_next));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onUClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch:
                // Flips role between the two values and refreshes the same three views initData
                // set. The request later goes to the endpoint of the role now shown.
                if (role.equals("business")) {
                    role = "distributor";
                    tvRole.setText(getResources().getString(R.string.login05));
                    tvDescription.setText(getResources().getString(R.string.login06));
                    ivRole.setImageResource(R.mipmap.icon_distributor);
                } else {
                    role = "business";
                    tvRole.setText(getResources().getString(R.string.login03));
                    tvDescription.setText(getResources().getString(R.string.login04));
                    ivRole.setImageResource(R.mipmap.icon_business);
                }
                break;
            case R.id.tv_next:
                // Empty input only shows a toast. Input that fails StringUtils.isMobileNO puts
                // login10 as an error on the input layout. Only a number that passes both checks
                // reaches the network.
                if (StringUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showToastBottom(getResources().getString(R.string.login09));
                } else {
                    if (!StringUtils.isMobileNO(et_phone.getText().toString())) {
                        til_phone.setError(getResources().getString(R.string.login10));
                    } else {
                        phone = et_phone.getText().toString();
                        // Gson turns the Entity into a JSON object with a single phone property
                        // holding the typed number. That object is the request body.
                        Entity entity = new Entity(phone);
                        RequestBody body = createBody(new Gson().toJson(entity));
                        // Business numbers go to isRegistered, and any other role to
                        // delivererIsRegister. Both results arrive in onNext.
                        if (role.equals("business")) {
                            Flowable<HttpResult<Object>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).isRegistered(body);
                            HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, context, new MyDialogProgress(context), true));
                            // The request is added to flowableList, the list held by the base
                            // class.
                            flowableList.add(flowable);
                        } else {
                            Flowable<HttpResult<Object>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).delivererIsRegister(body);
                            HttpUtil.toSubscribe(flowable, new ProgressSubscriber(this, context, new MyDialogProgress(context), true));
                            flowableList.add(flowable);
                        }
                    }
                }
                break;
        }
    }

    /**
     * The toolbar's left icon opens HomeActivity and finishes this screen, so the user lands on
     * role selection.
     */
    @Override
    public void onLeftClick() {
        startActivity(new Intent(BusinessInputPhoneActivity.this, HomeActivity.class));
        finish();
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            // Status 4003 opens LoginActivity and status 1 opens RegisterActivity, each with role
            // and phone. Any other status is handed to HttpUtilCode.handleCode.
            if (result.getStatus() == 4003) {
                startActivity(new Intent(BusinessInputPhoneActivity.this, LoginActivity.class)
                        .putExtra("role", role)
                        .putExtra("phone", phone));
            } else if (result.getStatus() == 1) {
                startActivity(new Intent(BusinessInputPhoneActivity.this, RegisterActivity.class)
                        .putExtra("role", role)
                        .putExtra("phone", phone));
            } else {
                HttpUtilCode.handleCode(context, result);
            }
        }
    }

    /**
     * Marks the body as UTF-8 JSON.
     */
    private RequestBody createBody(String json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    /**
     * Gives Gson a single phone field to serialize for the request body.
     */
    class Entity implements Serializable {
        private String phone;

        public Entity(String phone) {
            this.phone = phone;
        }
    }
}
