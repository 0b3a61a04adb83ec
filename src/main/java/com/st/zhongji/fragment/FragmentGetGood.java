/*
 * Shows a goods catalogue for ordering as a sticky-header list with one tab per catalog, and keeps
 * a shopping cart in step across the list, a bottom-sheet cart and the search screen. getData
 * posts the user token as JSON, and onNext rebuilds the catalog, product and tab lists, empties
 * the cart and redraws the tabs. The list adapter adapterR holds the selected products and hands
 * out carInfo, the shared total price and item count. Each cart path (goodsChange from the sheet,
 * onUserEvent from search, clearCar) rewrites carInfo before refreshing adapterR. A sticky-header
 * change selects the matching tab and a tab selection scrolls the list, with tabSelectPosition
 * stopping the two from feeding back into each other.
 */
package com.st.zhongji.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.activity.MessageActivity;
import com.st.zhongji.activity.getGood.SearchActivity;
import com.st.zhongji.activity.getGood.SureOrderActivity;
import com.st.zhongji.adapter.BottomSheetAdapter;
import com.st.zhongji.adapter.GoodsListRightAdapter;
import com.st.zhongji.bean.CarInfo;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.util.BigDecimalUtil;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.view.MyBottomSheetDialog;
import com.st.zhongji.view.MyListView;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.TitleBaseFragment;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.ScreenUtils;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Cart edits made in the bottom sheet come back through goodsChange, the BottomGoodsChangeListener
 * callback.
 */
