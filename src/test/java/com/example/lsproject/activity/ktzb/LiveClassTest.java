/*
 * Tests the live-class list for student, teacher and admin logins, the unit picker admins use to
 * narrow it, the playback and fixed webcast pages, the live room, and the session ending when the
 * stored token no longer matches. Joining shows a dialog whose text carries the class number and
 * the user's name, read back through screen(). Paging is checked with loadMore, whose result tells
 * whether another page was fetched. The request log is emptied before each test.
 */
package com.example.lsproject.activity.ktzb;

import static com.example.lsproject.testing.ListSteps.loadMore;
import static com.example.lsproject.testing.ListSteps.refresh;
import static com.example.lsproject.testing.ListSteps.row;
import static com.example.lsproject.testing.ListSteps.rows;
import static com.example.lsproject.testing.ListSteps.sent;
import static com.example.lsproject.testing.ListSteps.tap;
import static com.example.lsproject.testing.ListSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.gbmain.GBMainActivity;
import com.example.lsproject.activity.lszbhd.RTGKZBActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 直播课堂 (search, unit filter, joining through the Gensee stand-in) and 拉萨直播互动, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    @Test
    public void studentSearchesByNameAndPagesOn() {
        AppDriver app = tile("student", "直播课堂");
        assertTrue(app.screen(), app.screen().contains("语文公开课 | 2024-09-02 09:00"));
        // The opening list is shorter than a page, so no further page is asked for.
        assertFalse("a short page is the last", loadMore(app));
        // The spaces around the search text are dropped before it is URL-encoded and sent, as the
        // sent check shows.
        app.type("contentEdit", " 直播 ").click("bt_search");
        sent("/zbktList.do", "name", "%E7%9B%B4%E6%92%AD");
        assertEquals(20, rows(app, "swipe_target"));
        // The search returns a full page of 20, so loading more asks for page 2 and adds one row.
        assertTrue("a full page after a short one pages on", loadMore(app));
        sent("/zbktList.do", "currentPage", "2");
        assertEquals(21, rows(app, "swipe_target"));
        // A search with no results shows the no-data panel and empties the list.
        app.type("contentEdit", "none").click("bt_search");
        assertEquals(View.VISIBLE, app.view("ll_no_data").getVisibility());
        assertEquals(0, rows(app, "swipe_target"));
    }

    @Test
    public void studentJoinsAClassAsViewer() {
        AppDriver app = tile("student", "直播课堂");
        // For a student, row 0 has no host button; the watch button on row 1 opens the join dialog
        // with class 10002 and the student's name.
        assertEquals(View.GONE, row(app, "swipe_target", 0).findViewById(R.id.tv_jrzb).getVisibility());
        tap(app, "swipe_target", 1, "tv_gkzb");
        assertTrue(app.screen(), app.screen().contains("dialog: | 10002 | 李同学"));
    }

    @Test
    public void teacherWatchesOrHostsTheUnitsClasses() {
        AppDriver app = tile("teacher", "直播课堂");
        // A teacher's list comes from zbktJSGLYList, filtered by the unit code bm.
        sent("/zbktJSGLYList.do", "bm", "100100001");
        assertFalse("no unit filter for a teacher", app.screen().contains("分类"));
        assertEquals(View.VISIBLE, row(app, "swipe_target", 0).findViewById(R.id.tv_jrzb).getVisibility());
        assertEquals("type 0 cannot be hosted", View.GONE, row(app, "swipe_target", 1).findViewById(R.id.tv_jrzb).getVisibility());
        tap(app, "swipe_target", 0, "tv_jrzb");
        assertTrue(app.screen(), app.screen().contains("dialog: | 10001 | 张老师"));
        // The first dialog is dismissed before row 1 is tapped.
        app.dialog("positive");
        tap(app, "swipe_target", 1, "tv_gkzb");
        assertTrue(app.screen(), app.screen().contains("dialog: | 10002 | 张老师"));
    }

    @Test
    public void adminFiltersByAUnitAndForgetsTheOldSearch() {
        // The admin searches by text first; once a unit is picked, the list is requested with an
        // empty name, so that text is dropped.
        AppDriver app = tile("admin", "直播课堂").type("contentEdit", "语文").click("bt_search");
        app.click("tv_toolsbar_right");
        assertEquals(FLSearchjActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("区教育局 | 第一小学 | 城关学区"));
        // rl_xj on a row opens the units under it, requested by that row's code; tv_title on a row
        // picks the unit and opens the filtered list.
        tap(app, "swipe_target", 1, "rl_xj");
        sent("/jiGouList.do", "bm", "100100002");
        assertTrue(app.screen(), app.screen().contains("城关学区 | 第二小学"));
        tap(app, "swipe_target", 0, "tv_title");
        assertEquals(FSTSearchjActivity.class, app.activity().getClass());
        sent("/zbktJSGLYList.do", "name", "", "bm", "100100002001");
        assertTrue(app.screen(), app.screen().contains("第二小学英语课"));
        refresh(app); // keeps the unit, not the old text
        sent("/zbktJSGLYList.do", "name", "", "bm", "100100002001");
    }

    @Test
    public void unitListSearchesByNameAndPicksAnyRowThatIsNotLevelTwo() {
        // The unit search sends the typed name with the root unit 100100; here rl_xj on the first
        // result opens the filtered list at once, with that row's code.
        AppDriver app = tile("admin", "直播课堂").click("tv_toolsbar_right").type("contentEdit", "第一").click("bt_search");
        sent("/jiGouList.do", "mc", "%E7%AC%AC%E4%B8%80", "bm", "100100");
        tap(app, "swipe_target", 0, "rl_xj");
        assertEquals(FSTSearchjActivity.class, app.activity().getClass());
        sent("/zbktJSGLYList.do", "bm", "100100001");
    }

    @Test
    public void playbackListJoinsAsViewer() {
        AppDriver.login("student");
        AppDriver app = AppDriver.open(FZBDBActivity.class);
        // The playback page hides the ll_s panel, and its watch button joins as a viewer, as in
        // the live list.
        assertEquals(View.GONE, app.view("ll_s").getVisibility());
        assertTrue(app.screen(), app.screen().contains("语文公开课"));
        tap(app, "swipe_target", 0, "tv_gkzb");
        assertTrue(app.screen(), app.screen().contains("dialog: | 10001 | 李同学"));
    }

    @Test
    public void fixedWebcastsOpenTheWebPageOrJoin() {
        AppDriver.login("teacher");
        // Both fixed webcast pages join class 14404989; version_tv_web opens the web join page in
        // PublicWebActivity instead.
        AppDriver app = AppDriver.open(FastSMainActivity.class).click("version_tv");
        assertTrue(app.screen(), app.screen().contains("dialog: | 14404989 | 张老师"));
        app.dialog("positive").click("version_tv_web");
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        assertTrue(app.activity().getIntent().getStringExtra("url").contains("/webcast/site/entry/join-"));
        app = AppDriver.open(FastTMainActivity.class).click("version_tv");
        assertTrue(app.screen(), app.screen().contains("dialog: | 14404989 | 张老师"));
    }

    @Test
    public void liveRoomJoinsTogglesAndLeaves() {
        AppDriver app = tile("admin", "拉萨直播互动");
        assertEquals(RTGKZBActivity.class, app.activity().getClass());
        // Entering the room shows the joined toast with the admin's name and a member count of 1.
        assertEquals("王管理:已加入", app.lastToast());
        assertEquals("1", ((TextView) app.view("tv_number")).getText().toString());
        // iv_imc toggles the microphone: the first tap turns it off, the second on; iv_off leaves
        // the room for GBMainActivity.
        app.click("iv_imc");
        assertEquals("关闭mic成功", app.lastToast());
        app.click("iv_imc");
        assertEquals("打开mic成功", app.lastToast());
        app.click("iv_camar");
        assertEquals("关闭本地视频成功", app.lastToast());
        app.click("iv_off");
        assertEquals(GBMainActivity.class, app.activity().getClass());
    }

    @Test
    public void anotherDevicesLoginEndsTheSession() {
        AppDriver.login("student");
        // The stored token is overwritten so it no longer matches this login; the first request
        // then reports a login elsewhere, and the app clears the token and opens the login screen.
        SPTools.INSTANCE.put(RuntimeEnvironment.getApplication(), "token", "token-elsewhere");
        AppDriver app = AppDriver.open(FSSearchjActivity.class, "title", "直播课堂", "st_search", "");
        assertEquals("您的账号已在其他设备登录", app.lastToast());
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("", SPTools.INSTANCE.get(RuntimeEnvironment.getApplication(), "token", ""));
    }
}
