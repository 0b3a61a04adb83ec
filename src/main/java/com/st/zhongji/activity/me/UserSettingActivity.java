/*
 * Runs the user page around one cached profile. initData reads the role, picks the cache name,
 * wires all nine entries to onUClick and calls getProfile. getProfile posts the token to the
 * business or deliverer profile endpoint. onNext stores the answer as JSON under the cache name,
 * then reads it back through profile() to show the balance. onUClick reads the cache again on each
 * tap. A phone change that comes back through onActivityResult is written to ShareUserInfoUtil and
 * to the view.
 */
package com.st.zhongji.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.activity.MessageActivity;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.AgentInfo;
import com.st.zhongji.bean.EventInfo;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.versionupate.VersionUtils;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Flowable;
import okhttp3.RequestBody;

import java.io.Serializable;
import java.util.Locale;

/**
 * 功能描述：我的
 * The "me" page both main screens open: the user's phone and available balance, and the way to
 * the account screens, the lock, the messages and the version check. The profile (balance, bound
 * accounts, real name) is fetched when the page opens and after each withdrawal, and cached where
 * WithdrawActivity, BindAccountActivity and SelectAccountActivity read it ("agentInfo" for the
 * business, "personalInfo" for the deliverer).
 */
public class UserSettingActivity extends MyBaseTitleActivity {

    /**
     * Request code for ModifyPhoneActivity, matched in onActivityResult.
     */
    private static final int MODIFY_PHONE = 100;
    private TextView tvPhone, tvBalance;
    /**
     * True only when the stored role is exactly "business"; any other role, or none, is handled as
     * the deliverer.
     */
    private boolean business;
    /**
     * Used as both the SPUtils file name and the key within it.
     */
    private String store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_user_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        initCenterTextView(getString(R.string.me_title)).setTextColor(ContextCompat.getColor(context, R.color.white));
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        business = "business".equals(ShareUserInfoUtil.getInstance(true).getString("role"));
        store = business ? "agentInfo" : "personalInfo";
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvPhone.setText(ShareUserInfoUtil.getInstance(true).getString("phone"));
        // The outlet and the purchase orders are the business's own.
        findViewById(R.id.tv_net_work).setVisibility(business ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_get_good_order).setVisibility(business ? View.VISIBLE : View.GONE);
        // One listener for every entry below forwards to onUClick, which dispatches on the view
        // id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUClick(v);
            }
        };
        for (int id : new int[]{R.id.ll_phone, R.id.tv_real_name, R.id.ll_withdraw, R.id.tv_bind_account,
                R.id.tv_net_work, R.id.tv_get_good_order, R.id.tv_lock, R.id.tv_message, R.id.tv_version}) {
            findViewById(id).setOnClickListener(click);
        }
        getProfile();
    }

    private void getProfile() {
        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(
                new Entity(ShareUserInfoUtil.getInstance(true).getString("user_token"))));
        RxJavaInterface api = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class);
        // The two roles use different endpoints with the same body; the raw Flowable type lets one
        // ProgressSubscriber<Object> take either.
        Flowable flowable = business ? api.getAgentInfo(body) : api.getDelivererAgentInfo(body);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<Object>(this, context, false));
        flowableList.add(flowable);
    }

    /**
     * The cached profile of either role (both have the same fields), or null before the first
     * answer.
     */
    private AgentInfo profile() {
        // Parses the JSON that onNext saved on every call instead of keeping a field, so each
        // caller sees the last answer stored.
        return new Gson().fromJson(new SPUtils(store).getString(store), AgentInfo.class);
    }

    /**
     * WithdrawActivity posts this after a withdrawal: the frozen money has changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdraw(EventInfo info) {
        // Any EventInfo posted on the bus triggers a refetch; its contents are not read.
        getProfile();
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            if (result.getStatus() == 1) {
                // The answer is saved first and then read back through profile(), so the balance
                // shown comes from the same data that is cached.
                new SPUtils(store).putString(store, new Gson().toJson(result.getData()));
                AgentInfo info = profile();
                // The available balance is total money less frozen money; 150.00 with 30.00 frozen
                // shows 120.00.
                tvBalance.setText(String.format("%.2f", info.getUserMoney() - info.getFrozenMoney()));
            } else {
                HttpUtilCode.handleCode(this, result);
            }
        }
    }

    @Override
    protected void onUClick(View v) {
        AgentInfo info = profile();
        // Withdraw and real name need profile fields; with no cache yet, the tap starts a new
        // fetch instead, and the user has to tap again.
        if (info == null && (v.getId() == R.id.ll_withdraw || v.getId() == R.id.tv_real_name)) {
            getProfile();
            return;
        }
        switch (v.getId()) {
            case R.id.ll_phone:
                // The phone shown now is passed along; the new one comes back in onActivityResult.
                startActivityForResult(new Intent(this, ModifyPhoneActivity.class).putExtra("phone", tvPhone.getText().toString()), MODIFY_PHONE);
                break;
            case R.id.tv_real_name:
                startActivity(new Intent(this, RealNamePageActivity.class)
                        .putExtra("name", info.getFullname()).putExtra("num", info.getIdCard()));
                break;
            case R.id.ll_withdraw:
                withdraw(info);
                break;
            case R.id.tv_bind_account:
                startActivity(new Intent(this, BindAccountActivity.class));
                break;
            case R.id.tv_net_work:
                startActivity(new Intent(this, MyNetWorkActivity.class));
                break;
            case R.id.tv_get_good_order:
                startActivity(new Intent(this, GetGoodOrderActivity.class));
                break;
            case R.id.tv_lock:
                startActivity(new Intent(this, GestureLockSelectActivity.class));
                break;
            case R.id.tv_message:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.tv_version:
                // The update helper is set up again before each check started from this page.
                VersionUtils.initUpdateVersion();
                VersionUtils.check(true, this);
                break;
        }
    }

    /**
     * WithdrawActivity opens on the account in "type": for the business the first bank card,
     * which it needs; for the deliverer the first bound of WeChat, Alipay and cards. With no such
     * account the user binds one first.
     */
    private void withdraw(AgentInfo info) {
        // A null card list and an empty one both count as having no card.
        boolean card = info.getCards() != null && !info.getCards().isEmpty();
        // A deliverer with only Alipay and one card gets 2; a business with WeChat but no card
        // gets 0 and is sent to bind an account first.
        int type = business ? (card ? 3 : 0) : !StringUtils.isEmpty(info.getBindWeixin()) ? 1
                : !StringUtils.isEmpty(info.getBindAlipay()) ? 2 : card ? 3 : 0;
        if (type == 0) {
            startActivity(new Intent(this, BindAccountActivity.class).putExtra("withdraw", true));
        } else {
            startActivity(new Intent(this, WithdrawActivity.class).putExtra("type", type)
                    .putExtra("balance", String.format(Locale.US, "%.2f", info.getUserMoney() - info.getFrozenMoney())));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 200 carries "newPhone"; a cancelled edit leaves the stored and shown phone
        // as they were.
        if (requestCode == MODIFY_PHONE && resultCode == 200) {
            String phone = data.getStringExtra("newPhone");
            ShareUserInfoUtil.getInstance(true).putString("phone", phone);
            tvPhone.setText(phone);
        }
    }

    /**
     * The profile request body: {"token": ...}.
     */
    class Entity implements Serializable {
        private String token;

        Entity(String token) {
            this.token = token;
        }
    }
}
