/*
 * Shows a version update prompt on a FlycoDialog BaseDialog, filled from the version name,
 * description, listeners and forced flag stored by the setters. setUiBeforShow reads those fields
 * once when it builds the UI, so they must be set beforehand. onEventBus then drives the progress
 * button and close view through the download states. In forced mode the close view stays hidden
 * and the back key is swallowed, so the dialog cannot be left.
 */
package com.st.zhongji.versionupate;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.dialog.widget.base.BaseDialog;
import com.st.zhongji.R;
import com.st.zhongji.versionupate.view.AnimDownloadProgressButton;

/**
 * 版本更新dialog
 */
public class MineSettingUpdateAlertDialog extends BaseDialog<MineSettingUpdateAlertDialog> {
    private View.OnClickListener sureListener;
    private String versionName;
    private AnimDownloadProgressButton mProgressButton;
    private View mView;
    private View closeView;
    private String desc;
    private boolean isFocus;//是否强制更新
    private View.OnClickListener cancelListener;

    public MineSettingUpdateAlertDialog(Context context) {
        super(context);
        // Sizes the dialog to three quarters of the screen width, with a bounce entry animation.
        widthScale(0.75f);
        showAnim(new BounceEnter());
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    @Override
    public View onCreateView() {
        // Kept in a field because setUiBeforShow finds all child views through this root.
        mView = View.inflate(mContext, R.layout.dialog_version_update, null);
    return mView;
    }
    @Override
    public void setUiBeforShow() {
        // Outside touches and cancel both do nothing, so the close view's listener is the only way
        // out that this class offers.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView versionname = mView.findViewById(R.id.tv_version);
        TextView desc = mView.findViewById(R.id.mine_setting_dialog_version_dec);
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeView = mView.findViewById(R.id.mine_setting_dialog_close);
        mProgressButton = this.mView.findViewById(R.id.mine_setting_dialog_update);
        // The listener is read at this moment, so calling setSureListener after the UI is built
        // does not attach it to the button.
        mProgressButton.setOnClickListener(sureListener);
        mProgressButton.setCurrentText("立即更新");
        // The range 0 to 100 matches the percentage passed as progress to onEventBus in state 2.
        mProgressButton.setMaxProgress(100);
        mProgressButton.setMinProgress(0);
        desc.setText(this.desc);
        versionname.setText(versionName);
        // As with the sure listener, cancelListener must be set before this runs.
        closeView.setOnClickListener(cancelListener);
        if (isFocus) {
            closeView.setVisibility(View.GONE);
        }
        desc.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    public MineSettingUpdateAlertDialog setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }
    public MineSettingUpdateAlertDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }
    @Override
    public void show() {
        super.show();
    }
    public void setSureListener(View.OnClickListener sureListener) {
        this.sureListener = sureListener;
    }
    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    public void setFocus(boolean isFocus) {
        this.isFocus = isFocus;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only in forced mode is the back key consumed; otherwise it goes to the base dialog.
        if (isFocus) {//强制更新屏蔽返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Expects setUiBeforShow to have run, since closeView and mProgressButton are assigned there.
     * States are 1 start, 2 progress, 0 done and -1 failure; any other value changes nothing.
     */
    public void onEventBus(int state, int progress) {
        if (state == 1) {
            //开始下载
            closeView.setVisibility(View.GONE);
            // The close view is hidden while downloading even when the update is not forced, so a
            // running download cannot be dismissed.
            mProgressButton.setState(AnimDownloadProgressButton.DOWNLOADING);
        } else if (state == 2) {
            //下载进度中
            mProgressButton.setProgressText("下载中", progress);
        } else if (state == 0) {
            //下载完成
            closeView.setVisibility(isFocus ? View.GONE : View.VISIBLE);
            // After completion or failure the close view comes back only if the update is not
            // forced.
            mProgressButton.setState(AnimDownloadProgressButton.NORMAL);
            mProgressButton.setCurrentText("下载完成");
        } else if (state == -1) {
            //失败
            closeView.setVisibility(isFocus ? View.GONE : View.VISIBLE);
            mProgressButton.setState(AnimDownloadProgressButton.NORMAL);
            mProgressButton.setCurrentText("重试");
        }
    }
}
