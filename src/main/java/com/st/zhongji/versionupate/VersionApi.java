/*
 * Holds a status, message and list of Version entries.
 */
package com.st.zhongji.versionupate;

import java.util.List;

public class VersionApi {

    private int status;
    private String message;

    public List<Version> data;
}
