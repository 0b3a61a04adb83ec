/*
 * Handles JPush broadcasts and picks a branch by the intent action string. When a notification
 * arrives, its JSON extra is parsed for a code, and verification-result codes rewrite the approval
 * state of the profile saved as JSON in the "delivererInfo" or "userInfo" SPUtils store. When the
 * user opens a notification, it is cleared and an activity is started: the login screen if no user
 * token is saved, otherwise a screen chosen by the code. For verification codes, that screen is
 * given the approval value the arrival branch saved. Registration, custom-message and connection
 * actions are only logged.
 */
package com.st.zhongji.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.activity.MainActivity;
import com.st.zhongji.activity.MessageActivity;
import com.st.zhongji.activity.login.LoginActivity;
import com.st.zhongji.bean.LoginInfo;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 自定义接收器
 * <p>
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Activity to start for an opened notification; every path of the open branch assigns it
     * before startActivity.
     */
    private Intent newIntent;
    /**
     * Stays -1 until a notification is opened; then holds the id that was read from the extras and
     * cleared.
     */
    private int notificationId = -1;
    /**
     * Raw JSON extra of the last notification, replaced on each arrival or open.
     */
    private String extras = "";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction());
        Log.e(TAG, JPushInterface.getRegistrationID(context));
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            System.out.println("收到了自定义消息。消息内容是：" + bundle.getString("cn.jpush.android.MESSAGE"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.i("fly------->", "收到了通知。消息内容是");
            System.out.println("收到了通知。消息内容是：" + bundle.getString("cn.jpush.android.ALERT"));
            extras = bundle.getString("cn.jpush.android.EXTRA");
            // Gson returns null for a null extras string, so a notification sent without extras
            // falls into the default below.
            NotificationInfo info = new Gson().fromJson(extras, NotificationInfo.class);
            if (info == null || info.code == null) {  //没有附加信息或code
                info = new NotificationInfo();
                // An empty code matches none of the codes checked below, so such a notification
                // changes no stored profile.
                info.setCode("");
            }
            // Deliverer verification result: the saved deliverer profile is marked submitted, with
            // approved set to 1 for pass or -1 for fail, then written back; if no profile is
            // saved, nothing changes.
            if (info.code.equals("DELIVERER_VERIFY_PASS") || info.code.equals("DELIVERER_VERIFY_FAIL")) {
                SPUtils spUtils = new SPUtils("delivererInfo");
                LoginInfo loginInfo = (new Gson()).fromJson(spUtils.getString("delivererInfo"), LoginInfo.class);
                if (loginInfo != null && info.code.equals("DELIVERER_VERIFY_PASS")) {
                    loginInfo.setApproved(1);
                    loginInfo.setSubmit(true);
                    spUtils.putString("delivererInfo", new Gson().toJson(loginInfo));
                }
                if (loginInfo != null && info.code.equals("DELIVERER_VERIFY_FAIL")) {
                    loginInfo.setApproved(-1);
                    loginInfo.setSubmit(true);
                    spUtils.putString("delivererInfo", new Gson().toJson(loginInfo));
                }
            }
            // Same update as above, but for agent verification and the "userInfo" store.
            if (info.code.equals("AGENT_VERIFY_PASS") || info.code.equals("AGENT_VERIFY_FAIL")) {
                SPUtils spUtils = new SPUtils("userInfo");
                LoginInfo loginInfo = (new Gson()).fromJson(spUtils.getString("userInfo"), LoginInfo.class);
                if (loginInfo != null && info.code.equals("AGENT_VERIFY_PASS")) {
                    loginInfo.setApproved(1);
                    loginInfo.setSubmit(true);
                    spUtils.putString("userInfo", new Gson().toJson(loginInfo));
                }
                if(loginInfo != null && info.code.equals("AGENT_VERIFY_FAIL")) {
                    loginInfo.setApproved(-1);
                    loginInfo.setSubmit(true);
                    spUtils.putString("userInfo", new Gson().toJson(loginInfo));
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            // The opened notification is removed from the tray by the id JPush put in the extras.
            JPushInterface.clearNotificationById(context, notificationId);
            extras = bundle.getString("cn.jpush.android.EXTRA");
            NotificationInfo info = new Gson().fromJson(extras, NotificationInfo.class);
            if (info == null || info.code == null) {  //没有附加信息或code
                info = new NotificationInfo();
                info.setCode("");
            }
            // With no saved token, every code leads to login, prefilled with the saved role and
            // phone.
            if(StringUtils.isEmpty(ShareUserInfoUtil.getInstance(true).getString("user_token"))){
                newIntent=new Intent(context, LoginActivity.class).putExtra("role", ShareUserInfoUtil.getInstance(true).getString("role")).putExtra("phone", ShareUserInfoUtil.getInstance(true).getString("phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }else {
                Log.i("fly------->", "---------info.code--------" + info.code);
                switch (info.code) {
                    // Order codes open a main screen and also post an EventBus event with flag
                    // "MyReceiver" and the code as tag, so subscribers can react, e.g. to
                    // "AGENT_DELIVER_RECEVIE".
                    case "AGENT_DELIVER_RECEVIE":
                        newIntent = new Intent(context, Main2Activity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("flag", "MyReceiver");
                        bundle1.putString("tag", info.code);
                        EventBus.getDefault().post(new EventBusInfo(bundle1));
                        break;
                    case "DELIV_ACCEPT_ORDER":
                        newIntent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("flag", "MyReceiver");
                        bundle2.putString("tag", info.code);
                        EventBus.getDefault().post(new EventBusInfo(bundle2));
                        break;
                    // Agent verification opens login as role "business", passing the approved
                    // value written on arrival (1 pass, -1 fail) and the saved phone.
                    case "AGENT_VERIFY_PASS":
                    case "AGENT_VERIFY_FAIL":
                        SPUtils spUtils = new SPUtils("userInfo");
                        LoginInfo loginInfo = (new Gson()).fromJson(spUtils.getString("userInfo"), LoginInfo.class);
                        newIntent = new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.putExtra("role", "business");
                        newIntent.putExtra("state", loginInfo.getApproved());
                        newIntent.putExtra("phone", loginInfo.getPhone());
                        break;
                    case "DELIVERER_VERIFY_PASS":
                    case "DELIVERER_VERIFY_FAIL":
                        // The spUtils and loginInfo from the case above are reused, since all
                        // cases of a switch share one scope.
                        spUtils = new SPUtils("delivererInfo");
                        loginInfo = (new Gson()).fromJson(spUtils.getString("delivererInfo"), LoginInfo.class);
                        newIntent = new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.putExtra("role", "distributor");
                        newIntent.putExtra("state", loginInfo.getApproved());
                        newIntent.putExtra("phone", loginInfo.getPhone());
                        break;
                    default:
                        // Any other code, including the empty one, opens the message screen.
                        newIntent = new Intent(context, MessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        break;
                }
            }
            // A receiver's context is not an activity, so each intent above carries
            // FLAG_ACTIVITY_NEW_TASK for this call to work.
            context.startActivity(newIntent);
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.e(TAG, "[MyReceiver]" + intent.getAction() + " connected:" + connected);
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Gson target for the notification extra; only the "code" field is read, e.g.
     * {"code":"DELIV_ACCEPT_ORDER"} gives code "DELIV_ACCEPT_ORDER".
     */
    class NotificationInfo implements Serializable {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
