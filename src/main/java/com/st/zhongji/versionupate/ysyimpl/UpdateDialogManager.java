/*
 * Provides the update flow's UI: a check notifier that builds the update prompt and a download
 * notifier whose callback shows progress both in a system notification and in that same prompt.
 * The prompt lives in one static field, so download callbacks reach whichever dialog create built
 * last. Confirming the prompt asks for storage write permission and only then requests the
 * download.
 */
package com.st.zhongji.versionupate.ysyimpl;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.view.View;

import com.st.zhongji.versionupate.MineSettingUpdateAlertDialog;
import com.st.zhongji.versionupate.base.CheckNotifier;
import com.st.zhongji.versionupate.base.DownloadCallback;
import com.st.zhongji.versionupate.base.DownloadNotifier;
import com.st.zhongji.versionupate.model.Update;
import com.st.zhongji.versionupate.util.SafeDialogHandle;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.UnknownHostException;
import java.util.UUID;

public class UpdateDialogManager {
    /**
     * Shared between the check notifier that sets it and the download callback that updates it,
     * and cleared on dismiss so it stops holding the activity.
     */
    private static MineSettingUpdateAlertDialog dialog;
    public static class DialogCheckNotifier extends CheckNotifier {
        @Override
        public Dialog create(final Activity activity) {
            // A missing or finishing activity can't host a window, so null is returned instead of
            // a dialog.
            if (activity == null || activity.isFinishing()) {
                Log.e("CheckNotifier--->", "Activity was recycled or finished,dialog shown failed!");
                return null;
            }
            // Only one prompt exists at a time: a visible earlier one is dismissed before its
            // replacement is built.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new MineSettingUpdateAlertDialog(activity);
            dialog.setOwnerActivity(activity);
            String desc = update.getUpdateContent();
            dialog.setVersionName(update.getVersionName()).setDesc(desc);
            dialog.setFocus(update.isForced());
            dialog.setSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download starts only after write access to external storage is granted;
                    // a denial sends nothing and leaves the dialog open.
                    new RxPermissions(activity)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (aBoolean) {
                                        sendDownloadRequest();//发送开始下载的请求指令
                                    }
                                }
                            });
                }
            });
            dialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendUserCancel();//发送用户暂不下载的指令
                    SafeDialogHandle.safeDismissDialog(dialog);
                }
            });
            dialog.setOnDismissListener(di -> {
                // The identity check keeps the dismissal of a replaced older dialog from clearing
                // the newer one stored in the field.
                if (dialog == di) {
                    dialog = null;  //关闭后不再持有activity
                }
            });
            return dialog;
        }
    }

    public static class DialogDownloadNotifier implements DownloadNotifier {

        @Override
        public DownloadCallback create(Update update, Activity activity) {
            return new NotificationCB(activity);
        }
    }

    /**
     * Download callback that mirrors progress in a notification and forwards each event to the
     * static dialog through onEventBus.
     */
    private static class NotificationCB implements DownloadCallback {

        NotificationManager manager;
        NotificationCompat.Builder builder;
        int id;
        int preProgress;

        NotificationCB(final Activity activity) {
            this.manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            this.builder = new NotificationCompat.Builder(activity);
            this.builder
                    .setProgress(100, 0, false)
                    .setSmallIcon(activity.getApplicationInfo().icon)
                    .setAutoCancel(false)
                    .setContentText("下载中...")
                    .setContentTitle("示例应用")
                    .build();
            // A random id keeps this download's notification apart from others, and the same id is
            // used later to update and cancel it.
            this.id = Math.abs(UUID.randomUUID().hashCode());
        }

        @Override
        public void onDownloadStart() {
            this.manager.notify(this.id, this.builder.build());
            // The dialog gets code 1 on start, 2 with the percentage on progress, 0 on completion,
            // and -1 on error.
            dialog.onEventBus(1,0);
        }

        @Override
        public void onDownloadComplete(File file) {
            this.manager.cancel(id);
            dialog.onEventBus(0,0);
        }

        @Override
        public void onDownloadProgress(long current, long total) {
            if (total <= 0) {
                return; //长度未知
            }
            // For example, 3,000,000 of 12,000,000 bytes gives 0.25 * 100 = 25; float math keeps
            // integer division from truncating the ratio to 0.
            int newProgress = (int) (current * 1f / total * 100);
            // The notification is posted again only when the whole percentage rises, but the
            // dialog still gets every call.
            if (this.preProgress < newProgress) {
                this.preProgress = newProgress;
                this.builder.setProgress(100, newProgress, false);
                this.manager.notify(this.id, this.builder.build());
            }
            dialog.onEventBus(2,newProgress);
        }

        @Override
        public void onDownloadError(Throwable throwable) {
            this.manager.cancel(this.id);
            dialog.onEventBus(-1,0);
            if (throwable instanceof UnknownHostException) {


            } else {

            }
        }
    }
}