public class FragmentGetGood extends TitleBaseFragment implements BottomSheetAdapter.BottomGoodsChangeListener {
    /**
     * These package-private view fields, up to rootContainer and again from car_limit to carRL,
     * are set by FragmentGetGood$$ViewBinder and nulled by its unbind.
     */
    SpringView springView;
    AppCompatImageView leftIcon;
    TabLayout tabLayout;
    AppCompatImageView rightIcon;
    StickyListHeadersListView listViewR;
    TextView car_badge;
    ImageView iv_shop_car;
    RelativeLayout rootContainer;
    @Override
    public void onUClick(View v) {
        // Only carRL and car_limit are wired to this method; any other id falls through the switch
        // and does nothing.
        switch (v.getId()) {
            case R.id.carRL:
                // A new sheet is built on each tap unless one is already showing, so it always
                // starts from the current carInfo totals; createBottomSheetDialog itself skips
                // show() when the total price is 0.
                if (mBottomSheetDialog==null){
                    createBottomSheetDialog();
                }else if (!mBottomSheetDialog.isShowing()) {
                    createBottomSheetDialog();
                }
                break;
            case R.id.car_limit:  //前往结算
                // A visible badge is taken as the sign that the cart is not empty; with the badge
                // hidden, the tap does nothing.
                if (car_badge.getVisibility() == View.VISIBLE){
                    // Any selected product below its minimum purchase count stops checkout with a
                    // toast; for example, buyNum 2 against minPurchases 5 returns before the order
                    // screen opens.
                    for (ParentInfo.CatalogsBean.ProductsBean products:adapterR.getSelectList()){  //如果买的商品数量小于最小进货数量
                        if (products.getBuyNum()<products.getMinPurchases()){
                            ToastUtils.showToastBottom("进货数量不能低于最小进货数量");
                            return;
                        }
                    }

                    // The order screen receives the selected products as a Serializable extra,
                    // plus carInfo's totals under "surePrice" and "sureNum".
                    startActivity(new Intent(fActivity, SureOrderActivity.class).putExtra("sureList", (Serializable) adapterR.getSelectList())
                            .putExtra("surePrice", carInfo.getTotalPrice()).putExtra("sureNum", carInfo.getGoodTotalNum()));
                }
                break;
        }
    }
    TextView car_limit;
    TextView car_nonselect;
    LinearLayout amount_container;
    TextView tv_amount;
    RelativeLayout carRL;
    /**
     * A snapshot of carInfo's total price, taken each time the bottom sheet is built.
     */
    private double totalPrice = 0;
    /**
     * Set to true by onRefresh; getData passes its negation to ProgressSubscriber, so
     * refresh-triggered loads pass false.
     */
    private boolean reFresh = false;
    private BottomSheetBehavior sheetBehavior;
    private MyBottomSheetDialog mBottomSheetDialog;
    /**
     * Holds the views of the most recently built bottom sheet; goodsChange writes the item count
     * through it.
     */
    private ViewHolder viewHolder;
    private GoodsListRightAdapter adapterR;
    /**
     * Catalogs in response order; tab positions and the sticky-header lookup both index into this
     * list.
     */
    private List<ParentInfo.CatalogsBean> dataList;
    /**
     * infolistBeans backs adapterR and loses duplicates after each load; listBeans keeps every
     * product, duplicates included, and is handed to adapterR as the total list.
     */
    private List<ParentInfo.CatalogsBean.ProductsBean> infolistBeans,listBeans;
    private List<String> tabList;
    /**
     * -1 means no header has been matched yet, so the first tab selection always scrolls the list.
     */
    private int tabSelectPosition = -1;
    private View bottomView;
    private CarInfo carInfo;
    /**
     * Created with each bottom sheet and null until the sheet is first built, which clearCar
     * checks before using it.
     */
    private BottomSheetAdapter adapter;  //购物车列表
    /**
     * Set when the payment event arrives and consumed in onResume.
     */
    private boolean isCleanCar=false; //是否清空购物车

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_order_good);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initData() {
        super.initData();
        initSpringView(springView);
        initLeftTextView(getResources().getString(R.string.getGood01));
        toolbarView.setBackgroundColor(ContextCompat.getColor(fActivity, R.color.white));
        toolBarLeftIcon.setVisibility(View.GONE);
        initRightImageIcon(R.drawable.icon_new_gray);
        // Lists and adapters are created here, empty; catalog data arrives later through loadData
        // and onNext.
        initDataInfo();
    }
    private void initDataInfo() {
        dataList = new ArrayList<>();
        infolistBeans = new ArrayList<>();
        listBeans=new ArrayList<>();
        tabList = new ArrayList<>();
        adapterR = new GoodsListRightAdapter(fActivity, infolistBeans);
        adapterR.setSearchSelectList();
        adapterR.setIv_shop_car(iv_shop_car);
        // The checkout button takes a third of the screen width, for example 360 px on a 1080 px
        // screen.
        car_limit.setWidth(ScreenUtils.getScreenWidth() / 3);
        // carInfo comes from adapterR, so this fragment and the adapter read and write the same
        // cart totals; it is also given the cart views bound above.
        carInfo = adapterR.getCarInfo();
        carInfo.setIv_shop_car(iv_shop_car);
        carInfo.setRootContainer(rootContainer);
        carInfo.setCar_badge(car_badge);
        carInfo.setCar_limit(car_limit);
        carInfo.setCar_nonselect(car_nonselect);
        carInfo.setAmount_container(amount_container);
        carInfo.setTv_amount(tv_amount);
        listViewR.setAdapter(adapterR);
        // The sticky header's id is compared with catalog ids to find which catalog is at the top
        // of the list.
        listViewR.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {
            @Override
            public void onStickyHeaderChanged(StickyListHeadersListView stickyListHeadersListView, View view, int position, long id) {
                // The loop does not break, so the last catalog with a matching id wins; if none
                // matches, tabSelectPosition keeps its previous value.
                for(int i = 0;i<dataList.size();i++){
                    if(dataList.get(i).getId() == id){
                        tabSelectPosition = i;
                    }
                }
                Log.d("itemPosition--->",tabSelectPosition+"");
                // tabSelectPosition is updated before select(), so onTabSelected sees the same
                // position and skips its own scroll, and the header and tab do not drive each
                // other in a loop.
                tabLayout.getTabAt(tabSelectPosition).select();
                // A list with one catalog takes this first branch, so both arrows are hidden.
                if(tabSelectPosition == (dataList.size() - 1)){
                    rightIcon.setVisibility(View.GONE);
                    leftIcon.setVisibility(tabSelectPosition == 0 ? View.GONE : View.VISIBLE);
                }else if(tabSelectPosition == 0){
                    leftIcon.setVisibility(View.GONE);
                    rightIcon.setVisibility(View.VISIBLE);
                }
                else{
                    rightIcon.setVisibility(View.VISIBLE);
                    leftIcon.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    @Override
    protected void initSpringView(SpringView springView) {
        // The fragment is the SpringView listener, so a pull-down reaches onRefresh.
        springView.setListener(this);
        springView.setHeader(new DefaultHeader(fActivity));
        springView.setGive(SpringView.Give.BOTH);
        springView.setType(SpringView.Type.OVERLAP);
        springView.setMoveTime(500);
        springView.setMoveTimeOver(500);
    }
    @Override
    protected void loadData() {
        getData();
    }
    @Override
    protected void getData() {
        String user_token = ShareUserInfoUtil.getInstance(true).getString("user_token");
        Entity entity = new Entity(user_token,"");
        Gson gson = new Gson();
        // Gson writes the Entity under its field names, so the request body carries the keys token
        // and keyword.
        String toJson = gson.toJson(entity);
        RequestBody requestBody = RequestBodyUtil.createBody(toJson);
        Flowable<HttpResult<ParentInfo>> resultFlowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getGoodList(requestBody);
        // This fragment is passed to the subscriber as its callback; the HttpResult is handled in
        // onNext below.
        HttpUtil.toSubscribe(resultFlowable, new ProgressSubscriber(this, fActivity, new MyDialogProgress(fActivity), !reFresh));
        flowableList.add(resultFlowable);
    }
    @Override
    public void onRefresh() {
        reFresh = true;
        getData();
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        // The refresh animation is stopped for every response, whether or not it succeeds.
        springView.onFinishFreshAndLoad();
        if (o instanceof HttpResult) {
            HttpResult result = (HttpResult) o;
            // Status 1 is handled as success; any other status goes to HttpUtilCode.handleCode.
            if (result.getStatus() == 1) {
                if (result.getData() instanceof ParentInfo) {
                    // The cart is emptied while infolistBeans still holds the old products, so
                    // their buy counts are zeroed and the selection is reset before the new
                    // catalog replaces them.
                    clearCar(); //清空购物车
                    dataList.clear();
                    infolistBeans.clear();
                    listBeans.clear();
                    tabList.clear();
                    tabLayout.removeAllTabs();
                    ParentInfo parentInfo = (ParentInfo) result.getData();
                    this.dataList.addAll(parentInfo.getCatalogs());
                    // Each catalog adds its products to both product lists and its name to
                    // tabList, so tab i matches catalog i in dataList.
                    for (int i = 0; i < parentInfo.getCatalogs().size(); i++) {
                        this.infolistBeans.addAll(parentInfo.getCatalogs().get(i).getProducts());
                        listBeans.addAll(parentInfo.getCatalogs().get(i).getProducts());
                        // setTotalList is called on every pass with listBeans as it grows; the
                        // last call passes all products.
                        adapterR.setTotalList(listBeans);
                        this.tabList.add(parentInfo.getCatalogs().get(i).getName());
                    }
                    //去除重复项
                    for (int i = 0; i < infolistBeans.size(); i++) {
                        // Later entries equal to an earlier one are removed. j steps back after
                        // each removal because the next element has shifted into slot j; for
                        // example, [A, B, A, A] becomes [A, B], keeping the first A.
                        for (int j = i + 1; j < infolistBeans.size(); j++) {
                            if (infolistBeans.get(i).equals( infolistBeans.get(j))){
                                infolistBeans.remove(j);
                                j--;
                            }
                        }
                    }
                    adapterR.notifyDataSetChanged();
                    // Tabs are built only when at least one catalog arrived, which keeps setTab's
                    // getTabAt(0) from asking for a tab that does not exist.
                    if (this.tabList != null && !this.tabList.isEmpty()) {
                        setTab(this.tabList);
                    }
                }
            }else {
                HttpUtilCode.handleCode(fActivity, (HttpResult) o);
            }
        }
    }
    /**
     * Builds one custom-view tab per catalog name and attaches the selection listener. Each call
     * replaces the listener of the previous load.
     */
    private void setTab(List<String> listTitle) {
        for (int i = 0; i < listTitle.size(); i++) {
            TextView textTitle = new TextView(fActivity);
            textTitle.setGravity(Gravity.CENTER);
            textTitle.setPadding(DimensUtil.getDimensValue(R.dimen.x50), DimensUtil.getDimensValue(R.dimen.x14),
                    DimensUtil.getDimensValue(R.dimen.x50), DimensUtil.getDimensValue(R.dimen.x14));
            textTitle.setBackground(getResources().getDrawable(R.drawable.bg_search_less_radiu));
            textTitle.setTextColor(getResources().getColor(R.color.blackColor));
            textTitle.setText(listTitle.get(i));

            tabLayout.addTab(tabLayout.newTab().setCustomView(textTitle));
        }
        // The first tab added to an empty TabLayout is selected at once, before the listener below
        // is attached, so its selected red look is applied here by hand.
        TextView textTitle1 = (TextView) tabLayout.getTabAt(0).getCustomView();
        textTitle1.setTextColor(ContextCompat.getColor(fActivity, R.color.red));
        textTitle1.setBackground(getResources().getDrawable(R.drawable.bg_collection_red)); //红色背景
        // A zero-height indicator hides the underline, so selection shows only through text colour
        // and background.
        tabLayout.setSelectedTabIndicatorHeight(0); //不选中指示器
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //获取当前总数量
                int total = 0;
                // The scroll target is the sum of the product counts of the catalogs before this
                // tab; for example, counts 3, 5 and 2 give position 8 for tab 2.
                for (int i = 0; i < tab.getPosition(); i++) {
                    total = total + dataList.get(i).getProducts().size();
                }
                // When the sticky-header listener has just set this position and called select(),
                // the list is already there and is not moved again.
                if (tab.getPosition() != tabSelectPosition) {
                    listViewR.setSelection(total);
                }
                TextView tab1 = (TextView) tab.getCustomView();
                tab1.setTextColor(ContextCompat.getColor(fActivity, R.color.red));
                tab1.setBackground(getResources().getDrawable(R.drawable.bg_collection_red));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tab1 = (TextView) tab.getCustomView();
                tab1.setTextColor(ContextCompat.getColor(fActivity, R.color.darkGray));
                tab1.setBackground(getResources().getDrawable(R.drawable.bg_search_less_radiu));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Reads the field named mTabStrip, declared on the tabs' class, by reflection. Each tab view
     * gets zero padding, an equal share of the strip's width and the given left and right margins.
     * Margins are converted from dip with the system display metrics; for example, 10 dip at
     * density 2.0 becomes 20 px.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) { //调整tab左右间距
        Class<?> tabsClass = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabsClass.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    /*底部购物车列表*/
    private void createBottomSheetDialog() {
        // Builds a fresh cart dialog on each call. The sheet adapter lists adapterR's selected
        // products and reports edits to goodsChange, and the header shows carInfo's price and
        // count. The dialog is shown only when the total price is not 0, though its click
        // listeners are still set.
        mBottomSheetDialog = new MyBottomSheetDialog(fActivity);
        bottomView = LayoutInflater.from(fActivity).inflate(R.layout.dialog_bottom_sheet,null);
        mBottomSheetDialog.setContentView(bottomView);

        // The behavior belongs to the sheet container that holds the inflated view, which becomes
        // its parent only inside setContentView, so that call must come first.
        sheetBehavior = BottomSheetBehavior.from((View) bottomView.getParent());
        // Clearing the container's background lets the dialog layout's own background show
        // through.
        mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(R.color.transparent));

        adapter = new BottomSheetAdapter(adapterR.getSelectList(),fActivity);  //传递的参数是选中的列表
        viewHolder = new ViewHolder(bottomView);
        adapter.totalPriceView(viewHolder.tv_amount);
        adapter.setCarBadge(viewHolder.tv_car_badge);
        viewHolder.bottomListView.setAdapter(adapter);
        adapter.setGoodsChangeListener(this);
        totalPrice = carInfo.getTotalPrice();
        int goodTotalNum = carInfo.getGoodTotalNum();
        // The price is shown with two decimals in the default locale, for example 12.5 as ¥ 12.50,
        // and the number is enlarged 1.2 times.
        viewHolder.tv_amount.setText(SpannableStringUtils.getBuilder("").append("¥").setProportion(1.2f).
                append(" ").append(String.format("%.2f", totalPrice)).setProportion(1.2f).create());
        viewHolder.tv_select_count.setText("共计"+goodTotalNum+"件商品");
        adapter.setGoodTotalNum(goodTotalNum);
        // Locale.US keeps a dot as the decimal separator, so Double.valueOf can parse the text
        // back; for example, 12.5 becomes "12.50" and then 12.5.
        adapter.setTotalPrice(Double.valueOf(String.format(Locale.US, "%.2f", totalPrice)));
        viewHolder.tv_car_badge.setVisibility(View.VISIBLE);
        viewHolder.tv_car_badge.setText(String.valueOf(goodTotalNum));
        viewHolder.tv_settlement.setWidth(ScreenUtils.getScreenWidth()/3);
        if (totalPrice!=0) {
            mBottomSheetDialog.show();
        }
        viewHolder.cleanCar.setOnClickListener(new View.OnClickListener() { //清空购物车
            @Override
            public void onClick(View view) {
                clearCar();   // 购物车清空
            }
        });
        viewHolder.tv_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same non-empty check and minimum purchase check as the car_limit case in
                // onUClick.
                if (car_badge.getVisibility()==View.VISIBLE){
                    for (ParentInfo.CatalogsBean.ProductsBean products:adapterR.getSelectList()){  //如果买的商品数量小于最小进货数量
                        if (products.getBuyNum()<products.getMinPurchases()){
                            ToastUtils.showToastBottom("进货数量不能低于最小进货数量");
                            return;
                        }
                    }
                    startActivity(new Intent(fActivity, SureOrderActivity.class).putExtra("sureList", (Serializable) adapterR.getSelectList())
                            .putExtra("surePrice", carInfo.getTotalPrice()).putExtra("sureNum", carInfo.getGoodTotalNum()));
                }
            }
        });
        // When the sheet is dragged fully down and reaches the hidden state, the dialog itself is
        // dismissed as well.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {  //下滑效果
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState==BottomSheetBehavior.STATE_HIDDEN){
                    mBottomSheetDialog.dismiss();
                }
            }
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });
    }
    // clean car
    private void clearCar() {
        // carInfo is null until initDataInfo has run, so an earlier call does nothing.
        if (carInfo==null){
            return;
        }
        carInfo.setTotalPrice(0);
        carInfo.setGoodTotalNum(0);
        adapterR.setSelectList(new ArrayList<ParentInfo.CatalogsBean.ProductsBean>());  //重置
        // A sheet adapter exists only after a sheet has been built; in that case it is refreshed
        // and the dialog is closed.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
            mBottomSheetDialog.dismiss();
        }
        car_badge.setVisibility(View.GONE);
        // Buy counts live on the product objects, so each one is zeroed for the list rows to show
        // no quantity.
        for(int  i=0;i<infolistBeans.size();i++){
            infolistBeans.get(i).setBuyNum(0);
        }
        adapterR.notifyDataSetChanged();
        adapterR.updateAmount(0);
    }

    @Override
    public void goodsChange(double totalPrice, int goodNum,List<ParentInfo.CatalogsBean.ProductsBean> selectList) {   //处理 数量或删除
        // The buy counts are read from the sheet adapter's list, while the selectList argument
        // only decides which branch runs.
        List<ParentInfo.CatalogsBean.ProductsBean> selectBuyNum = adapter.getSelectList();
        // An empty selection zeroes every buy count, hides the badge and closes the sheet.
        if (selectList.size()==0){
            for (int i=0;i<infolistBeans.size();i++){
                infolistBeans.get(i).setBuyNum(0);
            }
            car_badge.setVisibility(View.GONE);
            mBottomSheetDialog.dismiss();
        }else{
            for(int i=0;i<infolistBeans.size();i++) {
                ParentInfo.CatalogsBean.ProductsBean orderProduct = infolistBeans.get(i); //总
                 for(int j=0;j<selectBuyNum.size();j++){
                     ParentInfo.CatalogsBean.ProductsBean buyProuct = selectBuyNum.get(j); //购买的
                    // Products are matched with equals and take the sheet's buy count; for
                    // example, a product changed from 3 to 1 in the sheet shows 1 in the list
                    // after the refresh.
                    if (orderProduct.equals(buyProuct)){
                        orderProduct.setBuyNum(buyProuct.getBuyNum());  //设置
                    }
                 }
            }
        }
        // The totals from the callback become the shared cart totals, then the list and the amount
        // bar are redrawn.
        carInfo.setTotalPrice(totalPrice);
        carInfo.setGoodTotalNum(goodNum);
        viewHolder.tv_select_count.setText("共计"+goodNum+"件商品");
        adapterR.notifyDataSetChanged();
        adapterR.updateAmount(totalPrice);
    }
    @Override
    protected TextView initLeftTextView(String hint) {
        // Builds a search box into the toolbar's left area; the hint is the string passed in from
        // initData.
        RelativeLayout searchLayout = new RelativeLayout(fActivity);
        RelativeLayout.LayoutParams paramSearch = new RelativeLayout.LayoutParams(DimensUtil.getDimensValue(R.dimen.x600), DimensUtil.getDimensValue(R.dimen.y78));
        paramSearch.addRule(RelativeLayout.LEFT_OF);
        searchLayout.setBackground(ContextCompat.getDrawable(fActivity, R.drawable.bg_search));
        searchLayout.setGravity(Gravity.CENTER);
        TextView textSearch = new TextView(fActivity);
        textSearch.setGravity(Gravity.CENTER);
        textSearch.setPadding(DimensUtil.getDimensValue(R.dimen.x20), 0, DimensUtil.getDimensValue(R.dimen.x20), 0);
        Drawable searchDrawable = ContextCompat.getDrawable(fActivity, R.drawable.icon_search_black);
        searchDrawable.setBounds(0, 0, searchDrawable.getMinimumWidth(), searchDrawable.getMinimumHeight());
        textSearch.setCompoundDrawablePadding(DimensUtil.getDimensValue(R.dimen.x15));
        textSearch.setCompoundDrawables(searchDrawable, null, null, null);
        textSearch.setTextColor(ContextCompat.getColor(fActivity, R.color.darkGray));
        textSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensUtil.getDimensValue(R.dimen.x26));
        searchLayout.addView(textSearch);
        searchLayout.setLayoutParams(paramSearch);
        toolBarLeftLinear.addView(searchLayout);
        toolBarLeftLinear.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        toolBarLeftLinear.setPadding(DimensUtil.getDimensValue(R.dimen.x40), 0, 0, 0);
        textSearch.setHint(hint);
        // A tap anywhere in the left toolbar area opens SearchActivity with the current selection
        // and cart totals.
        toolBarLeftLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(fActivity, SearchActivity.class).putExtra("selectList", (Serializable) adapterR.getSelectList())
                        .putExtra("totalPrice", carInfo.getTotalPrice()).putExtra("goodsNum", carInfo.getGoodTotalNum()));
            }
        });
        return textSearch;
    }

    @Override
    public void onUserEvent(EventBusInfo eventBusInfo) {
        super.onUserEvent(eventBusInfo);
        // eventBundle is the event's bundle held by the base class; its flag picks the case, and
        // an unknown flag is ignored.
        switch (eventBundle.getString("flag")) {
            case "searchActivity":
                List<ParentInfo.CatalogsBean.ProductsBean> searchList = (List<ParentInfo.CatalogsBean.ProductsBean>) eventBundle.getSerializable("selectList");
                // An empty selection returned from search empties the whole cart.
                if (searchList.size()==0){
                    clearCar();
                    return;
                }
                for (int i=0;i<infolistBeans.size();i++){
                    int searchNum = 0;
                    for (int j=0;j<searchList.size();j++){
                        // Products are matched by product id and spec id. The search screen sends
                        // the whole cart back, so buyNum takes the search value, and a product
                        // missing from it drops to 0. The first match ends the inner loop.
                        if (infolistBeans.get(i).getProductId()==searchList.get(j).getProductId()&&infolistBeans.get(i).getSpec_id().equals(searchList.get(j).getSpec_id())){
                            searchNum = searchList.get(j).getBuyNum();
                            break;
                        }
                    }
                    infolistBeans.get(i).setBuyNum(searchNum);
                }
                List<ParentInfo.CatalogsBean.ProductsBean> searchSelectList = new ArrayList<>();
                int searchTotal = 0;
                double  searchPrice = 0;
                for (int j=0;j<infolistBeans.size();j++){
                    ParentInfo.CatalogsBean.ProductsBean product =infolistBeans.get(j);
                    // Each product with a positive count is added once, with contains skipping one
                    // already added. For example, counts 2 at price 3.5 and 1 at price 10 give
                    // searchTotal 3 and searchPrice 17.0.
                    if (product.getBuyNum()>0&&!searchSelectList.contains(product)){
                        searchTotal = searchTotal+product.getBuyNum();
                        searchPrice = BigDecimalUtil.add(searchPrice, BigDecimalUtil.mul(infolistBeans.get(j).getBuyNum(), infolistBeans.get(j).getPrice()));
                        searchSelectList.add(product);
                    }
                }
                carInfo.setGoodTotalNum(searchTotal);
                carInfo.setTotalPrice(searchPrice);
                adapterR.setSelectList(searchSelectList);
                // The badge is shown only while the rebuilt cart holds at least one item.
                if (carInfo.getGoodTotalNum()>0){
                    car_badge.setVisibility(View.VISIBLE);
                }else{
                    car_badge.setVisibility(View.GONE);
                }
                adapterR.updateAmount(searchPrice);
                adapterR.notifyDataSetChanged();
                break;
            case "PayActivity":  //支付完成
                // Clearing is deferred: the flag is consumed in onResume, when this fragment is
                // shown again.
                isCleanCar = true;
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before clearCar, so the cart is cleared once per finished payment.
        if (isCleanCar){ //如果是支付成功，清空购物车
            isCleanCar = false;
            clearCar();
        }
    }

    /**
     * Holds the bottom sheet's views; the constructor binds them through
     * FragmentGetGood$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        MyListView bottomListView;
        TextView cleanCar;
        TextView tv_select_count;
        TextView tv_amount;
        TextView tv_settlement;
        TextView tv_car_badge;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public void onRightClick() {
        super.onRightClick();
        // The right toolbar icon opens MessageActivity.
        startActivity(new Intent(fActivity,MessageActivity.class));
    }
    //商品列表请求参数
    class Entity implements Serializable {
        private String token; //验证号
        private String keyword; //搜索关键字

        /**
         * getData passes the saved user token and an empty keyword; Gson serializes both fields
         * under these names.
         */
        public Entity(String token, String keyword) {
            this.token = token;
            this.keyword = keyword;
        }
    }
}
