/*
 * The incoming cart is handed to the list adapter, and the adapter's CarInfo receives the cart's
 * views (icon, badge, totals) seeded from the totalPrice and goodsNum extras. Both the search
 * button and the keyboard's search action post the trimmed keyword and the token to getGoodList.
 * onNext rebuilds the shown results and puts cart entries in place of matching products. finish,
 * which the back arrow and car_limit both reach, posts the adapter's selection to EventBus before
 * the screen closes.
 */
package com.st.zhongji.activity.getGood;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.adapter.GoodsListRightAdapter;
import com.st.zhongji.bean.CarInfo;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.BaseActivity;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.SystemBarUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

/**
 * Searches the catalogue by keyword. Quantities chosen here join the cart that came in (extras
 * selectList, totalPrice, goodsNum); on leaving, the whole cart goes back to the catalogue as the
 * "searchActivity" event.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearch;
    private TextView tvEmpty;
    private GoodsListRightAdapter adapter;
    /**
     * This list is given to the adapter. onNext clears and refills it, then notifies the adapter.
     */
    private final List<ParentInfo.CatalogsBean.ProductsBean> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_search);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        etSearch = (EditText) findViewById(R.id.et_search);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // The adapter starts on the cart as it came, so that its selection holds the whole cart;
        // the list then shows only the matches of a search.
        resultList.addAll((List<ParentInfo.CatalogsBean.ProductsBean>) getIntent().getSerializableExtra("selectList"));
        adapter = new GoodsListRightAdapter(this, resultList);
        adapter.setSearchSelectList();
        resultList.clear();
        ImageView ivShopCar = (ImageView) findViewById(R.id.iv_shop_car);
        // The same cart icon goes to both the adapter and its CarInfo.
        adapter.setIv_shop_car(ivShopCar);
        CarInfo carInfo = adapter.getCarInfo();
        carInfo.setIv_shop_car(ivShopCar);
        carInfo.setRootContainer((RelativeLayout) findViewById(R.id.rootContainer));
        carInfo.setCar_badge((TextView) findViewById(R.id.car_badge));
        carInfo.setCar_limit((TextView) findViewById(R.id.car_limit));
        carInfo.setCar_nonselect((TextView) findViewById(R.id.car_nonselect));
        carInfo.setAmount_container((LinearLayout) findViewById(R.id.amount_container));
        carInfo.setTv_amount((TextView) findViewById(R.id.tv_amount));
        // Both totals default to 0 when the extra is absent. The badge shows only when the count
        // is above 0.
        carInfo.setTotalPrice(getIntent().getDoubleExtra("totalPrice", 0));
        carInfo.setGoodTotalNum(getIntent().getIntExtra("goodsNum", 0));
        carInfo.getCar_badge().setVisibility(carInfo.getGoodTotalNum() > 0 ? View.VISIBLE : View.GONE);
        // The bar shows the incoming total before anything is changed.
        adapter.updateAmount(carInfo.getTotalPrice());
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        carInfo.getCar_limit().setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and returning true consumes
                // it. Other actions return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every other view registered here, the back arrow and car_limit, closes the screen, and
        // finish sends the cart back.
        if (v.getId() == R.id.tv_search) {
            getData();
        } else {
            finish();
        }
    }

    @Override
    protected void getData() {
        // The keyword is trimmed; an empty keyword is still sent.
        Entity entity = new Entity(ShareUserInfoUtil.getInstance(true).getString("user_token"), etSearch.getText().toString().trim());
        Flowable<HttpResult<ParentInfo>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class)
                .getGoodList(RequestBodyUtil.createBody(new Gson().toJson(entity)));
        // The last argument is true for every search.
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<HttpResult<ParentInfo>>(this, this, new MyDialogProgress(this), true));
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            // A status of 1 refreshes the list only when the data is a ParentInfo. Any other
            // status goes to HttpUtilCode, and a status of 1 with other data changes nothing.
            if (result.getStatus() == 1 && result.getData() instanceof ParentInfo) {
                // Each search replaces the previous results rather than adding to them.
                resultList.clear();
                for (ParentInfo.CatalogsBean catalog : ((ParentInfo) result.getData()).getCatalogs()) {
                    for (ParentInfo.CatalogsBean.ProductsBean product : catalog.getProducts()) {
                        // A product already in the cart is shown as the cart's own entry, with its
                        // quantity; one listed in two catalogs is shown once.
                        ParentInfo.CatalogsBean.ProductsBean chosen = same(adapter.getSelectList(), product);
                        // Example: product 5 with spec "a" listed in two catalogs is added only
                        // the first time. If the cart holds it, the row gets the cart's own
                        // object, so the row and the selection share that object.
                        if (same(resultList, product) == null) {
                            resultList.add(chosen == null ? product : chosen);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                tvEmpty.setVisibility(resultList.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (result.getStatus() != 1) {
                HttpUtilCode.handleCode(this, result);
            }
        }
    }

    private static ParentInfo.CatalogsBean.ProductsBean same(List<ParentInfo.CatalogsBean.ProductsBean> list,
                                                           ParentInfo.CatalogsBean.ProductsBean product) {
        for (ParentInfo.CatalogsBean.ProductsBean p : list) {
            // Products match on product id plus spec id. Every item in the searched list must have
            // a non-null spec id, because equals is called on it.
            if (p.getProductId() == product.getProductId() && p.getSpec_id().equals(product.getSpec_id())) {
                return p;
            }
        }
        return null;
    }

    @Override
    public void finish() {
        // The "searchActivity" flag names the event for its receiver. The selection is sent even
        // when nothing changed.
        Bundle bundle = new Bundle();
        bundle.putString("flag", "searchActivity");
        bundle.putSerializable("selectList", (Serializable) adapter.getSelectList());
        // Posted before super.finish, so every close that goes through finish delivers the cart.
        EventBus.getDefault().post(new EventBusInfo(bundle));
        super.finish();
    }

    /**
     * The body of the goods-list request; Gson writes the field names as its keys.
     */
    class Entity implements Serializable {
        private String token;
        /**
         * Sent as typed after trimming, so an empty keyword is posted too.
         */
        private String keyword;

        Entity(String token, String keyword) {
            this.token = token;
            this.keyword = keyword;
        }
    }
}
