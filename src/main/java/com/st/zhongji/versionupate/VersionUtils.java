/*
 * Sets up the shared UpdateConfig with the check URL, a response parser, a strategy that shows all
 * dialogs, and dialog notifiers. It also starts update checks for an Activity through
 * UpdateBuilder. initUpdateVersion fills the config, and the check overloads then run a check with
 * their callbacks. The parser turns the server JSON into an Update taken from the last entry of
 * the version list. The first check overload records a found update in the static hasUpdate flag.
 */
package com.st.zhongji.versionupate;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.st.zhongji.versionupate.base.CheckCallback;
import com.st.zhongji.versionupate.base.DownloadCallback;
import com.st.zhongji.versionupate.base.UpdateParser;
import com.st.zhongji.versionupate.model.Update;
import com.st.zhongji.versionupate.util.GsonUtil;
import com.st.zhongji.versionupate.ysyimpl.AllDialogShowStrategy;
import com.st.zhongji.versionupate.ysyimpl.UpdateDialogManager;
import com.tb.framelibrary.base.Constant;
import com.tb.framelibrary.util.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * APP版本更新
 */

public class VersionUtils {

    /**
     * Built once from Constant.baseUrl when the class is loaded.
     */
    private static final String CHECK_URL = Constant.baseUrl + "agent/checkVersion";

    /**
     * Set to true by the isManual check's hasUpdate callback; nothing in this class sets it back
     * to false.
     */
    public static boolean hasUpdate = false;

    public static void initUpdateVersion() {

        UpdateConfig.getConfig()
                .setUrl(CHECK_URL)
                .setUpdateParser(new UpdateParser() {
                    @Override
                    public Update parse(String httpResponse) throws Exception {
                        // A null or empty response yields no Update.
                        if (TextUtils.isEmpty(httpResponse)) {
                            return null;
                        }
                        JSONObject object = new JSONObject(httpResponse);

                        // optInt gives 0 when status is missing, so a missing status counts as
                        // failure just like any value other than 1.
                        int apiCode = object.optInt("status");
                        if (apiCode != 1) {
                            return null;
                        }

                        // Unlike the opt calls, getJSONObject throws when data is missing or not
                        // an object, and parse passes the exception on to its caller.
                        JSONObject json = object.getJSONObject("data");

                        String s = json.optString("versionList");
                        // If GsonUtil gives null or an empty list for the versionList text, the
                        // parser returns no Update.
                        List<Version> datas = GsonUtil.jsonToBeanList(s, Version.class);
                        if (datas == null || datas.isEmpty()) {
                            return null;
                        }

                        // 取列表中最后一个版本
                        Version version = datas.get(datas.size() - 1);
                        // Copies the chosen Version into an Update. A forceStatus of 1 makes it
                        // forced and any other value, for example 0, does not. ignore is always
                        // false.
                        Update update = new Update();
                        update.setUpdateUrl(version.getDownloadUrl());
                        update.setVersionCode(version.getVersionCode());
                        update.setVersionName(version.getVersionName());
                        update.setUpdateContent(version.getUpdateLog());
                        update.setForced(version.getForceStatus() == 1);
                        update.setIgnore(false);
                        return update;
                    }
                })
                .setUpdateStrategy(new AllDialogShowStrategy())
                .setCheckNotifier(new UpdateDialogManager.DialogCheckNotifier())
                .setDownloadNotifier(new UpdateDialogManager.DialogDownloadNotifier());
    }

    /**
     * isManual controls feedback: a user-started check shows a toast when there is no update or
     * the check fails, and an automatic check stays silent. The download callback does nothing;
     * download feedback comes from the notifiers set in initUpdateVersion.
     */
    public static void check(final boolean isManual, Activity activity) {
        CheckCallback checkCallback = new CheckCallback() {
            @Override
            public void hasUpdate(Update update) {
                hasUpdate = true;
            }

            @Override
            public void noUpdate() {
                if (isManual) {
                    ToastUtils.showToastBottom("当前已经是最新版本！");
                }
            }

            @Override
            public void onCheckError(Throwable t) {
                // The stack trace is printed in both modes; only the toast depends on isManual.
                t.printStackTrace();
                if (isManual) {
                    ToastUtils.showToastBottom("没有检测到新版本！");
                }
            }

            @Override
            public void onUserCancel() {
            }

            @Override
            public void onCheckIgnore(Update update) {
            }

            @Override
            public void onCheckStart() {
            }
        };

        DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadComplete(File file) {
            }

            @Override
            public void onDownloadError(Throwable t) {
            }

            @Override
            public void onDownloadProgress(long current, long total) {
            }
        };

        UpdateBuilder.create(activity)
                .setCheckCallback(checkCallback)
                .setDownloadCallback(downloadCallback)
                .check();
    }

    /**
     * Same as the other overload, except that the caller's CheckCallback takes every check result,
     * so hasUpdate is not changed here.
     */
    public static void check(CheckCallback checkCallback, Activity activity) {

        DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onDownloadStart() {
            }

            @Override
            public void onDownloadComplete(File file) {
            }

            @Override
            public void onDownloadError(Throwable t) {
            }

            @Override
            public void onDownloadProgress(long current, long total) {
            }
        };

        UpdateBuilder.create(activity)
                .setCheckCallback(checkCallback)
                .setDownloadCallback(downloadCallback)
                .check();
    }

    /**
     * Reads this app's versionCode from PackageManager and returns 0 if the package name cannot be
     * found.
     */
    private static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
        return versionCode;
    }

    /**
     * 判断字符串是否是数字
     */
    private static boolean isNumeric(String str) {
        // Null and empty text are rejected first, because the pattern [0-9]* would also match an
        // empty string.
        if (str == null || "".equals(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        // matches() needs the whole string to be digits, so "123" gives true and "12a" false; a
        // sign or decimal point also gives false.
        return pattern.matcher(str).matches();
    }

}
