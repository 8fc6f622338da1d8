/*
 * Runs the question-and-answer screens as teacher and as student, checking lists, thread details,
 * required fields, sent request bodies and how often lists reload. The private helpers click rows,
 * picture areas and popup items by reaching into adapters, fragments and the latest dialog, and
 * each ends with settle so the resulting screen is on top before the test reads it. Teacher tests
 * start at the inbox or at thread 81 opened directly; student tests start at the home screen. The
 * request log is cleared before each test, so each count starts at zero.
 */
package com.example.lsproject.activity.msdy;

import static com.example.lsproject.activity.jszzxx.JszzxxTest.pickImage;
import static com.example.lsproject.testing.Backend.sent;
import static com.example.lsproject.activity.jszzxx.JszzxxTest.text;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** 名师答疑: the teacher's inbox and answers, the student's search, questions and threads. */
@RunWith(RobolectricTestRunner.class)
public class MsdyTest {
    /**
     * Id of the list that holds rows on these screens; used by row and tapPictures.
     */
    private static final String LIST = "swipe_target";

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /** Taps row i of the list on page p of a screen with tabbed list fragments. */
    private static AppDriver tapOnPage(AppDriver app, int p, int i) {
        // Fragment p of the support fragment manager is taken as tab p's page, so the list is
        // searched inside that page only; this assumes the fragments are listed in tab order.
        View page = ((FragmentActivity) app.activity()).getSupportFragmentManager().getFragments().get(p).getView();
        ListView l = page.findViewById(R.id.swipe_target);
        // Clicks the view the adapter builds for row i, not a row laid out on screen.
        l.getAdapter().getView(i, null, l).performClick();
        return app.settle();
    }

    /** Taps the pictures of reply i of a thread. */
    private static AppDriver tapPictures(AppDriver app, int i) {
        ListView l = (ListView) app.view(LIST);
        // rl_tps is looked up inside reply i's view; clicking it must open the image preview.
        l.getAdapter().getView(i, null, l).findViewById(R.id.rl_tps).performClick();
        return app.settle();
    }

    /** Picks item i of the bottom list popup that is open. */
    private static AppDriver choose(AppDriver app, int i) {
        // Finds the first ListView inside the latest dialog's window and fires an item click at
        // position i with id i.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, i, i);
        return app.settle();
    }

