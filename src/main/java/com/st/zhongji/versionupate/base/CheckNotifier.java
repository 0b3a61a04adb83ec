package com.st.zhongji.versionupate.base;

import android.app.Activity;
import android.app.Dialog;

import com.st.zhongji.versionupate.UpdateBuilder;
import com.st.zhongji.versionupate.model.Update;

/**
 * Builds the dialog that offers a found update; its buttons send the user's answer back to the
 * check that found it.
 */
public abstract class CheckNotifier {
    protected UpdateBuilder builder;
    protected Update update;

    public final void attach(UpdateBuilder builder, Update update) {
        this.builder = builder;
        this.update = update;
    }

    /**
     * 创建更新弹窗，null 表示不显示
     */
    public abstract Dialog create(Activity activity);

    /**
     * 用户同意下载
     */
    public final void sendDownloadRequest() {
        builder.download(update);
    }

    /**
     * 用户暂不更新
     */
    protected final void sendUserCancel() {
        builder.userCancel();
    }
}
