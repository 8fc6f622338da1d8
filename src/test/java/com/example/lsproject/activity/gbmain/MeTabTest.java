/*
 * Tests for the screens behind the 我 tab, and also the shared helpers that the other test classes
 * import. sp reads the stored settings, body and sent inspect the request bodies recorded by the
 * stub Backend, tapRow and pickPicture drive list rows and picture choices, and freshBroadcasts
 * resets the broadcast manager between tests. Most tests enter through entry, which logs in with a
 * role, opens tab 2 and taps one item, then check toasts, the stored values and the fields that
 * were sent.
 */
package com.example.lsproject.activity.gbmain;

import static com.example.lsproject.testing.AppDriver.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import server.StubServer;

/** The screens behind the 我 tab: profile data, certificates, notices, menu settings and rights, avatar, sharing. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    /**
     * Reads a stored setting as a string, with "" when the key is missing.
     */
    public static String sp(String key) {
        return SPTools.INSTANCE.get(RuntimeEnvironment.getApplication(), key, "").toString();
    }

    /** The last body sent to a path, URL-decoded (a '+' stays a '+'). */
    public static String body(String pathEnd) {
        // Walks all recorded requests and keeps the last one whose path matches; returns null if
        // none matched.
        StubServer.Request last = null;
        for (StubServer.Request r : Backend.server().requests) if (r.path().endsWith(pathEnd)) last = r;
        // '+' is turned into %2B before decoding because URLDecoder would otherwise make it a
        // space; this keeps base64 data and '+' in values as they were sent.
        return last == null ? null : URLDecoder.decode(last.body().replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** Asserts that the last body sent to a path holds each "key=value" as a string field ("key=value*": a value starting so). */
    public static void sent(String pathEnd, String... fields) {
        String body = body(pathEnd);
        for (String f : fields) {
            // Splits at the first '=' only, so a value may itself contain '='.
            String[] kv = f.split("=", 2);
            // A trailing '*' drops the '*' and searches without the closing quote, which makes it
            // a prefix match; otherwise the closing quote is appended, which makes it exact. For
            // example "id=p1" searches for "id":"p1" and "pic=data:image/jpg;base64,*" searches
            // for "pic":"data:image/jpg;base64, and "id=" requires an empty string value.
            String v = kv[1].endsWith("*") ? kv[1].substring(0, kv[1].length() - 1) : kv[1] + "\"";
            // Fails with the field and the whole body when nothing was sent to the path.
            assertTrue(f + " in " + body, body != null && body.contains("\"" + kv[0] + "\":\"" + v));
        }
    }

    /** Taps row i of a list whose adapter puts the click listener on the row itself. */
    static AppDriver tapRow(AppDriver app, AdapterView<?> list, int i) {
        // Builds the row from the adapter and clicks it, then settles so any screen the click
        // starts is in front.
        list.getAdapter().getView(i, null, list).performClick();
        return app.settle();
    }

    /** Answers the screen's picture request with an image file. */
    static AppDriver pickPicture(AppDriver app) {
        return app.picture("stubs/server/data/img/slide1.png");
    }

    /** Screens of earlier tests stay registered in the library's static broadcast manager: start a new one. */
    static void freshBroadcasts() throws ReflectiveOperationException {
        // Clears the private static mInstance of LocalBroadcastManager, so the next getInstance
        // builds a new manager with no receivers.
        Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
        lbm.setAccessible(true);
        lbm.set(null, null);
    }

    private static AppDriver entry(String user, String id) {
        // Tab 2 of the home frame is the 我 tab.
        return login(user).tab("tab_layout_jszzxx", 2).click(id);
    }

    private static AdapterView<?> list(AppDriver app) {
        return (AdapterView<?>) app.view("swipe_target");
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        Backend.server().requests.clear();
        freshBroadcasts();
    }

    @Test
    public void entriesFollowTheRoleAndTheRights() {
        // Each role sees different entries: the admin gets the counters, certificates, notices and
        // the publishing items; the teacher gets no publishing items; the student gets the mistake
        // book and neither certificates nor notices.
        String admin = login("admin").tab("tab_layout_jszzxx", 2).screen();
        assertTrue(admin, admin.contains("2 | 资源 | 5 | 试题 | 1 | 试卷 | 3 | 课件") && admin.contains("我的证书 | 通知公告"));
        assertTrue(admin, admin.contains("我的应用显示设置 | 应用发布管理 | 发布权限管理"));
        String teacher = login("teacher").tab("tab_layout_jszzxx", 2).screen();
        assertTrue(teacher, teacher.contains("我的课表") && !teacher.contains("应用发布管理") && !teacher.contains("发布权限管理"));
        String student = login("student").tab("tab_layout_jszzxx", 2).screen();
        assertTrue(student, student.contains("错题本") && !student.contains("我的证书") && !student.contains("通知公告"));
    }

    @Test
    public void personalDataEditsTheName() {
        AppDriver app = entry("teacher", "ll_wdxx");
        assertTrue(app.screen(), app.screen().contains("张老师 | 邮箱 | teacher@school.example"));
        // Submitting an empty name is refused on the device, so nothing reaches updateUserInfo.do.
        app.click("ll_yhm").click("btn_submit");
        assertEquals("修改内容不能为空", app.lastToast());
        assertEquals(0, Backend.count("/updateUserInfo.do"));
        app.type("et_nr", "张明").click("btn_submit");
        assertEquals("修改成功", app.lastToast());
        // After saving, the screen returns to GBWdxxActivity and shows the new name.
        assertTrue(app.screen(), app.screen().contains("[GBWdxxActivity]") && app.screen().contains("姓名 | 张明"));
        sent("/updateUserInfo.do", "yhmc=张明");
    }

    @Test
    public void personalDataPicksSubjectsAndGrade() {
        // Picking row 1 of the subject popup must send and store "语文;数学", joined with ';'.
        AppDriver app = entry("teacher", "ll_wdxx").click("ll_xk").row("lv_popup", 1).click("btn_popup_ok");
        assertEquals("修改成功", app.lastToast());
        sent("/updateXk.do", "xk=语文;数学");
        assertEquals("语文;数学", sp("xk"));
        // Tapping rows 0 and then 1 of the grade popup must send only nj=2 and store the name 二年级.
        app.click("ll_nj").row("lv_popup", 0).row("lv_popup", 1).click("btn_popup_ok");
        sent("/updateNj.do", "nj=2");
        assertEquals("二年级", sp("nj"));
        assertTrue(app.screen(), app.screen().contains("二年级"));
    }

    @Test
    public void avatarIsUploadedFromPersonalDataAndFromTheTab() {
        // The first tap asks for the permission; after allow, the second tap opens the picture
        // menu and tv_head_two chooses a picture.
        AppDriver app = entry("teacher", "ll_wdxx").click("ll_tx").allow().click("ll_tx").click("tv_head_two");
        assertEquals("头像上传成功", pickPicture(app).lastToast());
        sent("/updateUserInfo.do", "yhtx=data:image/jpg;base64,*");
        // The stored avatar is the URL returned by the Backend, not the file that was uploaded.
        assertEquals(Backend.server().base() + "/img/slide2.png", sp("yhtx"));
        Backend.server().requests.clear();
        // The student uploads from the tab's head image instead, and the body also names the user.
        app = entry("student", "iv_head").allow().click("iv_head").click("tv_head_two");
        assertEquals("头像上传成功", pickPicture(app).lastToast());
        sent("/updateUserInfo.do", "userName=student", "yhtx=data:image/jpg;base64,*");
    }

    @Test
    public void certificatesOpenAsWebPages() {
        AppDriver app = entry("teacher", "ll_wdzs").click("ll_zhengshu1");
        tapRow(app, list(app), 0);
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("我的证书"));
        assertTrue(app.activity().getIntent().getStringExtra("url").endsWith("/cert/printCertificate.do?clazzxyId=c1&token=token-teacher"));
        // Goes back twice to the certificate menu, then opens the second kind of certificate.
        tapRow(app.back().back().click("ll_zhengshu2"), list(app), 0);
        assertTrue(app.activity().getIntent().getStringExtra("url").endsWith("/cert/showPersonalTrain.do?trainId=t1&token=token-teacher"));
    }

    @Test
    public void staleSessionIsSentBackToLogin() {
        AppDriver app = entry("teacher", "ll_wdzs");
        // Replaces the stored token with one the Backend does not accept, so the next request is
        // refused.
        SPTools.INSTANCE.put(RuntimeEnvironment.getApplication(), "token", "token-old");
        app.click("ll_zhengshu1");
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("您的账号已在其他设备登录", app.lastToast());
        // A refused session also clears the stored token.
        assertEquals("", sp("token"));
    }

    @Test
    public void readingAnUnreadNoticeMarksItRead() {
        AppDriver app = entry("teacher", "ll_tzgg");
        tapRow(app, list(app), 0);
        // Opening an unread notice shows its detail, marks it read and reloads the system notice
        // list, which makes two list requests.
        assertTrue(app.screen(), app.screen().contains("[TzggDetailActivity]") && app.screen().contains("系统维护通知 | 2024-09-01 08:00 | 本周六系统维护"));
        sent("/readNotice.do", "id=n1");
        assertEquals(2, Backend.count("/listSysNotice.do"));
        app.back().tab("sliding_tabs", 1);
        // The second tab's list is found through the pager's child 1; the notice opened from it
        // sends no further readNotice.do, so the count stays at 1.
        tapRow(app, (AdapterView<?>) ((ViewPager) app.view("viewpager")).getChildAt(1).findViewById(R.id.swipe_target), 0);
        assertTrue(app.screen(), app.screen().contains("培训报名通知"));
        assertEquals(1, Backend.count("/readNotice.do"));
    }

    @Test
    public void noticeTabsKeepTheirListsWhenTheScreenIsTurned() {
        // recreate rebuilds the screen as a rotation would; the second tab must still show its
        // notices, after two list requests in all.
        AppDriver app = entry("teacher", "ll_tzgg").recreate().tab("sliding_tabs", 1);
        assertEquals(2, Backend.count("/listMyNotice.do"));
        assertTrue(app.screen(), app.screen().contains("培训报名通知"));
    }

    @Test
    public void showingAnAppReloadsTheHomeMenu() {
        flip("teacher", "ll_wdyyxssz", 1, "已设置显示");
        sent("/updatePersonMenu.do", "appMenuId=12", "state=1");
    }

    @Test
    public void withdrawingAPublishedAppReloadsTheHomeMenu() {
        flip("admin", "ll_yyfbgl", 0, "取消发布成功");
        sent("/updateAppMenuState.do", "id=1", "state=0");
    }

    /** Flips the switch of row i on an entry's screen; the toast shows and the home menu reloads once. */
    private static void flip(String user, String entry, int i, String toast) {
        AppDriver app = entry(user, entry);
        // Counts the menu requests before the flip, so exactly one more shows that flipping
        // reloaded the home menu.
        long menus = Backend.count("/appMenuListByUser.do");
        assertEquals(toast, app.toggle("swipe_target/" + i + "/switch_button").lastToast());
        assertEquals(menus + 1, Backend.count("/appMenuListByUser.do"));
    }

    @Test
    public void publishRightsGoToTheCheckedUsersFoundByName() {
        // The name search sends its text and shows only the users that match.
        AppDriver app = entry("admin", "ll_fbqxgl").type("contentEdit", "赵").click("bt_search");
        sent("/finJyjUserList.do", "name=赵");
        assertTrue(app.screen(), app.screen().contains("赵老师") && !app.screen().contains("张老师"));
        // An empty search lists everyone again, then row 0 is checked before publishing is
        // confirmed.
        tapRow(app.type("contentEdit", "").click("bt_search"), list(app), 0);
        app.click("tv_toolsbar_right").dialog("positive");
        assertEquals("发布成功", app.lastToast());
        assertEquals(GBMainActivity.class, app.activity().getClass());
        // Each id in yhIds is followed by a comma, including the last one.
        sent("/updateAuth.do", "yhIds=2,4,");
    }

    @Test
    public void appLinkIsSharedToChatAppsOnly() {
        // Only an app outside the chat apps can share, so tapping 分享 must not open a chooser.
        shareTarget("com.other.notes");
        AppDriver app = entry("teacher", "ll_fx");
        assertFalse(app.started.toString(), app.started.contains(Intent.ACTION_CHOOSER + " null"));
        shareTarget("com.tencent.mm");
        // Once a chat app can receive the text, the tap opens the chooser.
        assertTrue(app.click("ll_fx").started.contains(Intent.ACTION_CHOOSER + " null"));
    }

    private static void shareTarget(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Share";
        info.nonLocalizedLabel = "发送给朋友";
        // Registers the package as an ACTION_SEND target for text/plain in the shadow package
        // manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }
}
