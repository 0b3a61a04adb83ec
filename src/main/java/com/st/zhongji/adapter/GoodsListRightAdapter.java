/*
 * Supplies a sticky-header product list. Each row shows one product from dataList with its image,
 * name, sales, price, labels and a quantity stepper, and each header shows that row's category
 * name. A quantity change updates the product's buy count, keeps selectList in step, recomputes
 * the cart totals in carInfo and redraws the cart bar through updateAmount. The stepper's cart
 * animation calls back animationEnd, which pulses iv_shop_car, shows the badge again and redraws
 * the bar. setIv_shop_car must be called before any animation ends, and setTotalList before
 * headers are requested.
 */
package com.st.zhongji.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.bean.CarInfo;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.util.BigDecimalUtil;
import com.st.zhongji.util.CarAnimation;
import com.st.zhongji.util.GoodGlideUtil;
import com.st.zhongji.view.AmountView;
import com.st.zhongji.view.SearchFlowLayout;
import com.st.zhongji.view.UnderlineTextView;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class GoodsListRightAdapter extends BaseAdapter implements StickyListHeadersAdapter, CarAnimation.CarAnimatorEndListener {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<ParentInfo.CatalogsBean.ProductsBean> dataList;
    private List<ParentInfo.CatalogsBean.ProductsBean> data;
    private ViewGroup.MarginLayoutParams layoutParams;
    private List<ParentInfo.CatalogsBean.ProductsBean> selectList;
    /**
     * Holds both the running totals and the cart bar views that updateAmount and the stepper write
     * to.
     */
    private final CarInfo carInfo;
    /**
     * Kept apart from carInfo's own cart image; only animationEnd uses it, and it stays null until
     * setIv_shop_car is called.
     */
    private ImageView iv_shop_car;
    /**
     * Prefix joined to each product's image path to build the URL that is loaded.
     */
    private String headUrl;
    /**
     * Points at the holder of the row bound last; getLabelInfo depends on it, so it must be called
     * only after getView has set it.
     */
    private ViewHolderT viewHolderT;
    private ViewHolderB viewHolderB;

    public void setIv_shop_car(ImageView iv_shop_car) {
        this.iv_shop_car = iv_shop_car;
    }

    public GoodsListRightAdapter(Context context, List<ParentInfo.CatalogsBean.ProductsBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        carInfo = new CarInfo();
        selectList = new ArrayList<>();
        layoutInflater = LayoutInflater.from(context);
        layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headUrl = ShareUserInfoUtil.getInstance(true).getString("headUrl");
    }

    public CarInfo getCarInfo() {
        return carInfo;
    }

    /**
     * Adds each product with a positive buy count to selectList and adds its count and count ×
     * price onto carInfo, so buyNum 3 at price 2.5 adds 3 items and 7.5. Neither the list nor the
     * totals are reset first, so a second call counts the same products again.
     */
    public void setSearchSelectList() {
        for (int i = 0; i < dataList.size(); i++) {
            ParentInfo.CatalogsBean.ProductsBean info = dataList.get(i);
            if (info.getBuyNum() > 0) {
                selectList.add(info);
                carInfo.setGoodTotalNum(carInfo.getGoodTotalNum() + info.getBuyNum());
                double mul = info.getBuyNum() * info.getPrice();
                carInfo.setTotalPrice(carInfo.getTotalPrice() + mul);
            }
        }
    }

    public void setTotalList(List<ParentInfo.CatalogsBean.ProductsBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A recycled row already carries its holder as its tag, so inflation and binding happen
        // only for new rows.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_good_list_right, null);
            viewHolderT = new ViewHolderT(view);
            view.setTag(viewHolderT);
        } else {
            viewHolderT = (ViewHolderT) view.getTag();
        }
        final ParentInfo.CatalogsBean.ProductsBean son_info = dataList.get(position);
        // The placeholder argument is -1, and R.mipmap.error is shown if the load fails.
        GoodGlideUtil.LoadImage(context, headUrl + son_info.getImage(), viewHolderT.picture, ImageView.ScaleType.CENTER_CROP, -1, R.mipmap.error);
        viewHolderT.content.setText(son_info.getName() + "\n" + son_info.getSpec_name());
        viewHolderT.sale.setText(context.getResources().getString(R.string.getGood02) + son_info.getSale());
        // Currency sign at 0.8 scale, then the price at 1.3 scale with two decimals, so 12.5 shows
        // as 12.50.
        viewHolderT.price.setText(SpannableStringUtils.getBuilder("")
                .append(context.getResources().getString(R.string.money)).setProportion(0.8f).setForegroundColor(context.getResources().getColor(R.color.mainTypeLine))
                .append(String.format("%.2f", son_info.getPrice())).setProportion(1.3f).setForegroundColor(context.getResources().getColor(R.color.mainTypeLine))
                .create());
        // A recycled row still holds the previous product's labels; without this they would pile
        // up.
        viewHolderT.quality.removeAllViews();
        getLabelInfo(son_info.getLabel());
        // Every stepper setting is applied again on each bind because the view may have served
        // another product.
        viewHolderT.amountView.setIv_shop_car(carInfo.getIv_shop_car());
        viewHolderT.amountView.setRootContainer(carInfo.getRootContainer());
        viewHolderT.amountView.setAddImg(R.drawable.icon_add);
        viewHolderT.amountView.setReduceImg(R.drawable.icon_reduce);
        viewHolderT.amountView.setGoods_storage(99);
        viewHolderT.amountView.setCenterText(son_info.getBuyNum() + "");
        // Sends the end of this stepper's cart animation to animationEnd.
        viewHolderT.amountView.getCarAnimation().setEndListener(this);
        viewHolderT.lowest_count.setText("最小进货: " + son_info.getMinPurchases());
        // Each bind installs a new listener that captures this row's product, so changes on a
        // recycled row go to the product shown now.
        viewHolderT.amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View amountView, View countView, int amount) {
                // contains, remove and the loop below all match entries through the product's
                // equals.
                son_info.setBuyNum(amount);
                if (amount == 0) {
                    if (selectList.contains(son_info)) selectList.remove(son_info);
                } else {
                    if (!selectList.contains(son_info)) {
                        selectList.add(son_info);
                    } else {
                        for (ParentInfo.CatalogsBean.ProductsBean s : selectList) {
                            if (s.equals(son_info)) s.setBuyNum(amount);
                        }
                    }
                }
                Log.d("selectList-->", (new Gson()).toJson(selectList));
                // Recompute the cart totals from the current selection
                carInfo.setTotalPrice(0);
                carInfo.setGoodTotalNum(0);
                for (int i = 0; i < selectList.size(); i++) {
                    carInfo.setGoodTotalNum(carInfo.getGoodTotalNum() + selectList.get(i).getBuyNum());
                    double mul = BigDecimalUtil.mul(selectList.get(i).getBuyNum(), selectList.get(i).getPrice());
                    carInfo.setTotalPrice(BigDecimalUtil.add(carInfo.getTotalPrice(), mul));
                }

                // The badge is hidden here only when the total drops to zero; animationEnd is what
                // shows it again.
                if (carInfo.getTotalPrice() == 0) {
                    carInfo.getCar_badge().setVisibility(View.INVISIBLE);
                }
                updateAmount(carInfo.getTotalPrice());
            }
        });
        return view;
    }

    /**
     * Writes the item count to the badge, then switches the checkout button, empty-cart hint,
     * amount area and cart icon between the empty state (total 0) and the filled state. The total
     * is shown with a yen sign and two decimals, so 7.5 becomes ¥7.50.
     */
    public void updateAmount(double totalPrice) {
        carInfo.getCar_badge().setText("" + carInfo.getGoodTotalNum());
        if (totalPrice == 0) {
            carInfo.getCar_limit().setText("     去结算     ");
            carInfo.getCar_limit().setTextColor(Color.parseColor("#a8a8a8"));
            carInfo.getCar_limit().setBackgroundColor(Color.parseColor("#535353"));
            carInfo.getCar_nonselect().setVisibility(View.VISIBLE);
            carInfo.getAmount_container().setVisibility(View.GONE);
            carInfo.getIv_shop_car().setImageResource(R.mipmap.gouwu_gray);
        } else {
            carInfo.getCar_limit().setText("     去结算     ");
            carInfo.getCar_limit().setTextColor(Color.WHITE);
            carInfo.getCar_limit().setBackgroundColor(Color.parseColor("#d0312e"));
            carInfo.getCar_nonselect().setVisibility(View.GONE);
            carInfo.getAmount_container().setVisibility(View.VISIBLE);
            carInfo.getIv_shop_car().setImageResource(R.mipmap.gouwu);
        }
        carInfo.getTv_amount().setText(SpannableStringUtils.getBuilder("").append("\u00a5").setProportion(0.8f)
                .append(String.format("%.2f", totalPrice)).setProportion(1.2f).create());
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_header, parent, false);
            viewHolderB = new ViewHolderB(view);
            view.setTag(viewHolderB);
        } else {
            viewHolderB = (ViewHolderB) view.getTag();
        }
        // The header shows the category name of the product at this row position.
        ParentInfo.CatalogsBean.ProductsBean son_info = dataList.get(position);
        viewHolderB.text1.setText(son_info.getCategoryName());
        return view;
    }

    /**
     * Field names must match those assigned by the matching ViewBinder, which ButterKnife.bind
     * runs.
     */
    class ViewHolderT {
        ImageView picture;
        TextView content;
        View view;
        SearchFlowLayout quality;
        TextView sale;
        TextView lowest_count;
        TextView price;
        AmountView amountView;

        ViewHolderT(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class ViewHolderB {
        UnderlineTextView text1;

        ViewHolderB(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Reads the category id from the list given to setTotalList, parsed as a long; rows with equal
     * ids share one header. A non-numeric id makes parseLong throw NumberFormatException.
     */
    @Override
    public long getHeaderId(int position) {
        return Long.parseLong(data.get(position).getCategoryId());
    }

    /**
     * labels must be non-null; an empty list adds nothing. All labels share one layoutParams
     * instance. Sizes, padding and margins are raw pixels, not dp.
     */
    private void getLabelInfo(List<String> labels) {
        for (int i = 0; i < labels.size(); i++) {
            if (i == 0) {
                layoutParams.setMargins(0, 0, 5, 10);
            } else {
                layoutParams.setMargins(0, 0, 5, 10);
            }
            TextView label = new TextView(context);
            label.setText(labels.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 24f);
            label.setPadding(10, 4, 10, 4);
            label.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_collection_yellow));
            label.setTextColor(ContextCompat.getColor(context, R.color.collectionYellow01));
            // Each label goes into the label area of viewHolderT, the row bound most recently.
            viewHolderT.quality.addView(label, layoutParams);
        }
    }

    /**
     * Returns the live list itself, so a caller's changes show up in the adapter's selection.
     */
    public List<ParentInfo.CatalogsBean.ProductsBean> getSelectList() {
        return selectList;
    }

    /**
     * Copies into the existing list, so a reference obtained earlier from getSelectList stays
     * valid; the totals in carInfo are not recomputed here.
     */
    public void setSelectList(List<ParentInfo.CatalogsBean.ProductsBean> selectList) {
        this.selectList.clear();
        this.selectList.addAll(selectList);
    }

    @Override
    public void animationEnd() {
        // Scales from 1 to 1.2 around the image centre for 500 ms and then plays once in reverse,
        // so the cart image grows and shrinks back over about one second.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        iv_shop_car.startAnimation(scaleAnimation);
        // Shows the badge again after the item reaches the cart, then redraws the bar with the
        // current total.
        carInfo.getCar_badge().setVisibility(View.VISIBLE);
        updateAmount(carInfo.getTotalPrice());
        Log.i("fly----------->", "----animationEnd------>" + carInfo.getTotalPrice());
    }
}
