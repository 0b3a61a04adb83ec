/*
 * Installs a downloaded file, given by its path, for an Update in a Context.
 */
package com.st.zhongji.versionupate.base;

import android.content.Context;

import com.st.zhongji.versionupate.model.Update;

/**
 * 安装新版本
 *
 */
public interface InstallStrategy {
    void install(Context context, String downloadFile, Update update);
}
