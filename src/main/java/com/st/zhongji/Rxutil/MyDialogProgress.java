/*
 * Specializes a library progress dialog to show an animated loading image and to turn common
 * request failures into user feedback. initDialog runs the base setup, binds a ViewHolder to
 * viewDialog and loads the gif into its image. requestError sends connection and unknown-host
 * failures to InternetActivity with flag "noInternet", sends timeouts there with "weakInternet",
 * and shows a toast for JSON parse errors. Each of those three branches dismisses the progress.
 * Any other error is only logged and leaves the dialog showing.
 */
package com.st.zhongji.Rxutil;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.JsonSyntaxException;
import com.st.zhongji.R;
import com.st.zhongji.base.InternetActivity;
import com.tb.framelibrary.dialog.DialogProgress;
import com.tb.framelibrary.util.GlideUtil;
import com.tb.framelibrary.util.ToastUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public class MyDialogProgress extends DialogProgress {

    public MyDialogProgress(Context context) {
        super(context);
    }
    private ViewHolder viewHolder;

    @Override
    protected void initDialog() {
        super.initDialog();
        // Relies on super.initDialog having created viewDialog first; binding before that call
        // would have no view to search.
        viewHolder = new ViewHolder(viewDialog);
        GlideUtil.LoadGif(getContext(), R.mipmap.load,viewHolder.dialogImage);
    }

    @Override
    public void requestError(Context context, DialogProgress progress, Throwable e) {

        Log.i("fly--------->","--------------->"+e.toString());
        if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            context.startActivity(new Intent(context,InternetActivity.class).putExtra("flag","noInternet"));
            progress.dismiss();
        } else if (e instanceof TimeoutException
                || e instanceof SocketTimeoutException) {
            context.startActivity(new Intent(context,InternetActivity.class).putExtra("flag","weakInternet"));
            progress.dismiss();
        } else if (e instanceof JsonSyntaxException) {
            Log.e("fly------->", "error : ------------>", e);
            ToastUtils.showToastBottom("数据解析异常");
            progress.dismiss();
        }
    }

    /**
     * The fields are package-visible so that the binder class in this package can assign them
     * directly.
     */
    class ViewHolder {
        ImageView dialogImage;
        TextView loadingText;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
