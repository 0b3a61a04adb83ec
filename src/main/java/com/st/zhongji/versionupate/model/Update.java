/*
 * A plain holder filled by the update parser and read by UpdateBuilder and the check notifier. The
 * download worker fetches updateUrl, and versionCode decides whether the update is newer.
 * versionName, updateContent and forced carry what the parser read from the server's answer.
 */
package com.st.zhongji.versionupate.model;

/**
 * The update that a check found: where to download it, its version and what it brings.
 */
public class Update {

    private String updateUrl;
    private int versionCode;
    private String versionName;
    private String updateContent;
    private boolean forced;
    private boolean ignore;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    /**
     * UpdateBuilder compares this with the installed versionCode and also puts it in the
     * downloaded apk's file name.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public boolean isForced() {
        return forced;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }
}