    /**
     * Depth-first search returning the first ListView in the tree, or null when there is none.
     */
    private static ListView listIn(View v) {
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private static AppDriver teacherThread() {
        // Logs in as teacher first, then opens thread 81 directly with wtlxtype 0.
        login("teacher");
        return open(TeacherSHFDetailsActivity.class, "title", "提交答疑", "consultationId", "81", "wtlxtype", "0");
    }

    private static AppDriver studentHome() {
        login("student");
        return open(SMainActivity.class, "title", "名师答疑");
    }

    @Test
    public void teacherInboxListsAnsweredAndUnansweredQuestions() {
        login("teacher");
        AppDriver app = open(TMainActivity.class, "title", "名师答疑");
        assertTrue(app.screen(), app.screen().contains("李同学向您提出的问题 | 已回复 | 孩子写字慢怎么办？"));
        app.tab("tabs", 1);
        assertTrue(app.screen(), app.screen().contains("怎样练习口算？"));
        // Row 0 on the second tab must open the detail with consultationId 82.
        tapOnPage(app, 1, 0);
        assertEquals(TeacherSHFDetailsActivity.class, app.activity().getClass());
        assertEquals("82", app.activity().getIntent().getStringExtra("consultationId"));
    }

    @Test
    public void teacherSeesTheAskerAndPreviewsAReplysPictures() {
        AppDriver app = teacherThread();
        assertTrue(app.screen(), app.screen().contains("李同学 | 小学 | 第一小学 | 微信：li-wx | 手机：13000000003 | 李同学 | 孩子写字慢怎么办？"));
        tapPictures(app, 0);
        assertEquals(ImageLookActivity.class, app.activity().getClass());
        List<String> urls = app.activity().getIntent().getStringArrayListExtra("preview_urls");
        // Reply 0 carries two pictures, and the second URL must end with the server's image path.
        assertEquals(2, urls.size());
        assertTrue(urls.get(1), urls.get(1).endsWith("/lasamobile/img/q2.png"));
    }

    @Test
    public void teacherAnswerIsRequiredThenSentWithAPictureAndARefusalShowsTheServersMessage() {
        // Sending with empty text gives a toast and no save request.
        AppDriver app = teacherThread().click("tv_comment");
        assertEquals("请输入提问内容", app.lastToast());
        assertEquals(0, Backend.count("saveAnswerConsultationMs.do"));
        pickImage(app.click("ll_addpic")).type("et_pxms", "每天描红").click("tv_comment");
        assertEquals("回复成功", app.lastToast());
        // The picked image is sent inline as a base64 data URL in the pics field.
        assertTrue(sent("saveAnswerConsultationMs.do").contains("\"pics\":\"data:image/jpg;base64,"));
        // Two info loads: the first open plus one reload after the successful reply.
        assertEquals(2, Backend.count("consultationMsInfo.do"));
        // The text fail makes the backend refuse; the failure toast shows and the thread is not
        // reloaded, so the count stays at two.
        app.type("et_pxms", "fail").click("tv_comment");
        assertEquals("回复失败", app.lastToast());
        assertEquals(2, Backend.count("consultationMsInfo.do"));
    }

    @Test
    public void teacherAnswerAfterOneWithAPictureSendsNoPicture() {
        AppDriver app = pickImage(teacherThread().click("ll_addpic")).type("et_pxms", "每天描红").click("tv_comment");
        app.type("et_pxms", "多读多写").click("tv_comment");
        // After a first reply with a picture, the second sends pics as an empty string, so the
        // picked image is not carried into the next reply.
        assertTrue(sent("saveAnswerConsultationMs.do").contains("\"pics\":\"\""));
    }

    @Test
    public void pendingCountIsShownAndSearchSendsTheChosenFilters() {
        AppDriver app = studentHome();
        // The red dot and the count of 2 show the pending questions the backend reports.
        assertEquals(View.VISIBLE, app.view("iv_reddot").getVisibility());
        assertEquals("2", text(app, "tv_num"));
        // Item 1 of the first popup and item 0 of the second; item 0 sends xk as an empty string,
        // while the xd value and the typed name arrive percent-encoded.
        choose(app.click("rl_xd"), 1);
        choose(app.click("rl_xk"), 0).type("et_username", "张").click("rl_seacht");
        assertEquals(TeachersListActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("张老师 | 小学语文 | 第一小学"));
        String body = sent("selectTeacherList.do");
        assertTrue(body, body.contains("\"xd\":\"%E5%B0%8F%E5%AD%A6\"") && body.contains("\"xk\":\"\"") && body.contains("\"jiaoshiName\":\"%E5%BC%A0\""));
    }

    @Test
    public void questionToAPickedTeacherIsRequiredThenSent() {
        // Searching with no filters and tapping row 0 opens the ask screen for that teacher.
        AppDriver app = studentHome().click("rl_seacht").row(LIST, 0);
        assertEquals(SZXWTDetailsActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("张老师 | 小学语文 | 第一小学 | 微信：zhang-wx"));
        app.click("tv_comment");
        assertEquals("请输入提问内容", app.lastToast());
        pickImage(app.click("ll_addpic")).type("et_pxms", "怎样练习口算？").click("tv_comment");
        assertEquals("提交成功", app.lastToast());
        // The question goes to teacher id 2, and on success the ask screen closes back to the
        // teacher list.
        assertTrue(sent("saveConsultationMs.do").contains("\"jiaoshiId\":\"2\""));
        assertEquals(TeachersListActivity.class, app.activity().getClass());
    }

    @Test
    public void myQuestionsListAnsweredAndUnansweredOnes() {
        AppDriver app = studentHome().click("ll_wtcdwt");
        assertTrue(app.screen(), app.screen().contains("孩子写字慢怎么办？ | 已回复"));
        app.tab("tabs", 1);
        assertTrue(app.screen(), app.screen().contains("怎样练习口算？ | 未回复"));
        // Row 0 on the unanswered tab is question 82 and opens the student's thread screen.
        tapOnPage(app, 1, 0);
        assertEquals(SHFDetailsActivity.class, app.activity().getClass());
        assertEquals("82", app.activity().getIntent().getStringExtra("consultationId"));
    }

    @Test
    public void myThreadShowsTheTeacherAndPreviewsAReplysPicture() {
        login("student");
        AppDriver app = open(SHFDetailsActivity.class, "title", "问题详情", "consultationId", "81", "wtlxtype", "0");
        assertTrue(app.screen(), app.screen().contains("张老师 | 小学语文 | 第一小学 | 微信： | 手机：13000000002"));
        assertTrue(app.screen(), app.screen().contains("张老师 | 每天描红十分钟。"));
        // Reply 1 is the one with a picture in the student's view of thread 81, and the preview
        // gets its URL first.
        tapPictures(app, 1);
        assertTrue(app.activity().getIntent().getStringArrayListExtra("preview_urls").get(0).endsWith("/img/a1.png"));
    }

    @Test
    public void followUpIsSentAndClosesTheThread() {
        AppDriver app = studentHome().click("ll_wtcdwt");
        // Tab 0 row 0 is thread 81; the follow-up is saved with that id and the thread screen
        // closes back to the question list.
        tapOnPage(app, 0, 0).type("et_pxms", "谢谢老师").click("tv_comment");
        assertEquals("回复成功", app.lastToast());
        assertTrue(sent("saveAnswerConsultationMs.do").contains("\"consultationId\":\"81\""));
        assertEquals(SWTCDWTActivity.class, app.activity().getClass());
    }

    @Test
    public void codeNinetyNineLogsOut() {
        // Opened without logging in; the answer the backend gives must show the other-device toast
        // and land on the login screen.
        AppDriver app = open(SMainActivity.class, "title", "名师答疑");
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("您的账号已在其他设备登录", app.lastToast());
    }
}
