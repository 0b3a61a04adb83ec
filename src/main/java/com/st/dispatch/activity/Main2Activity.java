package com.st.dispatch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.st.dispatch.fragment.GetOrderFragment;
import com.st.zhongji.R;
import com.st.zhongji.activity.me.UserSettingActivity;
import com.st.zhongji.lisetener.AppLock;
import com.st.zhongji.versionupate.VersionUtils;
import com.tb.framelibrary.base.BaseActivity;

/**
 * The deliverer's main screen: the nearby-orders page (GetOrderFragment) above a bottom bar whose
 * "我的" entry opens the account screen. It checks for a newer version and keeps the app lock while
 * it runs.
 */
public class Main2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main2);
        super.onCreate(savedInstanceState);
        AppLock.begin(this);
        VersionUtils.initUpdateVersion();
        VersionUtils.check(false, this);
    }

    @Override
    protected void onDestroy() {
        AppLock.end(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        if (getSupportFragmentManager().findFragmentById(R.id.main2Content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main2Content, new GetOrderFragment()).commit();
        }
        findViewById(R.id.main2Me).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2Activity.this, UserSettingActivity.class));
            }
        });
    }
}
