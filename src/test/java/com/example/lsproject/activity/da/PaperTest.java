/*
 * Robolectric tests that drive the paper screens through AppDriver against a fake Backend. They
 * check the toasts, on-screen text and request bodies. One group covers a teacher grading: the
 * per-answer score limits and the submit gate. Another covers a student answering, uploading and
 * submitting, then viewing graded papers and the wrong-question book. Each test starts from an
 * empty request log.
 */
package com.example.lsproject.activity.da;

import static com.example.lsproject.testing.Backend.sent;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.example.lsproject.R;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** Papers: a teacher grades a student's paper; a student answers, uploads and submits, then reviews; the wrong-question book. */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /** Page i of the question pager, after turning to it. */
    private static View page(AppDriver app, int i) {
        ViewPager pager = (ViewPager) app.view("vp_question");
        // The pager is moved and the app settled before reading the child, so the page at index i
        // exists.
        pager.setCurrentItem(i);
        app.settle();
        // Relies on the pager's child order matching page order for the pages reached here.
        return pager.getChildAt(i);
    }

    private static AppDriver grade(String type, String paperId) {
        login("teacher");
        // Opens the grading screen as the teacher for student xsxlh 3, with papertype "1" for a
        // question paper or "2" for a short written one.
        return open(JSPYQuestionActivity.class, "title", "批阅试卷", "paperId", paperId, "xsxlh", "3", "papertype", type, "papercontent", "写一篇观察日记");
    }

    private static AppDriver score(AppDriver app, View page, String score) {
        ((EditText) page.findViewById(R.id.et_sore)).setText(score);
        page.findViewById(R.id.bt_set_sore).performClick();
        return app.settle();
    }

    @Test
    public void gradingIsRefusedUntilEveryAnswerIsScoredWithinItsMaximum() {
        AppDriver app = grade("1", "pp1");
        // Page 1 of 2 shows the question with the student's and the correct answer.
        assertTrue(app.screen(), app.screen().contains("单选题 | 下列哪个是偶数？ | 学生答案:     B | 正确答案:      B | 1/2"));
        // Submitting before every answer has a score is refused with a toast.
        app.click("btn_submit");
        assertEquals("未全部批阅完成", app.lastToast());
        score(app, page(app, 1), "12");
        // 12 exceeds this answer's maximum of 10.0, so it is rejected locally.
        assertEquals("分数设置超过最高分数10.0，请重新设置!", app.lastToast());
        // Neither refusal reaches the server.
        assertEquals(0, Backend.count("/setAnswerScore.do") + Backend.count("/submitAnswerPaper.do"));
    }

    @Test
    public void scoredPaperIsSubmittedWithAllAnswerIds() {
        AppDriver app = grade("1", "pp1");
        score(app, page(app, 1), "8");
        String body = sent("/setAnswerScore.do");
        // In these fixtures, a score of 8 on answer ua2 is sent as "8.0" with trueOrfalse "0",
        // while full marks on ua9 (below) send "1".
        assertTrue(body, body.contains("\"answerId\":\"ua2\"") && body.contains("\"score\":\"8.0\"") && body.contains("\"trueOrfalse\":\"0\""));
        assertEquals("评分成功", app.lastToast());
        Activity screen = app.activity();
        app.click("btn_submit");
        body = sent("/submitAnswerPaper.do");
        // The submit joins every answer id of the paper in page order, here ua1 and ua2.
        assertTrue(body, body.contains("\"answerId\":\"ua1,ua2\"") && body.contains("\"userId\":\"3\"") && body.contains("\"paperId\":\"pp1\""));
        // Result code 2 goes back to the caller, and the grading screen is finished.
        assertEquals(2, shadowOf(screen).getResultCode());
        assertNull(app.activity());
    }

    @Test
    public void shortPaperIsGradedAsOneAnswer() {
        AppDriver app = grade("2", "pp3");
        // A short paper is loaded through its own endpoint and shows one page with a 10.0 maximum.
        assertTrue(sent("/teacherReadSimplePaper.do").contains("\"paperId\":\"pp3\""));
        assertTrue(app.screen(), app.screen().contains("简答 | 10.0 | 确定 | 1/1"));
        score(app, page(app, 0), "10");
        String body = sent("/setAnswerScore.do");
        assertTrue(body, body.contains("\"answerId\":\"ua9\"") && body.contains("\"trueOrfalse\":\"1\""));
    }

    @Test
    public void anEmptyScoreIsRefusedWithoutARequest() {
        AppDriver app = grade("1", "pp1");
        score(app, page(app, 1), "");
        assertEquals("请输入分数", app.lastToast());
        // An empty score field raises a toast and sends nothing.
        assertEquals(0, Backend.count("/setAnswerScore.do"));
    }

    @Test
    public void shortPaperIsSubmittedOnlyOnceScored() {
        AppDriver app = grade("2", "pp3");
        app.click("btn_submit");
        // The same all-scored gate applies to a short paper with its single answer.
        assertEquals("未全部批阅完成", app.lastToast());
        assertEquals(0, Backend.count("/submitAnswerPaper.do"));
        score(app, page(app, 0), "10");
        app.click("btn_submit");
        assertTrue(sent("/submitAnswerPaper.do").contains("\"answerId\":\"ua9\""));
    }

    private static AppDriver answer(String paperType, String id) {
        login("student");
        // Opens the answering screen as a student with getAnswerState "0", meaning not yet
        // answered.
        return open(WPYQuestionActivity.class, "title", "考试", "type", "0", "getAnswerState", "0", "id", id, "paperType", paperType, "content", "写一篇观察日记");
    }

    @Test
    public void uploadAndSubmitAreRefusedUntilEverythingIsAnswered() {
        AppDriver app = answer("1", "pp1");
        assertTrue(app.screen(), app.screen().contains("考试 | 单选题 | 下列哪个是偶数？"));
        app.click("btn_edit");
        // btn_edit uploads and btn_submit submits. Upload is refused while answers are missing,
        // and submit is refused before any upload.
        assertEquals("未全部作答", app.lastToast());
        app.click("btn_submit");
        assertEquals("请先上传答案！", app.lastToast());
        assertEquals(0, Backend.count("/doingHomeWork.do") + Backend.count("/submitHomeWork.do"));
    }

    @Test
    public void answersAreUploadedByQuestionIdThenSubmitted() throws Exception {
        AppDriver app = answer("1", "pp1");
        ((EditText) page(app, 0).findViewById(R.id.et_content)).setText("B");
        // Page 0 takes typed text, while page 1 is a choice question answered by tapping tv_item1.
        page(app, 1).findViewById(R.id.tv_item1).performClick();
        app.settle().click("btn_edit");
        assertEquals("保存成功", app.lastToast());
        // The upload carries a URL-encoded json field; after decoding, each answer is keyed by
        // question id, with the tapped first option recorded as "0".
        String json = URLDecoder.decode(JSON.parseObject(sent("/doingHomeWork.do")).getString("json"), "utf-8");
        assertTrue(json, json.contains("\"answer\":\"B\",\"id\":\"q1\"") && json.contains("\"answer\":\"0\",\"id\":\"q3\""));
        Activity screen = app.activity();
        app.click("btn_submit");
        assertTrue(sent("/submitHomeWork.do").contains("\"paperId\":\"pp1\""));
        // A successful submit also returns result code 2.
        assertEquals(2, shadowOf(screen).getResultCode());
    }

    @Test
    public void shortHomeworkIsUploadedAsText() {
        AppDriver app = answer("2", "pp3").type("et_content", "蚂蚁搬家").click("btn_edit");
        // Short homework is uploaded through its own endpoint, with the typed text percent-encoded
        // as UTF-8 in the answer field.
        assertTrue(sent("/doingSimpleHomeWork.do").contains("\"answer\":\"%E8%9A%82%E8%9A%81%E6%90%AC%E5%AE%B6\""));
        app.click("btn_submit");
        assertEquals(1, Backend.count("/submitSimpleHomeWork.do"));
    }

    @Test
    public void gradedPapersShowTheirScore() {
        login("student");
        // getAnswerState "2" opens the graded view; the question paper shows the total, the score
        // and the student's answer.
        AppDriver app = open(YPYQuestionActivity.class, "title", "考试", "type", "0", "getAnswerState", "2", "id", "pp2", "paperType", "1", "content", "");
        assertTrue(app.screen(), app.screen().contains("试卷:第二单元测验 | 总分:15  得分：5.0 | 单选题 | 下列哪个是偶数？ | 我的答案:     B"));
        app = open(YPYQuestionActivity.class, "title", "作业", "type", "1", "getAnswerState", "2", "id", "pp4", "paperType", "2", "content", "写一篇观察日记");
        // A graded short homework is fetched through doSimpleHomeWork and shows its own total and
        // score.
        assertTrue(sent("/doSimpleHomeWork.do").contains("\"paperId\":\"pp4\""));
        assertTrue(app.screen(), app.screen().contains("试卷:观察日记 | 总分:10.0  得分：8"));
    }

    @Test
    public void wrongQuestionBookShowsMyAndTheRightAnswer() {
        login("student");
        AppDriver app = open(WQuestionActivity.class, "title", "错题本");
        // The wrong-question list is requested with xlh "3".
        assertTrue(sent("/findErrQuestionListAll.do").contains("\"xlh\":\"3\""));
        // Each wrong question shows the student's answer beside the correct one.
        assertTrue(app.screen(), app.screen().contains("单选题 | 下列哪个是偶数？ | 我的答案:     A | 正确答案:      B | 1/2"));
    }

    @Test
    public void wrongQuestionBookShowsNoDataWhenTheServerFails() {
        login("teacher");
        // This test depends on the teacher login making the list request fail. The screen then
        // shows the no-data view and no questions.
        AppDriver app = open(WQuestionActivity.class, "title", "错题本");
        assertEquals(View.VISIBLE, app.view("ll_no_data").getVisibility());
        assertTrue(app.screen(), !app.screen().contains("下列哪个是偶数"));
    }
}
