/*
 * Covers the teacher's self-study hub and the screens reached from it, asserting on visible text,
 * toasts, intent extras and the JSON bodies the backend recorded. hub() logs in as teacher and
 * opens JszzxxActivity. pickPaper goes on from there to choose the first bank paper, which the
 * range tests need first. text and pickImage are public so other test classes can reuse them. The
 * request log is emptied before each test, so counts and sent() reflect that test alone.
 */
package com.example.lsproject.activity.jszzxx;

import static com.example.lsproject.testing.Backend.sent;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.activity.da.JSPYQuestionActivity;
import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.example.lsproject.testing.ListSteps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Teacher self-study (学生自主学习): marking, the question bank, ranges, new homework, consultations, classes, works. */
@RunWith(RobolectricTestRunner.class)
public class JszzxxTest {
    /**
     * Widget ids used throughout: the hub's tab bar, the toolbar's right button (it opens or
     * confirms, depending on the screen), and the list id that several screens share.
     */
    private static final String TABS = "tab_layout_jszzxx", RIGHT = "tv_toolsbar_right", LIST = "swipe_target";

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    private static AppDriver hub() {
        login("teacher");
        return open(JszzxxActivity.class, "title", "学生自主学习");
    }

    public static String text(AppDriver app, String id) {
        // Reads a TextView's current text; a ClassCastException follows if the id names another
        // kind of view.
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Answers the system's image picker with one picture. */
    public static AppDriver pickImage(AppDriver app) {
        // Answers the picker with a PNG from the test data folder, so it must follow the click
        // that opened the picker.
        return app.picture("stubs/server/data/img/slide1.png");
    }

    private static AppDriver pickPaper(AppDriver app) {
        // Opens the paper bank, taps the first row, which opens a preview page, and confirms with
        // the right button, which returns the chosen paper to the form.
        return app.click("tv_homework_list").row(LIST, 0).click(RIGHT);
    }

    @Test
    public void markingButtonOpensTheListOfTheTabsType() {
        AppDriver app = hub().click(RIGHT);
        assertEquals(JszzxxpysjnewListActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("第一单元作业 | 总分：100"));
        // The right button follows the selected tab: tab 0 asks for type 1 homework, tab 1 for
        // type 0 exams, and on tab 2 the toolbar is hidden.
        assertTrue(sent("teacherHomeWorkList.do").contains("\"type\":\"1\""));
        app.back().tab(TABS, 1).click(RIGHT);
        assertTrue(app.screen(), app.screen().contains("期中考试"));
        assertTrue(sent("teacherHomeWorkList.do").contains("\"type\":\"0\""));
        app.back().tab(TABS, 2);
        assertEquals(View.GONE, app.view("rl_toolsbar").getVisibility());
    }

    @Test
    public void reviewRangeOpensMarkingOnlyForAnsweredStudents() {
        AppDriver app = hub().click(RIGHT).row(LIST, 0);
        assertEquals(JszzxxPyfwListActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("一年级1班 | 李同学 | 已提交 | 王同学 | 试卷未提交"));
        assertTrue(sent("teacherHomeWorkRange.do").contains("\"banjiId\":\"1\""));
        // Rows count the class header as row 0, so row 2 is the student without a submitted paper
        // and gives only a toast, while row 1 opens marking with serial 3 and paper 11 as extras.
        app.row("exlistview", 2);
        assertTrue(app.lastToast().contains("该学生还没有作答"));
        app.row("exlistview", 1);
        assertEquals(JSPYQuestionActivity.class, app.activity().getClass());
        assertEquals("3", app.activity().getIntent().getStringExtra("xsxlh"));
        assertEquals("11", app.activity().getIntent().getStringExtra("paperId"));
    }

    @Test
    public void failedRangeRequestShowsNoData() {
        // On tab 1 the first exam's range request fails, and the range page falls back to its
        // no-data panel.
        AppDriver app = hub().tab(TABS, 1).click(RIGHT).row(LIST, 0);
        assertEquals(JszzxxPyfwListActivity.class, app.activity().getClass());
        assertEquals(View.VISIBLE, app.view("ll_no_data").getVisibility());
    }

    @Test
    public void paperPickedFromTheBankAfterPreviewFillsTheForm() {
        AppDriver app = hub().click("tv_homework_list").row(LIST, 0);
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        // The preview URL carries the paper id and the logged-in teacher's token as query
        // parameters.
        assertTrue(app.activity().getIntent().getStringExtra("url").endsWith("paperId=21&token=token-teacher"));
        app.click(RIGHT);
        assertEquals(JszzxxActivity.class, app.activity().getClass());
        assertEquals("第一单元练习", text(app, "tv_homework_list"));
    }

    @Test
    public void examBankListsExamPapers() {
        login("teacher");
        // With type and typeurl both 0 the page lists exam papers, after exactly one
        // searchExamPaperList request.
        AppDriver app = open(JSZYLBActivity.class, "title", "教师考试列表", "type", "0", "typeurl", "0");
        assertTrue(app.screen(), app.screen().contains("期中测试卷"));
        assertEquals(1, Backend.count("searchExamPaperList.do"));
    }

    @Test
    public void examBankLoadsMoreAgainAfterARefresh() {
        login("teacher");
        AppDriver app = open(JSZYLBActivity.class, "title", "教师考试列表", "type", "0", "typeurl", "0");
        // A first page of 20 allows one more page; that page brings 1 row (21 in all), so a
        // further load is refused; a refresh resets to 20 rows and makes the next page loadable
        // again.
        assertTrue(ListSteps.loadMore(app));
        assertEquals(21, ListSteps.rows(app, LIST));
        assertFalse(ListSteps.loadMore(app));
        ListSteps.refresh(app);
        assertEquals(20, ListSteps.rows(app, LIST));
        assertTrue(ListSteps.loadMore(app));
        assertEquals(21, ListSteps.rows(app, LIST));
    }

    @Test
    public void rangeIsRequiredThenTickedClassesFillTheForm() {
        AppDriver app = pickPaper(hub()).click("tv_chose_homework_area");
        // The range request names the paper chosen by pickPaper, id 21.
        assertTrue(sent("pubHomeWorkRange.do").contains("\"paperId\":\"21\""));
        // Confirming with nothing ticked is refused by toast.
        app.click(RIGHT);
        assertEquals("请选择布置作业范围", app.lastToast());
        // Row 1 is the first class under the grade header; the form shows the choice as
        // grade=classes.
        app.row("exlistview", 1).click(RIGHT);
        assertEquals("一年级=1班", text(app, "tv_chose_homework_area"));
        app.click("tv_chose_homework_area");
        ExpandableListView l = (ExpandableListView) app.view("exlistview");
        // The checkbox lives in the group header, so the header view is built through the adapter
        // and clicked to tick every class of group 0; settle() is called before confirming, and
        // the form then lists 1班,2班.
        l.getExpandableListAdapter().getGroupView(0, true, null, l).findViewById(R.id.id_group_checkbox).performClick();
        app.settle().click(RIGHT);
        assertEquals("一年级=1班,2班", text(app, "tv_chose_homework_area"));
    }

    @Test
    public void newHomeworkRefusesMissingFieldsThenIsSavedWithAPicture() {
        // Missing fields are refused in order: title, then score, then either text or a picture;
        // nothing is saved until all checks pass.
        AppDriver app = hub().click("ll_addpic").click("tv_comment");
        assertEquals("请输入标题", app.lastToast());
        app.type("et_title", "练字").click("tv_comment");
        assertEquals("请输入分数", app.lastToast());
        app.type("et_score", "10").click("tv_comment");
        assertEquals("请输入详细内容或者上传图片", app.lastToast());
        assertEquals(0, Backend.count("saveSimplePaper.do"));
        pickImage(app.click("ll_addpic"));
        assertEquals(1, ((AdapterView<?>) app.view("gv_pic")).getCount());
        app.click("tv_comment");
        assertEquals("保存成功", app.lastToast());
        assertEquals(JszzxxActivity.class, app.activity().getClass());
        // The picture goes inline as a base64 data URL in pics, together with totalScore 10; the
        // pattern only requires a non-empty run without quotes after the prefix.
        assertTrue(sent("saveSimplePaper.do").matches(".*\"pics\":\"data:image/jpg;base64,[^\"!]+\".*\"totalScore\":\"10\".*"));
    }

    @Test
    public void refusedHomeworkStaysOnTheFormWithTheServersReason() {
        // A title the backend already holds is refused with the server's message, and the form
        // stays open with the typed text kept.
        AppDriver app = hub().click("ll_addpic").type("et_title", "第一单元作业").type("et_score", "10").type("et_pxms", "抄写生字").click("tv_comment");
        assertEquals("作业标题已存在", app.lastToast());
        assertEquals(TjzyActivity.class, app.activity().getClass());
        assertEquals("抄写生字", text(app, "et_pxms"));
    }

    @Test
    public void consultationToMeOpensItsThreadWhereAReplyIsRequiredThenSent() {
        AppDriver app = hub().tab(TABS, 2).click("tv_after_school");
        // Tab 2's after-school link lists the consultations addressed to the teacher; opening one
        // fetches its thread by consultation id 31.
        assertTrue(app.screen(), app.screen().contains("第三题怎么做？ | 学生姓名：李同学 | 2024-09-03 | 未回复"));
        app.row(LIST, 0);
        assertEquals(JsZxdyDateListActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("问题:  第三题怎么做？ | 作者：李同学 | 2024-09-03 | 请看课本第12页。"));
        assertTrue(sent("showConsultationQuestion.do").contains("\"consultationId\":\"31\""));
        app.click("btn_qa");
        // An empty reply is refused locally, before any save request.
        assertEquals("回复内容不能为空！", app.lastToast());
        assertEquals(0, Backend.count("saveConsultationQuestion.do"));
        app.type("et_text", "好的").click("btn_qa");
        assertEquals("回复成功！", app.lastToast());
        // The reply text is URL-encoded inside the JSON body, so the typed characters appear as
        // percent escapes.
        assertTrue(sent("saveConsultationQuestion.do").contains("\"content\":\"%E5%A5%BD%E7%9A%84\""));
        assertEquals("", text(app, "et_text"));
        // After a sent reply the input is cleared and the thread is fetched again, hence two show
        // requests.
        assertEquals(2, Backend.count("showConsultationQuestion.do"));
    }

    @Test
    public void myTabListsMyTeachingClassesAndMyUploadedWorks() {
        AppDriver app = hub().tab(TABS, 2).click("tv_my_teach_class");
        assertTrue(app.screen(), app.screen().contains("一年级1班"));
        // Both lists are asked for with the teacher's serial 2, under the parameter names yhxlh
        // and xlh.
        assertTrue(sent("teachBanji.do").contains("\"yhxlh\":\"2\""));
        app.back().click("tv_my_update_class");
        assertTrue(app.screen(), app.screen().contains("秋天的树叶 | 2024-09-05"));
        assertTrue(sent("selectBJZPList.do").contains("\"xlh\":\"2\""));
    }
}
