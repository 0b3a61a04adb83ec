package com.st.zhongji.versionupate.base;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Downloads an update on its own thread (run) and reports start, progress, completion and errors
 * to the callback on the main thread.
 */
public abstract class DownloadWorker implements Runnable {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private File target;
    private DownloadCallback callback;

    public final DownloadWorker prepare(String url, File target, DownloadCallback callback) {
        this.url = url;
        this.target = target;
        this.callback = callback;
        return this;
    }

    @Override
    public final void run() {
        main.post(() -> callback.onDownloadStart());
        try {
            download(url, target);
        } catch (final Exception e) {
            main.post(() -> callback.onDownloadError(e));
        }
    }

    /**
     * 下载 url 到 target，完成时调用 sendDownloadComplete
     */
    protected abstract void download(String url, File target) throws Exception;

    protected final void sendDownloadProgress(final long current, final long total) {
        main.post(() -> callback.onDownloadProgress(current, total));
    }

    protected final void sendDownloadComplete(final File file) {
        main.post(() -> callback.onDownloadComplete(file));
    }
}
