/*
 * Fills the loading dialog's ViewHolder fields under ButterKnife's ViewBinder contract. bind finds
 * each required view in the source by resource id and casts it to the field's type, failing if
 * either view is absent. unbind nulls both fields so the holder no longer references the views.
 */
package com.st.zhongji.Rxutil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

/**
 * 反射类
 */
public class MyDialogProgress$ViewHolder$$ViewBinder<T extends MyDialogProgress.ViewHolder> implements ButterKnife.ViewBinder<T>{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source){

        target.dialogImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.dialogImage, "field 'dialogImage'"), R.id.dialogImage, "field 'dialogImage'");
        target.loadingText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.loadingText, "field 'loadingText'"), R.id.loadingText, "field 'loadingText'");
    }

    @Override
    public void unbind(T target){
        target.dialogImage = null;
        target.loadingText = null;
    }
}
