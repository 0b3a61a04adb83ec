/*
 * Makes a DownloadCallback that reports the download of one Update in an Activity.
 */
package com.st.zhongji.versionupate.base;

import android.app.Activity;

import com.st.zhongji.versionupate.model.Update;

public interface DownloadNotifier {
    /**
     * 创建下载回调
     */
    DownloadCallback create(Update update, Activity activity);
}
