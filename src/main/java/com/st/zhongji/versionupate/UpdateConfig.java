/*
 * Holds in one static instance the check url, the parser for the server's answer, the strategy
 * that decides on dialogs and auto-install, and the two notifiers that build those dialogs. The
 * setters return the instance for chaining. The fields are package-private, so UpdateBuilder reads
 * them directly, and they stay null until set.
 */
package com.st.zhongji.versionupate;

import com.st.zhongji.versionupate.base.CheckNotifier;
import com.st.zhongji.versionupate.base.DownloadNotifier;
import com.st.zhongji.versionupate.base.UpdateParser;
import com.st.zhongji.versionupate.base.UpdateStrategy;

/**
 * The one configuration every check uses: where to ask, how to read the answer and how to show
 * it. VersionUtils.initUpdateVersion fills it.
 */
public class UpdateConfig {

    /**
     * Created eagerly with the class, so getConfig never returns null and every builder shares
     * this object.
     */
    private static final UpdateConfig CONFIG = new UpdateConfig();

    String url;
    UpdateParser updateParser;
    UpdateStrategy updateStrategy;
    CheckNotifier checkNotifier;
    DownloadNotifier downloadNotifier;

    public static UpdateConfig getConfig() {
        return CONFIG;
    }

    public UpdateConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public UpdateConfig setUpdateParser(UpdateParser updateParser) {
        this.updateParser = updateParser;
        return this;
    }

    public UpdateConfig setUpdateStrategy(UpdateStrategy updateStrategy) {
        this.updateStrategy = updateStrategy;
        return this;
    }

    public UpdateConfig setCheckNotifier(CheckNotifier checkNotifier) {
        this.checkNotifier = checkNotifier;
        return this;
    }

    public UpdateConfig setDownloadNotifier(DownloadNotifier downloadNotifier) {
        this.downloadNotifier = downloadNotifier;
        return this;
    }
}
