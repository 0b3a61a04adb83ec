/*
 * Shows the user's real-name verification with both values masked. The name and ID number come
 * from intent extras in initData; the name keeps only its first character, and the number keeps
 * only its first and last characters. An empty extra leaves its view unchanged.
 */
package com.st.zhongji.activity.me;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

/**
 * 功能描述：实名认证页面
 */
public class RealNamePageActivity extends MyBaseTitleActivity {
    TextView tvName;
    TextView tvNum;

    private String name, num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_real_neme_page);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.user18)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        name = getIntent().getStringExtra("name");
        num = getIntent().getStringExtra("num");
        // formatName runs after the extras are read, because it reads the name field.
        formatName();

        // 只显示证件号首尾各一位，中间用*代替
        StringBuffer buffer = new StringBuffer();
        if (!StringUtils.isEmpty(num)) {
            // The loop adds one asterisk for each inner character, so "123456" becomes "1****6".
            for (int i = 1; i < num.length() - 1; i++) {
                buffer.append("*");
            }
            tvNum.setText(num.substring(0, 1) + buffer.toString() + num.substring(num.length() - 1));
        }
    }


    // 只显示姓名第一个字，其余用*代替
    private void formatName() {
        if (StringUtils.isEmpty(name)) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // One asterisk is added for each character after the first, so a three-character name
        // shows its first character and then "**".
        for (int i = 0; i < name.substring(1, name.length()).length(); i++) {
            buffer.append("*");
        }
        tvName.setText(name.substring(0, 1) + buffer.toString());
    }
}
