/*
 * Robolectric tests for the survey screens: the list, the statistics link, and answering a survey.
 * Every test logs in as the teacher through AppDriver and runs against the stub Backend. The
 * helpers build on each other in a fixed order: list opens DcwjListActivity, survey then taps its
 * first row, and answerChoice answers page one and turns the pager to page two. Assertions read
 * the rendered screen text, the requests the Backend recorded, and the last toast.
 */
package com.example.lsproject.activity.dcwj;

import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;

/** 调查问卷: the survey list, a survey's statistics, answering and submitting a survey. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

    /**
     * Backend keeps its recorded requests between tests, so clearing them here makes the counts
     * below cover only the current test.
     */
    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    private static AppDriver list() {
        login("teacher");
        return open(DcwjListActivity.class, "title", "调查问卷");
    }

    /**
     * Builds row i fresh from the list's adapter and does not search the laid-out children, so the
     * row can be clicked even if the list has not been measured.
     */
    private static View row(AppDriver app, int i) {
        AdapterView<?> l = (AdapterView<?>) app.view("swipe_target");
        return l.getAdapter().getView(i, null, l);
    }

    private static AppDriver survey() {
        AppDriver app = list();
        // Row 0 is the unanswered survey, the only kind that opens a question screen.
        row(app, 0).performClick();
        return app.settle();
    }

    /** Answers the choice question and turns to the text question. */
    private static EditText answerChoice(AppDriver app) {
        app.click("tv_item1");
        ViewPager pager = (ViewPager) app.view("vp_question");
        pager.setCurrentItem(1);
        app.settle();
        // Reads the text field from child 1 of the pager, which is the second question page once
        // the pager has settled on item 1.
        return pager.getChildAt(1).findViewById(R.id.et_content);
    }

    @Test
    public void surveysAreListedAndOnlyUnansweredOnesOpen() {
        AppDriver app = list();
        assertTrue(app.screen(), app.screen().contains("教师培训满意度调查 | 未答 | 统计结果 | 校园安全问卷 | 已答"));
        // Row 1 is already answered, so tapping it must leave the list screen in front.
        row(app, 1).performClick();
        assertEquals(DcwjListActivity.class, app.settle().activity().getClass());
        row(app, 0).performClick();
        assertEquals(DcwjQuestionActivity.class, app.settle().activity().getClass());
        assertTrue(app.screen(), app.screen().contains("单选题 | 您对本次培训是否满意？ | A、满意 | B、不满意 | 1/2"));
    }

    @Test
    public void statisticsOpenTheSurveysResultPage() {
        AppDriver app = list();
        row(app, 1).findViewById(R.id.tv_results).performClick();
        app.settle();
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        assertTrue(app.activity().getIntent().getStringExtra("url").endsWith("/countSurvey_view.do?paperId=s2&token=token-teacher"));
    }

    @Test
    public void answeredSurveyIsSubmittedAndTheListReloaded() throws Exception {
        AppDriver app = survey();
        answerChoice(app).setText("多安排实践");
        app.click("tv_toolsbar_right");
        // Takes the first studentAnswer.do request, parses its body as JSON and URL-decodes the
        // jsonObject field, which leaves the answers as a JSON array.
        String json = URLDecoder.decode(JSON.parseObject(Backend.server().requests.stream()
                .filter(r -> r.path().endsWith("/studentAnswer.do")).findFirst().get().body()).getString("jsonObject"), "utf-8");
        assertEquals("[{\"answer\":\"A\",\"questionId\":\"sq1\"},{\"answer\":\"多安排实践\",\"questionId\":\"sq2\"}]", json);
        assertEquals("提交成功", app.lastToast());
        assertEquals(DcwjListActivity.class, app.activity().getClass());
        // Two list loads: the first when the screen opened, the second after the submit succeeded.
        assertEquals(2, Backend.count("/showSurvey.do"));
    }

    @Test
    public void surveyWithAnEmptyOrClearedAnswerIsRefused() {
        AppDriver app = survey().click("btn_edit");
        assertEquals("未全部作答不能提交", app.lastToast());
        EditText text = answerChoice(app);
        text.setText("多安排实践");
        // Typing and then clearing checks that an answer emptied after typing also counts as
        // unanswered.
        text.setText("");
        app.click("btn_edit");
        assertEquals("未全部作答不能提交", app.lastToast());
        assertEquals(0, Backend.count("/studentAnswer.do"));
    }
}
