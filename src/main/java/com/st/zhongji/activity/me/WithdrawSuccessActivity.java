/*
 * Shows the result passed in by WithdrawActivity: the account, masked and labelled by type, and
 * the amount with two decimals. Tapping the acknowledge view closes the screen.
 */
package com.st.zhongji.activity.me;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.tb.framelibrary.util.SystemBarUtil;

public class WithdrawSuccessActivity extends MyBaseTitleActivity {

    TextView tv_account;
    TextView tv_money;


    private int type;
    private String account;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_withdraw_success);
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.me49)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        // Type defaults to 0 here; that matches no label, so tv_account keeps its layout text.
        type = getIntent().getIntExtra("type", 0);
        account = getIntent().getStringExtra("account");
        money = getIntent().getStringExtra("money");

        // mask all but the last three characters of the account
        StringBuffer sb = new StringBuffer();
        // For example "6222001234" (10 characters) gives seven stars plus "234". The account must
        // have at least three characters for the substring.
        for (int i = 0; i < account.length() - 3; i++) {
            sb.append("*");
        }
        sb.append(account.substring(account.length() - 3, account.length()));

        if (type==1){
            tv_account.setText("微信号 "+sb.toString());
        }else if (type==2){
            tv_account.setText("支付号 "+sb.toString());
        }else if (type==3){
            tv_account.setText("银行卡号 "+sb.toString());
        }

         // Money is the raw typed text; "50" shows as "50.00元", formatted in the default locale.
         tv_money.setText(String.format("%.2f",Double.valueOf(money))+"元");


    }


    @Override
    public void onUClick(View v) {
        switch (v.getId()){

            case R.id.tv_know:
                finish();
                break;

        }
    }
}
