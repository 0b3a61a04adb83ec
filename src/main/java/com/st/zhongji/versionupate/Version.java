package com.st.zhongji.versionupate;

/**
 * One entry of the server's version list (agent/checkVersion, data.versionList).
 */
public class Version {

    private String downloadUrl;
    private int versionCode;
    private String versionName;
    private String updateLog;
    /**
     * 1: the update is forced.
     */
    private int forceStatus;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public int getForceStatus() {
        return forceStatus;
    }
}
