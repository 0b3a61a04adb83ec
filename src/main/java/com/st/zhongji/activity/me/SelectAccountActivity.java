/*
 * Builds the account list once in initData from the JSON profile cached in SPUtils. addRow adds
 * one row each for bound WeChat, bound Alipay and every bank card, in that order. addRow compares
 * each row with the type and position passed in to decide which row carries the current mark. Its
 * click listener sends that row's own type and index back through setResult. When no row was
 * added, the empty view is shown instead.
 */
package com.st.zhongji.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.adapter.BankCardAdapter;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.AgentInfo;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

import java.util.List;

/**
 * 功能描述：选择提现账户
 * Lists the accounts bound in the cached profile of the role ("role" extra): WeChat, Alipay and
 * each bank card, with the current one ("type", and "position" for a card) ticked. A tap returns
 * result 200 with the "type" (1 WeChat, 2 Alipay, 3 bank card) and, for a card, its "position" in
 * the profile's card list.
 */
public class SelectAccountActivity extends MyBaseTitleActivity {

    /**
     * A back press leaves Android's default cancelled result, so only a tap on a row returns this
     * code.
     */
    private static final int RESULTCODE = 200;
    private LinearLayout accounts;
    private int type, position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_select_account);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getString(R.string.me_select_account)).setTextColor(ContextCompat.getColor(context, R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        // Both default to 0; type 0 matches no row, so nothing is ticked when the caller passes no
        // type.
        type = getIntent().getIntExtra("type", 0);
        position = getIntent().getIntExtra("position", 0);
        // Any role other than "business", or no role at all, reads "personalInfo"; the preferences
        // file and its key share the same name.
        String store = "business".equals(getIntent().getStringExtra("role")) ? "agentInfo" : "personalInfo";
        // Both roles' profiles have the same fields.
        AgentInfo info = new Gson().fromJson(new SPUtils(store).getString(store), AgentInfo.class);
        accounts = (LinearLayout) findViewById(R.id.ll_accounts);
        // With no profile, no row is added and the check at the end shows the empty view.
        if (info != null) {
            if (!StringUtils.isEmpty(info.getBindWeixin())) {
                addRow(1, 0, R.mipmap.icon_wechat, getString(R.string.lay_wechat), info.getBindWeixin());
            }
            if (!StringUtils.isEmpty(info.getBindAlipay())) {
                addRow(2, 0, R.mipmap.icon_alipay, getString(R.string.lay_alipay), info.getBindAlipay());
            }
            List<AgentInfo.CardEntity> cards = info.getCards();
            // The null check sits in the loop condition, so a profile without a card list adds no
            // card rows; i is the card's index in getCards, which is what "position" means in the
            // result.
            for (int i = 0; cards != null && i < cards.size(); i++) {
                // BankCardAdapter.mask shows the card number with only its last four digits.
                addRow(3, i, R.mipmap.icon_bank_card, cards.get(i).getBankName(), BankCardAdapter.mask(cards.get(i).getBankNo()));
            }
        }
        findViewById(R.id.tv_empty).setVisibility(accounts.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void addRow(final int rowType, final int rowPosition, int icon, String title, String account) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_select_account, accounts, false);
        ((ImageView) row.findViewById(R.id.iv_icon)).setImageResource(icon);
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_account)).setText(account);
        // WeChat and Alipay rows match on type alone, since each gets at most one row; a card row
        // also needs its index, so type 3 with position 1 ticks only the second card.
        boolean current = rowType == type && (rowType != 3 || rowPosition == position);
        // INVISIBLE rather than GONE keeps the mark's space, so ticked and unticked rows line up.
        row.findViewById(R.id.tv_current).setVisibility(current ? View.VISIBLE : View.INVISIBLE);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rowType and rowPosition are final parameters captured by this listener, so each
                // row returns its own values.
                Intent data = new Intent().putExtra("type", rowType);
                if (rowType == 3) {
                    data.putExtra("position", rowPosition);
                }
                setResult(RESULTCODE, data);
                finish();
            }
        });
        accounts.addView(row);
    }
}
