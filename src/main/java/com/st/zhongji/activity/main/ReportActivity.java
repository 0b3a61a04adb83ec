/*
 * A tap on submit builds a body from the stored session token, the "orderSn" extra and the typed
 * text, and posts it to a single report endpoint. Unlike the login screens, the endpoint does not
 * depend on the role. The reply reaches onNext: status 1 shows a toast and closes the screen, and
 * any other status goes to HttpUtilCode while the screen stays open.
 */
package com.st.zhongji.activity.main;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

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
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;

/**
 * The business reports a problem with the delivery of the order in extra "orderSn"; once the
 * server has it, the screen says so and closes.
 */
public class ReportActivity extends MyBaseTitleActivity {

    /**
     * The report text field, read only when submit is tapped.
     */
    private EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_report);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getString(R.string.lay_report)).setTextColor(ContextCompat.getColor(context, R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        content = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token and the order number are read when the user taps, from the user info
                // and the intent. A missing orderSn extra gives null, and Gson leaves that key out
                // of the JSON.
                Entity entity = new Entity(ShareUserInfoUtil.getInstance(true).getString("user_token"),
                        getIntent().getStringExtra("orderSn"), content.getText().toString());
                Flowable<HttpResult<Object>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class)
                        .report(RequestBodyUtil.createBody(new Gson().toJson(entity)));
                // This subscriber is built without the MyDialogProgress used by the login screens.
                HttpUtil.toSubscribe(flowable, new ProgressSubscriber<Object>(ReportActivity.this, context, true));
                flowableList.add(flowable);
            }
        });
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            if (result.getStatus() == 1) {
                ToastUtils.showToastBottom(getString(R.string.myorder_report_done));
                finish();
            } else {
                // On failure the screen stays open, so the user can edit the text and submit
                // again.
                HttpUtilCode.handleCode(this, result);
            }
        }
    }

    /**
     * The report body; the field names are the JSON keys.
     */
    class Entity implements Serializable {
        /**
         * Private fields still appear in the JSON, because Gson reads fields by reflection rather
         * than through getters. The hidden reference this inner class holds to the activity is a
         * synthetic field, which Gson skips, so the JSON has only these three keys.
         */
        private String token, orderSn, content;

        Entity(String token, String orderSn, String content) {
            this.token = token;
            this.orderSn = orderSn;
            this.content = content;
        }
    }
}
