/*
 * Drives the app from launch through the guide, login, the main screen's menu and profile tabs and
 * logout, asserting the activity on top, the text on screen, toasts, the stored token and the
 * requests the backend recorded. The request log is cleared before each test, so counts and
 * recorded requests only reflect that test. Logins go through AppDriver.login with account names
 * whose menus and tokens differ, and the token is read straight from SPTools preferences.
 */
package com.example.lsproject.activity.main;

import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.activity.gbmain.GBMainActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start of the app, through the real screens and the stand-in backend (stubs/server/data). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Resource name of the main screen's tab layout; in these tests index 1 holds the menu tiles
     * and index 2 the profile.
     */
    private static final String TABS = "tab_layout_jszzxx";

    /**
     * Reads the stored token with an empty default, so an empty result means no session was saved
     * or it was cleared.
     */
    private static String token() {
        return (String) SPTools.INSTANCE.get(RuntimeEnvironment.getApplication(), "token", "");
    }

    /**
     * Without this, checks such as zero calls to /login.do would also count requests from earlier
     * tests.
     */
    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    @Test
    public void launcherAsksForPermissionsThenShowsTheGuideThenHome() {
        AppDriver app = AppDriver.launch();
        assertEquals(WelJComeActivity.class, app.activity().getClass());
        // Granting the permissions the launch screen asked for moves it on to the guide.
        app.allow();
        assertEquals(GuidePageActivity.class, app.activity().getClass());
        assertTrue(app.screen().contains("跳过"));
        // The skip button on the guide leads to the main screen with its three tabs.
        app.click("bt_tg");
        assertEquals(GBMainActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("首页 | 应用 | 我"));
    }

    @Test
    public void launcherGoesOnToTheGuideWhenThePermissionsAreDenied() {
        AppDriver app = AppDriver.launch();
        // Takes the last permission request so the denial answers with the same request code and
        // permission list; the array holds one PERMISSION_DENIED per requested permission.
        ShadowActivity.PermissionsRequest asked = shadowOf(app.activity()).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Feeds the denial straight into the activity's callback, then settle runs the resulting
        // navigation before the top activity is read.
        app.activity().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals(GuidePageActivity.class, app.settle().activity().getClass());
    }

    @Test
    public void profileTabWithoutTokenLeadsToLogin() {
        // With no login the token is empty, and opening the profile tab must lead to the login
        // screen.
        AppDriver app = open(GBMainActivity.class).tab(TABS, 2);
        assertEquals(LoginActivity.class, app.activity().getClass());
    }

    @Test
    public void loginRefusesEmptyFieldsWithoutAsking() {
        // Username is checked before password, and neither check reaches the server, so the
        // /login.do count stays zero.
        AppDriver app = open(LoginActivity.class).click("btn_login");
        assertEquals("用户名不能为空", app.lastToast());
        app.type("et_username", "teacher").click("btn_login");
        assertEquals("密码不能为空", app.lastToast());
        assertEquals(0, Backend.count("/login.do"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        AppDriver app = open(LoginActivity.class).type("et_username", "teacher").type("et_password", "bad").click("btn_login");
        // The toast shows the message the backend returned, and a refused login leaves the token
        // empty.
        assertEquals("用户名或密码错误", app.lastToast());
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("", token());
    }

    @Test
    public void eachAccountLogsInToItsOwnMenu() {
        // Each pair is an account and a menu title that account's menu must show; the token is
        // expected to be "token-" followed by the account name, for example "token-admin".
        String[][] accounts = {{"admin", "大数据分析"}, {"teacher", "培训计划"}, {"student", "在线选课"}};
        for (String[] account : accounts) {
            AppDriver app = login(account[0]);
            assertEquals(GBMainActivity.class, app.activity().getClass());
            assertEquals("token-" + account[0], token());
            assertTrue(account[0], app.tab(TABS, 1).screen().contains(account[1]));
        }
    }

    @Test
    public void everyMenuTileOpensItsScreen() {
        for (String user : new String[] {"admin", "teacher", "student"}) {
            AppDriver app = login(user).tab(TABS, 1);
            List<GridView> grids = new ArrayList<>();
            grids(app.activity().getWindow().getDecorView(), grids);
            assertTrue(user, !grids.isEmpty());
            for (GridView grid : grids) {
                for (int i = 0; i < grid.getCount(); i++) {
                    // started is counted before the click so the test can tell this tile started a
                    // new activity.
                    int before = app.started.size();
                    // Builds tile i's view from the adapter and clicks it; the grid is never
                    // scrolled, so every tile is reached.
                    grid.getAdapter().getView(i, null, grid).performClick();
                    app.settle();
                    assertTrue(user + " tile " + i, app.started.size() > before);
                    // After the assertion, back is pressed until the main screen is on top again,
                    // so the next tile starts from the menu.
                    assertNotEquals(user + " tile " + i, GBMainActivity.class, app.activity().getClass());
                    while (app.activity().getClass() != GBMainActivity.class) app.back();
                }
            }
        }
    }

    /**
     * Walks the view tree depth-first and collects each GridView whose id is gv_list, so a menu
     * split over several grids is covered; grids with other ids are skipped.
     */
    private static void grids(View v, List<GridView> found) {
        if (v instanceof GridView && v.getId() == com.example.lsproject.R.id.gv_list) found.add((GridView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) grids(((ViewGroup) v).getChildAt(i), found);
        }
    }

    @Test
    public void profileTabShowsTheUserAndOpensEachEntry() {
        AppDriver app = login("teacher").tab(TABS, 2);
        assertTrue(app.screen(), app.screen().contains("张老师"));
        // Each id is an entry on the profile tab; a click must leave the main screen, and the loop
        // returns to it before the next entry.
        for (String entry : new String[] {"ll_wdkb", "ll_wdzs", "ll_tzgg", "ll_wdsc", "ll_wdxx", "ll_wdyyxssz", "ll_changpw", "ll_changphone", "ll_email"}) {
            app.click(entry);
            assertNotEquals(entry, GBMainActivity.class, app.activity().getClass());
            while (app.activity().getClass() != GBMainActivity.class) app.back();
        }
    }

    @Test
    public void logoutReturnsToLoginAndClearsTheSession() {
        // dialog("positive") confirms the logout prompt.
        AppDriver app = login("student").tab(TABS, 2).click("tv_logout").dialog("positive");
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("", token());
        // The logout request must reach a path ending in /loginOut.do, and its recorded file must
        // not be null.
        assertTrue(Backend.server().requests.stream().anyMatch(r -> r.path().endsWith("/loginOut.do") && r.file() != null));
    }
}
