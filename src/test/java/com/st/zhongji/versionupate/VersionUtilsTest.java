/*
 * Checks the update prompt MineSettingUpdateAlertDialog and the download it starts, both when
 * Main2Activity checks on start and when the version entry in UserSettingActivity is clicked. The
 * dialog is found among Robolectric's shown dialogs by type. The downloaded file is compared byte
 * for byte with the APK the backend replacement serves.
 */
package com.st.zhongji.versionupate;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.me.UserSettingActivity;
import com.tb.framelibrary.base.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The version check: automatic when a main screen starts, and manual.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

    private static Dialog updateDialog() {
        // Scans every dialog shown so far and returns the first update dialog, or null if none
        // appeared.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MineSettingUpdateAlertDialog) {
                return dialog;
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }


    @Test
    public void forcedUpdateIsShownDownloadedAndInstalled() throws Exception {
        TestApp.login("distributor", "13900000001");
        // The backend's latest version is set before the main screen starts, so its automatic
        // check finds a newer version.
        TestApp.backend().setLatestVersion(2, "1.1.0", 1);
        // Storage permission lets the download write the APK; location is granted so the main
        // screen starts without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        TestApp.waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("1.1.0", text(dialog, R.id.tv_version));
        assertEquals("1. 修复已知问题\n2. 优化接单体验", text(dialog, R.id.mine_setting_dialog_version_dec));
        // The close button is hidden, so this update cannot be dismissed.
        assertEquals(View.GONE, dialog.findViewById(R.id.mine_setting_dialog_close).getVisibility());
        assertEquals("立即更新", text(dialog, R.id.mine_setting_dialog_update));

        dialog.findViewById(R.id.mine_setting_dialog_update).performClick();
        // The update button's text changes to 下载完成 once the file is written.
        TestApp.waitFor(() -> "下载完成".equals(text(dialog, R.id.mine_setting_dialog_update)));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is looked up in the external cache directory under the last path segment of the
        // install intent's URI.
        File apk = new File(activity.getExternalCacheDir(), install.getData().getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(Paths.get(BackendServer.class.getResource("/backend/app.apk").toURI())),
                Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void manualCheckSaysLatestAndReportsAFailedServer() {
        TestApp.login("business", "13800000001");
        UserSettingActivity activity = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        activity.findViewById(R.id.tv_version).performClick();
        TestApp.waitFor(() -> "当前已经是最新版本！".equals(TestApp.toast()));
        // When the app is already up to date, only a toast appears and no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        // Pointing the check at an image that is not version data makes it report that no new
        // version was found.
        UpdateConfig.getConfig().setUrl(Constant.baseUrl + "img/none.png");
        VersionUtils.check(true, activity);
        TestApp.waitFor(() -> "没有检测到新版本！".equals(TestApp.toast()));
    }
}
