/*
 * Opens each student self-study screen after a student login and checks the list text, the request
 * bodies, the screens rows lead to and the extras they carry. student() logs in before opening,
 * and extra() reads a string extra from the top activity's intent. The request log is cleared
 * before each test, so a count of two list loads means the first load plus one reload.
 */
package com.example.lsproject.activity.xszzxx;

import static com.example.lsproject.testing.Backend.sent;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.example.lsproject.R;
import com.example.lsproject.activity.da.WPYQuestionActivity;
import com.example.lsproject.activity.da.YPYQuestionActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyVideoActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.example.lsproject.testing.ListSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Student self-study: report, courseware, consultations, exams and homework, class works, my courseware and works. */
@RunWith(RobolectricTestRunner.class)
public class XszzxxTest {
    private static final String LIST = "swipe_target";

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /**
     * Login comes first, so the screen's first request already has the student's stored token.
     */
    private static AppDriver student(Class<? extends android.app.Activity> screen, String... extras) {
        login("student");
        return open(screen, extras);
    }

    private static String extra(AppDriver app, String key) {
        return app.activity().getIntent().getStringExtra(key);
    }

    @Test
    public void reportShowsTheFirstTeachersReport() {
        AppDriver app = student(XszzxxXYBGActivity.class, "title", "学业报告");
        assertTrue(app.screen(), app.screen().contains("本月按时完成全部作业。 | 意见 | 字要写得再工整些。"));
        // The tab layout is expected hidden, and the report request names teacher 2.
        assertEquals(View.GONE, app.view("tablayout").getVisibility());
        assertTrue(sent("searchReport.do").contains("\"jsId\":\"2\""));
    }

    @Test
    public void coursewareOpensItsDetailWhichPlaysAVideoOrOpensAPage() {
        AppDriver app = student(XszzxxKjActivity.class, "title", "课件");
        assertTrue(app.screen(), app.screen().contains("古诗两首 | 作者:张老师"));
        app.row(LIST, 0);
        assertEquals(XszzxxKjDatelistActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("古诗两首 | 作者:张老师 | 2024-09-05 | 古诗两首.mp4 | 朗读视频"));
        // Row 0's file is a video, so download opens the video player with its path; row 1's file
        // is a page, which opens in the web screen.
        app.click("btn_download");
        assertEquals(BdzyVideoActivity.class, app.activity().getClass());
        assertTrue(extra(app, "path").endsWith("/files/gushi.mp4"));
        // Two backs leave the player and the detail, returning to the courseware list.
        app.back().back();
        app.row(LIST, 1).click("btn_download");
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        assertTrue(extra(app, "url").endsWith("/files/shizi.html"));
    }

    @Test
    public void myConsultationOpensItsThreadWhereAReplyIsRequiredThenSent() {
        AppDriver app = student(XszzxxZxdyActivity.class, "title", "咨询答疑");
        assertTrue(app.screen(), app.screen().contains("第三题怎么做？ | 老师：张老师"));
        app.row(LIST, 0);
        assertEquals(XszzxxZxdyDateListActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("问题:  第三题怎么做？ | 作者：张老师 | 2024-09-03 | 请看课本第12页。"));
        app.click("btn_qa");
        // An empty reply is refused before any save request.
        assertEquals("回复内容不能为空！", app.lastToast());
        assertEquals(0, Backend.count("saveConsultationQuestion.do"));
        app.type("et_text", "明白了").click("btn_qa");
        assertEquals("回复成功！", app.lastToast());
        assertTrue(sent("saveConsultationQuestion.do").contains("\"consultationId\":\"31\""));
        // Two thread loads: the first open and a reload after the reply.
        assertEquals(2, Backend.count("showConsultationQuestion.do"));
    }

    @Test
    public void questionToAChosenTeacherIsSentAndTheListReloaded() {
        // The toolbar's right button opens the ask form, which lists the teachers to choose from.
        AppDriver app = student(XszzxxZxdyActivity.class, "title", "咨询答疑").click("tv_toolsbar_right");
        assertTrue(app.screen(), app.screen().contains("张老师"));
        app.click("btn_qa");
        assertEquals("请填写问题！", app.lastToast());
        // pick(1) chooses the teacher sent as jsId 5; on success the form closes and the list
        // reloads, giving two list requests.
        app.click("ll_select1").pick(1).type("et_text", "作文怎么写？").click("btn_qa");
        assertEquals("提问已经提交给老师，请等待答复！", app.lastToast());
        assertTrue(sent("addConsultationQuestion.do").contains("\"jsId\":\"5\""));
        assertEquals(XszzxxZxdyActivity.class, app.activity().getClass());
        assertEquals(2, Backend.count("consultationQuestionStList.do"));
    }

