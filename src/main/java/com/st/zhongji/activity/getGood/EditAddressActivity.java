/*
 * The stored log-in record, a JSON string under "userInfo" in the "userInfo" preferences, is
 * parsed once into a JsonObject and fills the three inputs. On save, the checked values are
 * written into that same object and the whole object is stored again, so the record's other keys
 * are kept. The cart's count and total are then worked out again from the sureList extra, and
 * SureOrderActivity is started with them before this screen closes.
 */
package com.st.zhongji.activity.getGood;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.util.BigDecimalUtil;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Edits the receiving name, phone and address, kept in the stored log-in record where the order
 * confirmation reads them, then shows the confirmation of the same items (extra sureList) again.
 */
public class EditAddressActivity extends MyBaseTitleActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private SPUtils spUtils;
    /**
     * Kept from initData to onClick, so a save rewrites the record that was read and keeps every
     * key it does not touch.
     */
    private JsonObject userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_edit_address);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.lay_edit_address)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etAddress = (EditText) findViewById(R.id.et_address);
        spUtils = new SPUtils("userInfo");
        // The stored string must be a JSON object; getAsJsonObject fails on any other JSON value.
        userInfo = new JsonParser().parse(spUtils.getString("userInfo")).getAsJsonObject();
        etName.setText(text("name"));
        etPhone.setText(text("phone"));
        etAddress.setText(text("address"));
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    private String text(String key) {
        // A missing key or a JSON null gives "", so that input starts empty instead of failing.
        return userInfo.has(key) && !userInfo.get(key).isJsonNull() ? userInfo.get(key).getAsString() : "";
    }

    @Override
    public void onClick(View v) {
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Name and address must be non-empty after trimming, and the phone must pass isMobileNO.
        // Any failure shows the same toast and nothing is stored.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(address) || !StringUtils.isMobileNO(phone)) {
            ToastUtils.showToastBottom(getResources().getString(R.string.getGood_addressWrong));
            return;
        }
        userInfo.addProperty("name", name);
        userInfo.addProperty("phone", phone);
        userInfo.addProperty("address", address);
        // The whole object is written back, not just the three fields.
        spUtils.putString("userInfo", userInfo.toString());
        // The confirmation under this screen shows the old address: it is replaced by a new one.
        List<ParentInfo.CatalogsBean.ProductsBean> sureList = (List<ParentInfo.CatalogsBean.ProductsBean>) getIntent().getSerializableExtra("sureList");
        double surePrice = 0;
        int sureNum = 0;
        for (ParentInfo.CatalogsBean.ProductsBean product : sureList) {
            // Example: items with buyNum 2 and 1 give sureNum 3. surePrice adds each item's
            // BigDecimalUtil.mul(buyNum, price) through BigDecimalUtil.add.
            sureNum += product.getBuyNum();
            surePrice = BigDecimalUtil.add(surePrice, BigDecimalUtil.mul(product.getBuyNum(), product.getPrice()));
        }
        // With FLAG_ACTIVITY_CLEAR_TOP, if SureOrderActivity is already in the task, every
        // activity above it is cleared and it receives this intent. Under the standard launch mode
        // the old instance is finished and a new one is built from these extras.
        startActivity(new Intent(this, SureOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("sureList", (Serializable) sureList).putExtra("surePrice", surePrice).putExtra("sureNum", sureNum));
        // Closes this screen as well, in case it is not above the confirmation in the task.
        finish();
    }
}
