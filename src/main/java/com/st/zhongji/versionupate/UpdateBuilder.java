/*
 * check() reports onCheckStart, fetches config.url on a new thread, parses the body with the
 * configured parser and posts the result to the main looper. There, onChecked compares the
 * result's versionCode with the installed one. A newer version goes to hasUpdate and is then
 * either offered in the CheckNotifier's dialog, whose buttons call back into download or
 * userCancel, or downloaded at once. download fans the worker's events out to the caller's
 * DownloadCallback and, when the strategy asks for it, to the download notifier, then opens the
 * installer if auto-install is on. UpdateConfig must be filled and a CheckCallback set before
 * check() runs.
 */
package com.st.zhongji.versionupate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.st.zhongji.versionupate.base.CheckCallback;
import com.st.zhongji.versionupate.base.DownloadCallback;
import com.st.zhongji.versionupate.base.InstallStrategy;
import com.st.zhongji.versionupate.base.UpdateChecker;
import com.st.zhongji.versionupate.model.Update;
import com.st.zhongji.versionupate.util.SafeDialogHandle;
import com.st.zhongji.versionupate.ysyimpl.OkhttpDownloadWorker;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One version check on a screen, with UpdateConfig's settings: asks the server off the main
 * thread, offers a newer version in the CheckNotifier's dialog, downloads it and opens the
 * installer. The callbacks hear of each step on the main thread.
 */
public class UpdateBuilder {

    /**
     * Shared by every builder, so all checks reuse one client and its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 打开系统安装界面
     */
    private static final InstallStrategy INSTALLER = (context, downloadFile, update) -> {
        File file = new File(downloadFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    };

    /**
     * This is the singleton itself, so settings changed after construction are still seen when
     * check() reads them.
     */
    private final UpdateConfig config = UpdateConfig.getConfig();
    /**
     * Brings worker-thread results back to the main thread, where the callbacks and the dialog
     * run.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private CheckCallback checkCallback;
    private DownloadCallback downloadCallback;

    /**
     * 服务器版本比已安装的版本新
     */
    private final UpdateChecker checker;

    private UpdateBuilder(final Activity activity) {
        this.activity = activity;
        // Newer means strictly greater: a server code of 12 against an installed 12 gives no
        // update. A NameNotFoundException from getPackageInfo reaches onChecked's catch and
        // becomes onCheckError.
        checker = update -> update.getVersionCode()
                > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    }

    public static UpdateBuilder create(Activity activity) {
        return new UpdateBuilder(activity);
    }

    public UpdateBuilder setCheckCallback(CheckCallback checkCallback) {
        this.checkCallback = checkCallback;
        return this;
    }

    public UpdateBuilder setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
        return this;
    }

    public void check() {
        // Runs on the caller's thread before the request starts, so checkCallback has to be set
        // before check() is called.
        checkCallback.onCheckStart();
        new Thread(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(config.url).get().build()).execute()) {
                // A non-2xx answer is turned into an exception, so it reaches onCheckError the
                // same way a network failure does.
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                // The parse runs on the worker thread, and a parser exception also goes to
                // onCheckError; try-with-resources closes the response either way.
                final Update update = config.updateParser.parse(response.body().string());
                main.post(() -> onChecked(update));
            } catch (final Exception e) {
                main.post(() -> checkCallback.onCheckError(e));
            }
        }).start();
    }

    private void onChecked(Update update) {
        try {
            // A null parse result counts as no update.
            if (update == null || !checker.check(update)) {
                checkCallback.noUpdate();
                return;
            }
        } catch (Exception e) {
            checkCallback.onCheckError(e);
            return;
        }
        checkCallback.hasUpdate(update);
        if (config.updateStrategy.isShowUpdateDialog(update)) {
            // attach must come before create, so the dialog's buttons reach this builder and this
            // update.
            config.checkNotifier.attach(this, update);
            SafeDialogHandle.safeShowDialog(config.checkNotifier.create(activity));
        } else {
            download(update);
        }
    }

    /**
     * 下载新版本，下载完成后按策略安装
     */
    public void download(final Update update) {
        // The caller's callback comes first, then the notifier's, and every event reaches them in
        // that order.
        final List<DownloadCallback> callbacks = new ArrayList<>();
        callbacks.add(downloadCallback);
        if (config.updateStrategy.isShowDownloadDialog()) {
            callbacks.add(config.downloadNotifier.create(update, activity));
        }
        // Uses the external cache when there is one and the internal cache otherwise. The name
        // carries the version code, for example update_12.apk, so a second download of the same
        // version writes to the same file.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        File apk = new File(dir, "update_" + update.getVersionCode() + ".apk");
        // The worker posts each event to the main thread, so this fan-out and the install run
        // there.
        new Thread(new OkhttpDownloadWorker().prepare(update.getUpdateUrl(), apk, new DownloadCallback() {
            @Override
            public void onDownloadStart() {
                for (DownloadCallback c : callbacks) c.onDownloadStart();
            }

            @Override
            public void onDownloadProgress(long current, long total) {
                for (DownloadCallback c : callbacks) c.onDownloadProgress(current, total);
            }

            @Override
            public void onDownloadComplete(File file) {
                for (DownloadCallback c : callbacks) c.onDownloadComplete(file);
                // Installs only after every callback has heard of the completed file.
                if (config.updateStrategy.isAutoInstall()) {
                    INSTALLER.install(activity, file.getAbsolutePath(), update);
                }
            }

            @Override
            public void onDownloadError(Throwable t) {
                for (DownloadCallback c : callbacks) c.onDownloadError(t);
            }
        })).start();
    }

    /**
     * 用户暂不更新
     */
    public void userCancel() {
        checkCallback.onUserCancel();
    }
}
