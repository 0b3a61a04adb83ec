/*
 * Tells whether to show the update dialog (decided for each Update) and the download dialog, and
 * whether to install automatically.
 */
package com.st.zhongji.versionupate.base;

import com.st.zhongji.versionupate.model.Update;

/**
 * 更新时，检查Update返回对象的字段
 *
 */
public interface UpdateStrategy {
    boolean isShowDownloadDialog();

    boolean isShowUpdateDialog(Update update);

    boolean isAutoInstall();
}