    @Test
    public void examOpensForReviewAndHomeworkForAnswering() {
        // With type 0 a row opens the screen the test treats as review, with the title passed on;
        // with type 1 a row opens the answering screen with id 11.
        AppDriver app = student(XszzxxKsyzyActivity.class, "title", "考试", "type", "0").row(LIST, 0);
        assertEquals(YPYQuestionActivity.class, app.activity().getClass());
        assertEquals("考试", extra(app, "title"));
        app = open(XszzxxKsyzyActivity.class, "title", "作业", "type", "1").row(LIST, 0);
        assertEquals(WPYQuestionActivity.class, app.activity().getClass());
        assertEquals("11", extra(app, "id"));
    }

    @Test
    public void examsAndHomeworkTogetherAskWithoutATypeAndOpenARow() {
        AppDriver app = student(XszzxxKsyzyActivity.class, "title", "考试与作业");
        assertTrue(app.screen(), app.screen().contains("第一单元作业 | 2024-09-02 | 未提交 | 期中考试"));
        // With no type extra, the request body has no type field at all.
        assertFalse(sent("findMyHomeWork.do").contains("\"type\""));
        app.row(LIST, 0);
        assertEquals(WPYQuestionActivity.class, app.activity().getClass());
    }

    @Test
    public void wrongQuestionOpensUnderItsTitleWithABack() {
        AppDriver app = student(XszzxxCtbActivity.class, "title", "错题本").row(LIST, 1);
        assertEquals(XszzxxCtbDatelistActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("错题本 | 0是自然数。 | 我的答案:     错 | 正确答案:      对"));
        // The toolbar's left button returns to the wrong-question list.
        assertEquals(XszzxxCtbActivity.class, app.click("tv_toolsbar_left").activity().getClass());
    }

    @Test
    public void classWorksOpenTheirDetail() {
        AppDriver app = student(XszzxxBjzpActivity.class, "title", "班级作品");
        // The class id 1 is sent with the class works request.
        assertTrue(sent("myClassWorkList.do").contains("\"bjid\":\"1\""));
        app.row(LIST, 0);
        assertTrue(app.screen(), app.screen().contains("秋天的树叶 | 作者:张老师 | 2024-09-05 | 树叶.jpg | 手工作品"));
    }

    @Test
    public void classWorksAskAgainForAPageThatFailed() {
        AppDriver app = student(XszzxxBjzpActivity.class, "title", "班级作品");
        // The first load-more still reports true while the list keeps 20 rows; the next one must
        // ask for page 2 again rather than moving on.
        assertTrue(ListSteps.loadMore(app));
        assertEquals(20, ListSteps.rows(app, LIST));
        assertTrue(ListSteps.loadMore(app));
        ListSteps.sent("myClassWorkList.do", "currentPage", "2");
    }

    @Test
    public void myCoursewareOpensItsDetail() {
        AppDriver app = student(XszzxxWdkjActivity.class, "title", "我的课件").row(LIST, 0);
        assertEquals(XszzxxKjDatelistActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("拼音复习 | 作者:张老师 | 2024-09-07 | 拼音.mp4"));
    }

    @Test
    public void myWorkOpensItsDetailAndSharingSendsItsNewStateThenReloads() {
        AppDriver app = student(XszzxxWdzpActivity.class, "title", "我的作品");
        AdapterView<?> list = (AdapterView<?>) app.view(LIST);
        // tv_action inside row 0's view is clicked; it sends work 71 with state 1, and the list
        // reloads, so two list requests.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_action).performClick();
        app.settle();
        assertTrue(sent("shareWork.do").contains("\"workId\":\"71\""));
        assertTrue(sent("shareWork.do").contains("\"state\":\"1\""));
        assertEquals(2, Backend.count("myWorkList.do"));
        app.row(LIST, 0);
        assertTrue(app.screen(), app.screen().contains("我的画 | 作者:李同学 | 2024-09-08"));
    }
}
