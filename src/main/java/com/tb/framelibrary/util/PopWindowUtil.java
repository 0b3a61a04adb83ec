/*
 * Builds a PopupWindow attached to an Activity window and shows it, optionally dimming that window
 * to half opacity while the popup is visible. makePopupWindow must run before any show or dismiss
 * call, because it creates mPopupWindow and stores the window attributes, context and dim flag
 * that the show methods and the dismiss callback read. On dismissal the window goes back to full
 * opacity, and then the optional listener is notified.
 */
package com.tb.framelibrary.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tb.framelibrary.base.MyApplication;

/**
 * PopUpWindow工具类
 */
public class PopWindowUtil {
    private PopupWindow mPopupWindow;
    private Context context;
    private boolean windowTrans;  //这里主要是改变窗口的透明度

    private OnDissmissListener mListener;
    private WindowManager.LayoutParams windowParams;


    /*
        PopWindow 的创建及设置
        context:上下文
        windowTrans:true 显示透明背景  false 不显示透明度背景
     */
    public PopupWindow makePopupWindow(final Context context, View contentView, int width, int height, int animation, int drawableId, boolean windowTrans) {
        // The cast requires an Activity context; this same attributes object is changed by both
        // show methods and reset in onDismiss.
        windowParams = ((Activity) context).getWindow().getAttributes();  //得到Window的属性
        mPopupWindow = new PopupWindow(context);    //创建对象

        if (drawableId != -1) {   //-1 表示不设置背景
            mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(MyApplication.getContext(), drawableId));  //设置背景图片
        }
        mPopupWindow.setWidth(width);  //设置PopupWindow宽度
        mPopupWindow.setHeight(height); //设置PopupWindow高度
        mPopupWindow.setContentView(contentView); //设置将要显示的View
        mPopupWindow.setFocusable(true);   //设置此参数获得焦点, 否则无法点击
        mPopupWindow.setTouchable(true);        //设置PopupWindow可触摸
        mPopupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸
        if (animation != 0)
            mPopupWindow.setAnimationStyle(animation);  //设置动画
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置完成后恢复
                windowParams.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(windowParams);
                // The listener is read only at dismiss time, so setOnDissmissListener works
                // whether it is called before or after makePopupWindow.
                if (mListener != null)
                    mListener.dissmiss();
            }
        });
        //设置透明的窗体属性
        this.windowTrans = windowTrans;
        // The context is stored so the show methods can reach the same Activity window.
        this.context = context;
        return mPopupWindow;
    }


    /**
     * The parameters are x, y, gravity, but they are passed on to PopupWindow as gravity, x, y.
     */
    public void showAtLocation(View anchorview, int x, int y, int gravity) {
        if (windowTrans) {
            windowParams.alpha = 0.5f;
            ((Activity) context).getWindow().setAttributes(windowParams);
        }
        mPopupWindow.showAtLocation(anchorview, gravity, x, y);
    }

    public void setOnDissmissListener(OnDissmissListener mListener) {
        this.mListener = mListener;
    }

    public interface OnDissmissListener {
        void dissmiss();
    }

    //消失
    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public void showAsDropDown(View anchorview, int xoff, int yoff, int gravity) {
        if (windowTrans) {
            windowParams.alpha = 0.5f;
            ((Activity) context).getWindow().setAttributes(windowParams);
        }
        // From API 24 on, the drop-down is placed by showAtLocation at the anchor's screen top
        // plus its height plus yoff: an anchor at y 300 with height 100 and yoff 10 gives y 410.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {  //7.0以上特殊处理
            int[] location = new int[2];
//            获取屏幕绝对坐标
            anchorview.getLocationOnScreen(location);
            // Only on API 25 is the height cut to the space below the anchor: a 1920 screen with
            // the numbers above gives 1920 - 300 - 100 - 10 = 1510. This overwrites the height set
            // in makePopupWindow for later shows.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                mPopupWindow.setHeight(ScreenUtils.getScreenHeight() - location[1] - anchorview.getHeight() - yoff);
            }
            mPopupWindow.showAtLocation(anchorview, gravity, xoff, location[1] + anchorview.getHeight() + yoff);  //显示在锚点View的下方
        } else {
            mPopupWindow.showAsDropDown(anchorview, xoff, yoff, gravity);
        }
    }
}
