/*
 * Base for checks on an update file. attach stores the Update and File that subclasses read.
 * checkBeforeDownload accepts an existing file only if the subclass check also passes.
 */
package com.st.zhongji.versionupate.base;

import com.st.zhongji.versionupate.model.Update;

import java.io.File;

public abstract class FileChecker {
    protected Update update;
    protected File file;

    final void attach(Update update, File file) {
        this.update = update;
        this.file = file;
    }

    /**
     * A null or missing file gives false without calling the subclass, and any exception the
     * subclass throws is printed and counted as false.
     */
    final boolean checkBeforeDownload() {
        if (file == null || !file.exists()) {
            return false;
        }

        try {
            return onCheckBeforeDownload();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 下载之前，检查已存在的文件是否可用
     */
    protected abstract boolean onCheckBeforeDownload() throws Exception;

    /**
     * 安装之前，检查已下载的文件是否异常
     */
    protected abstract void onCheckBeforeInstall() throws Exception;
}
