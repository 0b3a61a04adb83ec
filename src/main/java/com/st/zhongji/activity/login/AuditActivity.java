/*
 * Shows the result of an account review and decides where the user goes next. initView reads role,
 * state and phone from the starting Intent and picks texts and button visibility for each role and
 * state. onUClick acts on the same role and state when know is tapped: it goes back to real-name
 * certification, on to a main screen, or does nothing. Exit leads back to HomeActivity. In the
 * business branch, any state other than 0 and 1 is displayed like -1, but the click handler there
 * acts only on -1 and 1.
 */
package com.st.zhongji.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.R;
import com.st.zhongji.activity.MainActivity;
import com.st.zhongji.bean.LoginInfo;
import com.tb.framelibrary.base.BaseActivity;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 审核
 */
public class AuditActivity extends BaseActivity {
    TextView exit;
    TextView know;
    TextView status;
    TextView description;

    /**
     * Either business or another role. Any value other than business takes the non-business
     * branches below.
     */
    private String role;
    /**
     * Review state from the Intent, 0 when absent.
     */
    private int state;
    /**
     * Only forwarded to RealnameCertificationActivity when state is -1.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_audit);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        role = getIntent().getStringExtra("role");
        state = getIntent().getIntExtra("state", 0);
        phone = getIntent().getStringExtra("phone");

        // With no role, neither switch runs, so every view keeps its layout defaults.
        if (!StringUtils.isEmpty(role)) {
            if (!role.equals("business")) {
                // For non-business roles, only -1, 0 and 1 change anything. Any other state leaves
                // the views as the layout set them.
                switch (state) {
                    case -1:
                        exit.setVisibility(View.VISIBLE);
                        status.setText(getResources().getString(R.string.login47));
                        description.setText(getResources().getString(R.string.login48));
                        know.setVisibility(View.VISIBLE);
                        know.setText(getResources().getString(R.string.login49));
                        break;
                    // State 0 keeps the layout's status and description text. It only hides exit
                    // and shows know with login46.
                    case 0:
                        exit.setVisibility(View.INVISIBLE);
                        know.setVisibility(View.VISIBLE);
                        know.setText(getResources().getString(R.string.login46));
                        break;
                    case 1:
                        exit.setVisibility(View.INVISIBLE);
                        status.setText(getResources().getString(R.string.login50));
                        description.setText(getResources().getString(R.string.login66));
                        know.setVisibility(View.VISIBLE);
                        know.setText(getResources().getString(R.string.login46));
                        break;
                }
            } else {
                // default is written first, but Java still matches 0 and 1 to their own cases.
                // Every other state, such as 2 or -5, falls to default and shows the same texts as
                // state -1 in the other branch.
                switch (state) {
                    default:
                        exit.setVisibility(View.VISIBLE);
                        status.setText(getResources().getString(R.string.login47));
                        description.setText(getResources().getString(R.string.login48));
                        know.setVisibility(View.VISIBLE);
                        know.setText(getResources().getString(R.string.login49));
                        break;
                    // A business in state 0 gets no know button, so exit is the only way off this
                    // screen.
                    case 0:
                        exit.setVisibility(View.VISIBLE);
                        status.setText(getResources().getString(R.string.login43));
                        know.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        exit.setVisibility(View.INVISIBLE);
                        status.setText(getResources().getString(R.string.login50));
                        description.setText(getResources().getString(R.string.login51));
                        know.setVisibility(View.VISIBLE);
                        know.setText(getResources().getString(R.string.login46));
                        break;
                }
            }
        }
    }

    @Override
    public void onUClick(View v) {
        switch (v.getId()) {
            case R.id.tv_know:
                // Mirrors the role split in initView, so the role and state that chose the texts
                // also choose the action.
                if (!role.equals("business")) {
                    // When the B_Lock preference is true, an event flagged AuditActivity is posted
                    // before navigating, so subscribers watching that flag can react.
                    boolean b_lock = ShareUserInfoUtil.getInstance(false).getBoolean("B_Lock");
                    if (b_lock) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "AuditActivity");
                        EventBus.getDefault().post(new EventBusInfo(bundle));
                    }
                    switch (state) {
                        case -1:
                            startActivity(new Intent(AuditActivity.this, RealnameCertificationActivity.class)
                                    .putExtra("role", role)
                                    .putExtra("phone", phone));
                            finish();
                            break;
                        // States 0 and 1 both load delivererInfo, mark it submitted, and copy the
                        // state into approved. They write it back as JSON under the same key
                        // before opening Main2Activity. The stored copy therefore records the
                        // review result.
                        case 0:
                            SPUtils spUtils = new SPUtils("delivererInfo");
                            LoginInfo loginInfo = new Gson().fromJson(spUtils.getString("delivererInfo"), LoginInfo.class);
                            loginInfo.setSubmit(true);
                            loginInfo.setApproved(0);
                            spUtils.putString("delivererInfo", new Gson().toJson(loginInfo));
                            startActivity(new Intent(AuditActivity.this, Main2Activity.class));
                            finish();
                            break;
                        case 1:
                            SPUtils spUtils1 = new SPUtils("delivererInfo");
                            LoginInfo loginInfo1 = new Gson().fromJson(spUtils1.getString("delivererInfo"), LoginInfo.class);
                            loginInfo1.setSubmit(true);
                            loginInfo1.setApproved(1);
                            spUtils1.putString("delivererInfo", new Gson().toJson(loginInfo1));
                            startActivity(new Intent(AuditActivity.this, Main2Activity.class));
                            finish();
                            break;
                    }
                } else {
                    // A business in state -1 redoes certification, and in state 1 goes to
                    // MainActivity. Any other state leaves the user on this screen.
                    switch (state) {
                        case -1:
                            startActivity(new Intent(AuditActivity.this, RealnameCertificationActivity.class)
                                    .putExtra("role", role)
                                    .putExtra("phone", phone));
                            finish();
                            break;
                        case 1:
                            startActivity(new Intent(AuditActivity.this, MainActivity.class));
                            finish();
                            break;
                    }
                }
                break;
            // Exit returns to role selection on HomeActivity and closes this screen.
            case R.id.tv_exit:
                startActivity(new Intent(AuditActivity.this, HomeActivity.class));
                finish();
                break;
        }
    }

}
