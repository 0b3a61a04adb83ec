/*
 * Shows short custom-styled toasts through the application context, either centered or near the
 * bottom edge. Both static methods inflate the same toast layout, take its background from a
 * global constant, and set the message text. They do not touch the instance fields, so callers
 * need no ToastUtils object.
 */
package com.tb.framelibrary.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tb.framelibrary.R;
import com.tb.framelibrary.base.Constant;
import com.tb.framelibrary.base.MyApplication;

/**
 * Toast工具类
 */
public class ToastUtils {
    private Context context;
    private LayoutInflater inflater;
    private Toast mToast;

    /**
     * Stores the context and an inflater for it; neither static method reads them.
     */
    public ToastUtils(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /*
         重新写个方法处理吐司
         s表示显示的消息
    */
    public static void showToastCenter(String s) {
        Toast toast = new Toast(MyApplication.getContext());
        // The layout is inflated with no parent because the Toast takes the view itself.
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.frame_toast_style, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.toastLinear);  //获取展示的布局
        linearLayout.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), Constant.toastBackground)); //设置吐司显示的背景内容
        ((TextView) view.findViewById(R.id.toast_text)).setText(s);   //获取展示的文本内容
        toast.setDuration(Toast.LENGTH_SHORT);  //设置显示短时间
        toast.setGravity(Gravity.CENTER, 0, 0);  //设置显示的位置为屏幕中间
        toast.setView(view);  //设置视图
        toast.show();
    }

    /**
     * 显示在屏幕底部
     *
     * @param s 显示的消息
     */
    public static void showToastBottom(String s) {
        Toast toast = new Toast(MyApplication.getContext());
        View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.frame_toast_style, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.toastLinear);  //获取展示的布局
        linearLayout.setBackground(ContextCompat.getDrawable(MyApplication.getContext(), Constant.toastBackground)); //设置吐司显示的背景内容
        ((TextView) view.findViewById(R.id.toast_text)).setText(s);   //获取展示的文本内容
        toast.setDuration(Toast.LENGTH_SHORT);  //设置显示短时间
        // With BOTTOM gravity, the y offset moves the toast up from the bottom edge by the y80
        // dimension.
        toast.setGravity(Gravity.BOTTOM, 0, DimensUtil.getDimensValue(R.dimen.y80));  //设置显示的位置,Y轴偏移取全局尺寸y80
        toast.setView(view);  //设置视图
        toast.show();
    }
}
