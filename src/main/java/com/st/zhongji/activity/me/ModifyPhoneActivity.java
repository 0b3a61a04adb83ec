/*
 * Lets the user change their phone number in two requests: a code request for the new number, then
 * an update that carries the token, login password, new number and code. Both requests are built
 * the same way: an inner object is serialized by Gson into a RequestBody and sent to one of two
 * endpoints chosen by the stored role. Responses come back through onNext, which uses rightClick
 * to decide whether a success should start the code countdown or return the new number to the
 * caller. onUClick relies on token and role, which initData reads from stored user info.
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
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.util.VerficationCodeUtil;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;

import okhttp3.RequestBody;

/**
 * 功能描述：修改手机号
 */
public class ModifyPhoneActivity extends MyBaseTitleActivity {

    /**
     * Filled by the generated binder; tvCode is also the get-code button and is handed to
     * VerficationCodeUtil after a successful code request.
     */
    TextView tvCode;
    EditText etCode;
    EditText et_login_password;
    EditText etPhone;

    private String token;

    /**
     * role decides the endpoint pair: "business" uses getCode and updateAgentPhone, and any other
     * value uses getValidateCode and updateDelivererPhone.
     */
    private String phone, role;

    /**
     * Set to true once the confirm request is sent, and back to false when it fails. onNext reads it
     * to tell the update response apart from the get-code response, since both arrive as
     * HttpResult.
     */
    private boolean rightClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_modify_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.login56)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        // The same token goes into both request bodies.
        token = ShareUserInfoUtil.getInstance(true).getString("user_token");
        phone = getIntent().getStringExtra("phone");
        role=ShareUserInfoUtil.getInstance(true).getString("role");
    }

    @Override
    public void onUClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                //获取验证码
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showToastBottom("请输入新手机号");
                    return;
                }
                // The literal "3" is passed into the type field unchanged.
                Entity entity = new Entity(etPhone.getText().toString(), "3",token);
                Gson gson = new Gson();
                String json = gson.toJson(entity);
                RequestBody requestBody = RequestBodyUtil.createBody(json);
                Flowable<HttpResult<Object>> flowable;
                if (role.equals("business")){
                    flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getCode(requestBody);
                }else {
                    flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getValidateCode(requestBody);
                }
                // This activity is passed as the subscriber's listener, so the result reaches
                // onNext below; the flowable is also kept in the base class's flowableList.
                HttpUtil.toSubscribe(flowable, new ProgressSubscriber<>(this, context, true));
                flowableList.add(flowable);
                break;
            case R.id.tv_confirm_modify:
                // The checks run in the order password, new number, code, and the first empty
                // field shows its toast and stops the request.
                if (StringUtils.isEmpty(et_login_password.getText().toString())) {
                    ToastUtils.showToastBottom(getResources().getString(R.string.login62));
                    return;
                }
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showToastBottom("请输入新手机号");
                    return;
                }
                if (StringUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtils.showToastBottom(getResources().getString(R.string.login60));
                    return;
                }

                UpdateEntity entity1 = new UpdateEntity(token, et_login_password.getText().toString(), etPhone.getText().toString(),etCode.getText().toString());
                Gson gson1=new Gson();
                String json1 = gson1.toJson(entity1);
                RequestBody requestBody1=RequestBodyUtil.createBody(json1);
                Flowable<HttpResult<ParentInfo>>flowable1;
                if (role.equals("business")){
                    flowable1=RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).updateAgentPhone(requestBody1);
                }else {
                    flowable1=RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).updateDelivererPhone(requestBody1);
                }
                HttpUtil.toSubscribe(flowable1,new ProgressSubscriber<>(this,context,true));
                flowableList.add(flowable1);
                // The flag is set only after the update has been sent, so a success with the flag
                // set is read as the update reply.
                rightClick=true;

                break;
        }
    }

    @Override
    public void onNext(Object obj) {
        super.onNext(obj);
        if (obj instanceof HttpResult) {
            HttpResult result = (HttpResult) obj;
            // A status of 1 counts as success; any other status falls through to the failure
            // branch.
            if (result.getStatus() == 1) {
                if (rightClick) {
                    // After a successful update, the new number goes back under "newPhone" with
                    // result code 200 and the screen closes.
                    Intent intent = new Intent(this, UserSettingActivity.class);
                    intent.putExtra("newPhone",etPhone.getText().toString());
                    setResult(200,intent);
                    finish();
                } else {
                    // A successful code request hands tvCode to VerficationCodeUtil with the value
                    // 60 and starts it.
                    VerficationCodeUtil codeUtil = new VerficationCodeUtil(this, tvCode, 60);
                    codeUtil.getVerficationCode();
                }
            } else {
                // Any failure clears the flag, so the next success is read as a code reply until
                // confirm is tapped again.
                rightClick = false;
                HttpUtilCode.handleCode(this, result);
            }
        }
    }

    /**
     * Gson uses the field names as JSON keys, so the body reads {"phone":…,"type":"3","token":…}.
     */
    class Entity implements Serializable {
        /**
         * 手机号
         */
        private String phone;
        /**
         * 短信验证码类型
         */
        private String type;
        private String token;

        public Entity(String phone, String type, String token) {
            this.phone = phone;
            this.type = type;
            this.token = token;
        }
    }



    /**
     * Serialized with the keys token, password, phone and code; password holds the login password
     * the user typed, not the code.
     */
    class UpdateEntity implements Serializable{
        private String token;
        private String password;
        private String phone;
        private String code;

        public UpdateEntity(String token, String password, String phone, String code) {
            this.token = token;
            this.password = password;
            this.phone = phone;
            this.code = code;
        }
    }

}
