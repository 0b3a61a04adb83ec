/*
 * Update strategy that answers yes to every question: always show the update dialog, always show
 * the download dialog, and always auto-install.
 */
package com.st.zhongji.versionupate.ysyimpl;

import com.st.zhongji.versionupate.base.UpdateStrategy;
import com.st.zhongji.versionupate.model.Update;

/**
 * 手动检查更新与自动检查更新同样展示弹窗
 *
 */
public class AllDialogShowStrategy implements UpdateStrategy {


    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
       return true;
    }
}
