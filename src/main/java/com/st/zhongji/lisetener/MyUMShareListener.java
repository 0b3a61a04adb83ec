/*
 * Reports the outcome of an Umeng share to the user. A progress dialog is shown when sharing
 * starts and dismissed on success, error or cancel, and each of those three outcomes also shows a
 * bottom toast with a matching string resource.
 */
package com.st.zhongji.lisetener;

import android.content.Context;

import com.st.zhongji.R;
import com.tb.framelibrary.dialog.DialogProgress;
import com.tb.framelibrary.util.ToastUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MyUMShareListener implements UMShareListener {
    private Context context;
    private DialogProgress dialogProgress;

    public MyUMShareListener(Context context) {
        this.context = context;
        // One dialog per listener, so every share that goes through this instance shows and
        // dismisses the same dialog.
        dialogProgress=new DialogProgress(context);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        // Only QQ, WEIXIN and SINA show the dialog; for other platforms the result callbacks still
        // dismiss it and show their toast.
        switch (share_media){
            case QQ:
                dialogProgress.show();
                break;
            case WEIXIN:
                dialogProgress.show();
                break;
            case SINA:
                dialogProgress.show();
                break;
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if (dialogProgress!=null){
            dialogProgress.dismiss();
        }
        ToastUtils.showToastBottom(context.getResources().getString(R.string.shareSuccess));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (dialogProgress!=null){
            dialogProgress.dismiss();
        }
        ToastUtils.showToastBottom(context.getResources().getString(R.string.shareFault));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showToastBottom(context.getResources().getString(R.string.shareCancel));
        if (dialogProgress!=null){
            dialogProgress.dismiss();
        }
    }
}
