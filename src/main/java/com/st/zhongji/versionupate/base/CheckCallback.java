package com.st.zhongji.versionupate.base;

import com.st.zhongji.versionupate.model.Update;

/**
 * Receives the outcome of a check; VersionUtils.check acts only on hasUpdate, noUpdate and
 * onCheckError.
 */
public interface CheckCallback {
    void onCheckStart();

    /**
     * 发现新版本
     *
     * @param update 版本信息
     */
    void hasUpdate(Update update);

    /**
     * 忽略该次版本
     *
     * @param update 版本信息
     */
    void onCheckIgnore(Update update);

    /**
     * 没有新版本
     */
    void noUpdate();

    /**
     * 取消检查
     */
    void onUserCancel();

    /**
     * 检测出错
     */
    void onCheckError(Throwable t);
}
