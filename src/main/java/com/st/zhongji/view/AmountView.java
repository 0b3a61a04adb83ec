/*
 * Quantity stepper in which minus and plus buttons and an editable field share one count, kept
 * between 0 and the stock limit. Clicks change the count, write it into the field and report it to
 * the listener. Typed text is parsed back into the count by the text watcher and capped at the
 * limit. Plus clicks can also run a fly-to-cart animation, which needs the root container and cart
 * icon to be set first.
 */
package com.st.zhongji.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.devwu.utils.ToastUtil;
import com.st.zhongji.R;
import com.st.zhongji.util.CarAnimation;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private OnAmountChangeListener mListener;


    private EditText etAmount;

    private ImageButton btnDecrease;

    private ImageButton btnIncrease;

    /**
     * Kept in step with the field by onClick, afterTextChanged and setCenterText.
     */
    private int amount = 0;

    /**
     * Upper bound for the count, which stays 1 until setGoods_storage is called.
     */
    private int goods_storage = 1;

    private ImageView iv_shop_car;

    private RelativeLayout rootContainer;

    /**
     * When true, every plus click animates, even when the stock limit blocks the increase.
     */
    private boolean isAddCar= true;

    private CarAnimation animation;

    public AmountView(Context context) {
        this(context, null);
    }

    public interface OnAmountChangeListener {

        /**
         * 数量改变事件
         *
         * @param view   数量控件
         * @param img    点击的按钮
         * @param amount 获取的数量
         */
        void onAmountChange(View view, View img, int amount);

    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A subclass may override setLayoutId to inflate another layout, but that layout must
        // still contain etAmount, btnDecrease and btnIncrease, or the lookups below return null.
        LayoutInflater.from(context).inflate(setLayoutId(), this);

        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);


        btnDecrease.setBackgroundColor(getResources().getColor(R.color.white));
        btnIncrease.setBackgroundColor(getResources().getColor(R.color.white));
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        animation=new CarAnimation();
    }

    public CarAnimation getCarAnimation() {
        return animation;
    }

    public void setAddCar(boolean addCar) {
        isAddCar = addCar;
    }

    public void setIv_shop_car(ImageView iv_shop_car) {
        this.iv_shop_car = iv_shop_car;
    }

    public void setRootContainer(RelativeLayout rootContainer) {
        this.rootContainer = rootContainer;
    }
    /**
     * 设置布局id
     *
     * @return id
     */
    protected  int setLayoutId(){
        return R.layout.view_amount;
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
       int id =  v.getId();
       if(id==R.id.btnDecrease){
          if (amount > 0) {
                amount--;
                etAmount.setText("" + amount);
            }
        }else if(id==R.id.btnIncrease){
           if(isAddCar){
               animation.addCarAnimator(rootContainer,v,iv_shop_car,getContext(),500,R.drawable.icon_red_round_ball);
           }
           // For example, with storage 5 and amount 5, the count stays 5 and a toast is shown
           // instead.
           if (amount < goods_storage) {
                amount++;
                etAmount.setText("" + amount);
           }else {
               ToastUtil.showShort("不能超出库存!");
           }
        }
        // The listener is called after every click, even when the count did not change, such as
        // minus at 0.
        etAmount.clearFocus();
        if (mListener != null) {
            mListener.onAmountChange(this, v, amount);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text leaves the count unchanged, so clearing the field does not reset it to 0.
        if (s.toString().isEmpty()) {
            return;
        }
        // Text set from onClick or setCenterText also arrives here, so the count is always read
        // back from the field.
        amount = Integer.valueOf(s.toString());
        //实时更新amount，当值大于最大值，默认让它等于最大值

        if (amount > goods_storage) {
            // For example, with storage 5 and 8 typed, the field is rewritten to 5, which
            // re-enters this method and sets amount to 5.
            etAmount.setText("" + goods_storage);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //*******************************************自定义属性方法*********************************************/
    public void setReduceImg(int drawableId){
        btnDecrease.setImageResource(drawableId);
    }

    public void setAddImg(int drawableId){
        btnIncrease.setImageResource(drawableId);
    }
    /**
     *
     * @param textSize 字体大小(px)
     */
    public void setTextSize(int textSize){
        // The size is taken in pixels, not scaled units.
        etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
    }

    public void setCenterText(String text){
        // The value is parsed before the text is set; the watcher then reads it again and caps any
        // value above the stock limit.
        amount = Integer.valueOf(text);
        etAmount.setText(text);
    }
}
