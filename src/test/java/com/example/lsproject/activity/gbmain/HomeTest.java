/*
 * Tests for the home frame GBMainActivity itself: the portal web page, screen-off and unlock
 * reports, the demo account switch, the students' unread badge, the update flow and leaving with
 * the back key. Some tests change the shared OkGo client with an interceptor to delay a reply or
 * make it fail. Others lower the installed version in the shadow package manager so the update
 * check finds a newer version. The screen-time test needs a fresh broadcast manager, and setUp
 * provides one.
 */
package com.example.lsproject.activity.gbmain;

import static com.example.lsproject.activity.gbmain.MeTabTest.sent;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.locks.LockSupport;

/** The jobs of the home frame itself: portal page, screen-off and unlock times, demo account switch, students' badge, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Clears the recorded requests and replaces the static LocalBroadcastManager, so receivers
        // left registered by earlier tests' screens cannot answer these broadcasts too.
        Backend.server().requests.clear();
        MeTabTest.freshBroadcasts();
    }

    @Test
    public void screenOffAndUnlockAreReported() {
        AppDriver app = login("teacher");
        // Clears the requests made by login, so a count of 1 below comes only from the broadcast.
        Backend.server().requests.clear();
        // A screen-off broadcast must send exactly one endLoginTime.do, and the unlock broadcast
        // (ACTION_USER_PRESENT) one startLoginTime.do carrying the token.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.settle();
        assertEquals(1, Backend.count("/endLoginTime.do"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        app.settle();
        assertEquals(1, Backend.count("/startLoginTime.do"));
        sent("/startLoginTime.do", "token=token-teacher");
    }

    @Test
    public void demoAccountSwitchesToTheAdministrator() {
        // Logs in through the login form with the demo account's id number and password "1", then
        // opens the account dialog from the toolbar on tab 1.
        AppDriver app = open(LoginActivity.class).type("et_username", "110101199001010011").type("et_password", "1").click("btn_login")
                .tab("tab_layout_jszzxx", 1).click("iv_toolsbar_right");
        ListView accounts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing the first account logs in again as the administrator: the admin token is
        // stored, login.do is sent with that username, and the menu is reloaded with the new
        // token.
        accounts.performItemClick(accounts.getChildAt(0), 0, 0);
        app.settle();
        assertEquals("token-admin", MeTabTest.sp("token"));
        sent("/login.do", "username=13800000000");
        sent("/appMenuListByUser.do", "token=token-admin");
        assertTrue(app.screen(), app.screen().contains("大数据分析"));
    }

    @Test
    public void studentsSeeTheUnreadCountOnSharedResourcesWhenItAnswersAfterTheMenu() {
        // the count answers a second after the menu
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(c -> {
            if (c.request().url().encodedPath().endsWith("/getFxMaterialCount.do")) LockSupport.parkNanos(1_000_000_000L);
            return c.proceed(c.request());
        }).build());
        AppDriver app = login("student").tab("tab_layout_jszzxx", 1);
        assertTrue(app.screen(), app.screen().contains("1 | 优质资源") || app.screen().contains("优质资源 | 1"));
    }

    @Test
    public void grantingTheInstallPermissionInstallsTheDownloadedUpdate() {
        android.app.Application a = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName());
        // Lowers the installed version to 0.9 / 0 so the version returned by the Backend counts as
        // newer and the update dialog appears.
        installed.versionName = "0.9";
        installed.versionCode = 0;
        AppDriver app = open(GBMainActivity.class).allow();
        assertEquals("有新版本需要更新", app.lastToast());
        // Confirming the update and granting the install permission installs the downloaded file,
        // and the stub package fails the app's check.
        app.click("versionchecklib_version_dialog_commit").allow();
        assertEquals("安装包校验失败，请重新下载", app.lastToast());
        // Only one version request is sent for the whole flow.
        assertEquals(1, Backend.count("/getVersionInfo.do"));
    }

    @Test
    public void failedUpdateDownloadClosesTheProgressDialog() {
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(c -> {
            // Any request for the APK fails with an IOException, as if the device were offline.
            if (c.request().url().encodedPath().endsWith("/lasa.apk")) throw new java.io.IOException("offline");
            return c.proceed(c.request());
        }).build());
        android.app.Application a = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName());
        installed.versionName = "0.9";
        installed.versionCode = 0;
        AppDriver app = open(GBMainActivity.class).allow().click("versionchecklib_version_dialog_commit");
        assertEquals("下载失败，请重试", app.lastToast());
        // After the failed download the progress dialog must be closed, not just covered by the
        // toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void portalIsReloadedWhenTheHomeTabIsShownAfterLeavingIt() {
        AppDriver app = open(GBMainActivity.class);
        WebView portal = (WebView) app.view("wv_loading");
        // The portal page that the home tab loads on open.
        String home = "https://www.school-portal.example/m/index.jsp";
        assertEquals(home, shadowOf(portal).getLastLoadedUrl());
        portal.loadUrl("https://news.example/item/1");
        // Leaving the home tab and coming back must load the portal page again, replacing the page
        // the WebView had moved to.
        app.tab("tab_layout_jszzxx", 1).tab("tab_layout_jszzxx", 0);
        assertEquals(home, shadowOf(portal).getLastLoadedUrl());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        Activity home = login("teacher").activity();
        // The first back press only shows the toast; the second one finishes the screen.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再次点击退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
