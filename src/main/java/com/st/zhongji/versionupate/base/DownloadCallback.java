package com.st.zhongji.versionupate.base;

import java.io.File;

/**
 * Reports download events; both callbacks built in VersionUtils ignore every event.
 */
public interface DownloadCallback {
    /**
     * 开始下载
     */
    void onDownloadStart();

    /**
     * 下载进度
     * @param current 已下载大小
     * @param total 总大小
     */
    void onDownloadProgress(long current, long total);

    /**
     * 下载完成
     */
    void onDownloadComplete(File apk);

    /**
     * 下载出错
     */
    void onDownloadError(Throwable t);
}
