/*
 * Drives the live-training list screens against the Backend server and checks two things: what
 * each list shows, and which URL a tapped row hands to PublicWebActivity. Each test logs in as
 * "teacher" and opens a screen with a "title" extra. It then taps rows through the tap helpers and
 * reads the "url" extra of the web activity that comes up. The request log is cleared before each
 * test, so Backend.count and the body checks see only that test's traffic.
 */
package com.example.lsproject.activity.ycpx.zbpx;

import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.AdapterView;

import com.example.lsproject.R;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Live training: my lives and webcasts (在线教研), replays by tag (回看直播), open live classes (直播培训申请). */
@RunWith(RobolectricTestRunner.class)
public class LiveTrainingTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /** Taps row i of a list (the adapters put the click on the row view). */
    private static AppDriver tap(AppDriver app, AdapterView<?> list, int i) {
        // A fresh row view is built from the adapter and clicked, rather than the child already on
        // screen, because the click listener sits on the row view itself. settle then lets the
        // started activity come up before the caller inspects it.
        list.getAdapter().getView(i, null, list).performClick();
        return app.settle();
    }

    /**
     * Uses the list whose id is swipe_target, which is the main list on these screens.
     */
    private static AppDriver tap(AppDriver app, int i) {
        return tap(app, (AdapterView<?>) app.view("swipe_target"), i);
    }

    private static String url(AppDriver app) {
        // Fails first if the tap did not land in PublicWebActivity, so a wrong target is reported
        // as a class mismatch and not as a null url.
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        return app.activity().getIntent().getStringExtra("url");
    }

    @Test
    public void myLiveIsJoinedWithTheUsersIdAndName() {
        login("teacher");
        AppDriver app = open(WlzbMainActivity.class, "title", "在线教研");
        assertTrue(app.screen(), app.screen().contains("网络直播 | 教研直播 | 主题：新课标解读"));
        // Row 0 joins with id, uid and the percent-encoded nickname only.
        assertTrue(url(tap(app, 0)).endsWith("/live/join?id=1&uid=1000000002&nickName=%E5%BC%A0%E8%80%81%E5%B8%88"));
        // app.back() returns to the list before row 1 is tapped. That row's URL additionally ends
        // in a token parameter.
        assertTrue(url(tap(app.back(), 1)).endsWith("/live/join?id=3&uid=1000000002&nickName=%E5%BC%A0%E8%80%81%E5%B8%88&token=8866"));
    }

    @Test
    public void webcastTabListsWebcastsAndJoinsOne() {
        login("teacher");
        // Tab 1 of sliding_tabs is the webcast page.
        AppDriver app = open(WlzbMainActivity.class, "title", "在线教研").tab("sliding_tabs", 1);
        assertTrue(app.screen(), app.screen().contains("主题：高中数学教研"));
        ViewPager pager = (ViewPager) app.view("viewpager");
        // The webcast list lives in the ViewPager's second child, so its own swipe_target is
        // looked up inside that page rather than the first match on screen.
        tap(app, (AdapterView<?>) pager.getChildAt(1).findViewById(R.id.swipe_target), 0);
        // Webcasts open /live/cast with a pwd parameter instead of the uid used for lives.
        assertTrue(url(app), url(app).endsWith("/live/cast?id=2&pwd=123456&nickName=%E5%BC%A0%E8%80%81%E5%B8%88"));
    }

    @Test
    public void liveListOfTheOldMenuJoinsTheSameWay() {
        login("teacher");
        AppDriver app = open(WlzblistActivity.class, "title", "网络直播");
        assertTrue(app.screen(), app.screen().contains("网络直播 | 主题：新课标解读"));
        // Only the tail of row 0's URL is pinned here: the uid and nickname parameters.
        assertTrue(url(tap(app, 0)).endsWith("&uid=1000000002&nickName=%E5%BC%A0%E8%80%81%E5%B8%88"));
        assertTrue(url(tap(app.back(), 1)).endsWith("/live/join?id=3&uid=1000000002&nickName=%E5%BC%A0%E8%80%81%E5%B8%88&token=8866"));
    }

    @Test
    public void replaysAreFilteredByTagAndOpenUnchanged() {
        login("teacher");
        AppDriver app = open(ZbdblistActivity.class, "title", "回看直播");
        assertTrue(app.screen(), app.screen().contains("全部 | 语文 | 数学 | 主题：阅读教学回看 | 时间：2024-06-01 10:00 | 主题：函数复习回看"));
        // Switching article_tablayout to tab 1 triggers a new list request.
        app.tab("article_tablayout", 1);
        // The last recorded request is the one the tab switch sent, and tab 1 maps to tagId t1.
        assertTrue(Backend.server().requests.get(Backend.server().requests.size() - 1).body().contains("\"tagId\":\"t1\""));
        assertTrue(app.screen(), !app.screen().contains("函数复习回看"));
        // After filtering, row 0 opens the replay URL exactly as the backend gave it, with no user
        // parameters appended.
        assertTrue(url(tap(app, 0)).endsWith("/live/replay?id=r1"));
    }

    @Test
    public void openLiveClassIsAppliedForOrJoined() {
        login("teacher");
        AppDriver app = open(ZbsqlistActivity.class, "title", "直播培训申请");
        // Row 0 offers 申请 (apply) while another row offers 进入 (enter).
        assertTrue(app.screen(), app.screen().contains("班主任工作直播 | 时间：2024-09-20 14:00 | 申请") && app.screen().contains("进入"));
        tap(app, 0);
        // Tapping the apply row sends exactly one application for meeting mt1.
        assertEquals(1, Backend.count("/shenqingMeeting.do"));
        assertTrue(Backend.server().requests.stream().anyMatch(r -> r.path().endsWith("/shenqingMeeting.do") && r.body().contains("\"meetingId\":\"mt1\"")));
        assertEquals("申请成功", app.lastToast());
        // Two list loads are counted: the first load and one reload after the successful
        // application.
        assertEquals(2, Backend.count("/browseMeeting.do"));
        // The uid in these join URLs is 1000002, not the 1000000002 the other live screens use.
        assertTrue(url(tap(app, 1)).endsWith("/live/join?id=mt2&uid=1000002&nickName=%E5%BC%A0%E8%80%81%E5%B8%88"));
        assertTrue(url(tap(app.back(), 2)).endsWith("/live/join?id=mt3&uid=1000002&nickName=%E5%BC%A0%E8%80%81%E5%B8%88&token=8866"));
    }
}
