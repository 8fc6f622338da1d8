/*
 * Tests for training and resource screens: outside-training records, the online training terms,
 * online exams, and shared resources. records and exam log in as the teacher and open a screen
 * directly with the extras it reads. For exams, the helper first puts a built
 * WodepxDetailsActivity into its static instance, because a submit finishes that screen. Form
 * tests check the order of the refusal toasts before anything is saved, then the fields sent to
 * the stub Backend.
 */
package com.example.lsproject.activity.gbmain;

import static com.example.lsproject.activity.gbmain.MeTabTest.sent;
import static com.example.lsproject.activity.gbmain.MeTabTest.pickPicture;
import static com.example.lsproject.activity.gbmain.MeTabTest.tapRow;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.example.lsproject.R;
import com.example.lsproject.activity.ycpx.wdpx.WodepxActivity;
import com.example.lsproject.activity.ycpx.wdpx.WodepxDetailsActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyDetailActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyDetailActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The training and resource tiles of this area: outside-training records, online training, exams, shared resources. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    private static AppDriver records() {
        login("teacher");
        // The list screen takes its title from the "title" extra.
        return open(GbWCPXJLListActivity.class, "title", "外出培训记录");
    }

    private static AppDriver date(AppDriver app, String id, int day) {
        app.click(id);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 6, day);
        return app.dialog("positive");
    }

    /** The exam screen as WodepxDetailsActivity starts it (that screen stays behind it). */
    private static AppDriver exam(Class<? extends android.app.Activity> screen, String myHomeworkId) {
        login("teacher");
        // The exam screen finishes WodepxDetailsActivity.instance after a submit, so it gets a
        // built screen that is never started.
        WodepxDetailsActivity.instance = Robolectric.buildActivity(WodepxDetailsActivity.class).get();
        return open(screen, "title", "在线考试", "homeworkId", "h1", "learnProgressId", "l1", "clazzId", "z1", "myHomeworkId", myHomeworkId);
    }

    private static View page(AppDriver app, int position, int id) {
        ViewPager pager = (ViewPager) app.view("vp_question");
        pager.setCurrentItem(position);
        app.settle();
        // Turns the pager to the page first and settles so the page exists, then finds it by its
        // tag, which equals its position.
        return pager.findViewWithTag(position).findViewById(id);
    }

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    @Test
    public void recordIsDeletedAfterConfirmation() {
        AppDriver app = records();
        assertTrue(app.screen(), app.screen().contains("骨干教师培训 | 学科：语文    课时：16 | 地点：拉萨"));
        AdapterView<?> list = (AdapterView<?>) app.view("swipe_target");
        // The delete button inside row 0 asks for confirmation before anything is deleted.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_del).performClick();
        assertTrue(app.settle().screen().contains("是否要删除记录“骨干教师培训”？"));
        app.dialog("positive");
        assertEquals("删除成功", app.lastToast());
        sent("/deletePersonalTrain.do", "id=p1");
        // After the deletion the list is loaded a second time.
        assertEquals(2, Backend.count("/browsePersonalTrain.do"));
    }

    @Test
    public void newRecordIsCheckedThenSaved() {
        AppDriver app = records().click("tv_toolsbar_right");
        assertEquals(GBWCPXTJActivity.class, app.activity().getClass());
        // Saving checks the fields in a fixed order: name, then photo, start time and description,
        // and it refuses with the first missing one.
        app.click("tv_toolsbar_right");
        assertEquals("请输入培训名称", app.lastToast());
        app.type("et_pxmc", "暑期研修").type("et_pxks", "8").click("tv_toolsbar_right");
        assertEquals("请上传培训照片", app.lastToast());
        app.click("iv_pxzs").allow().click("iv_pxzs").click("tv_head_two");
        pickPicture(app).type("et_pxdd", "拉萨").click("tv_toolsbar_right");
        assertEquals("请选择培训开始时间", app.lastToast());
        date(app, "tv_ksrq", 1);
        date(app, "tv_jsrq", 3).click("tv_toolsbar_right");
        assertEquals("请输入培训描述", app.lastToast());
        assertEquals(0, Backend.count("/saveOrUpdatePersonalTrain.do"));
        // ll_select1 opens the subject chooser; pick(1) gives 数学.
        app.click("ll_select1").pick(1).type("et_pxms", "听课").click("tv_toolsbar_right");
        assertEquals(GbWCPXJLListActivity.class, app.activity().getClass());
        assertEquals("保存成功", app.lastToast());
        // An empty id marks a new record, and the photo is sent as base64 image data.
        sent("/saveOrUpdatePersonalTrain.do", "id=", "title=暑期研修", "trainXk=数学", "startTime=2024-07-01", "endTime=2024-07-03", "newFileName=data:image/jpg;base64,*");
        assertEquals(2, Backend.count("/browsePersonalTrain.do"));
    }

    @Test
    public void recordIsEditedFromItsRow() {
        AppDriver app = records();
        tapRow(app, (AdapterView<?>) app.view("swipe_target"), 0);
        assertTrue(app.screen(), app.screen().contains("[GBWCPXBJActivity]") && app.screen().contains("拉萨 | 开始时间 | 2024-07-01") && app.screen().contains("课堂教学观摩"));
        assertEquals("骨干教师培训", ((EditText) app.view("et_pxmc")).getText().toString());
        app.type("et_pxks", "24").click("tv_toolsbar_right");
        assertEquals(GbWCPXJLListActivity.class, app.activity().getClass());
        // Editing without a new photo sends an empty newFileName with the record's own id.
        sent("/saveOrUpdatePersonalTrain.do", "id=p1", "classHour=24", "newFileName=");
        assertEquals(2, Backend.count("/browsePersonalTrain.do"));
    }

    @Test
    public void recordWithANewStartDateIsSaved() {
        AppDriver app = records();
        tapRow(app, (AdapterView<?>) app.view("swipe_target"), 0);
        date(app, "tv_ksrq", 2).click("tv_toolsbar_right");
        assertEquals(GbWCPXJLListActivity.class, app.activity().getClass());
        sent("/saveOrUpdatePersonalTrain.do", "id=p1", "startTime=2024-07-02");
    }

    @Test
    public void clearedAnswerIsNotSubmitted() {
        AppDriver app = exam(GBZXKSYZDQuestionActivity.class, "mh1");
        ((EditText) page(app, 1, R.id.et_content)).setText("");
        app.click("tv_toolsbar_right");
        assertEquals("未全部作答不能提交", app.lastToast());
        assertEquals(0, Backend.count("/doHomework.do"));
    }

    @Test
    public void onlineTrainingTermOpensItsCourses() {
        login("teacher");
        AppDriver app = open(GBwlpxListActivity.class, "title", "网络培训");
        tapRow(app, (AdapterView<?>) app.view("swipe_target"), 0);
        assertEquals(WodepxActivity.class, app.activity().getClass());
        assertEquals("2024年秋季", app.activity().getIntent().getStringExtra("term"));
    }

    @Test
    public void examIsAnsweredAndSubmitted() {
        // An empty myHomeworkId opens a fresh exam of four questions.
        AppDriver app = exam(GBZXKSQuestionActivity.class, "");
        assertTrue(app.screen(), app.screen().contains("单选题 | 拉萨位于哪个省区？") && app.screen().contains("1/4"));
        page(app, 0, R.id.tv_item1).performClick();
        app.click("btn_edit");
        assertEquals("未全部作答不能提交", app.lastToast());
        ((EditText) page(app, 1, R.id.et_content)).setText("12");
        page(app, 2, R.id.tv_item2).performClick();
        ((EditText) page(app, 3, R.id.et_content)).setText("每天读书");
        RecyclerView photos = (RecyclerView) page(app, 3, R.id.recycler_view);
        // The photo list is laid out by hand so the view holder at position 0 exists to be
        // clicked.
        photos.layout(0, 0, 1080, 400);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fillin_image_item_addphoto).performClick();
        pickPicture(app.settle()).click("btn_edit");
        assertEquals("提交成功", app.lastToast());
        assertTrue(app.activity() == null || app.activity().getClass() != GBZXKSQuestionActivity.class);
        // A successful submit also finishes the screen behind it.
        assertTrue(WodepxDetailsActivity.instance.isFinishing());
        // The answers are sent in question order, one value per question, with the photo as base64
        // data.
        sent("/doHomework.do", "homeworkId=h1", "value=c1", "value=12", "value=j2", "value=每天读书", "pic=data:image/jpg;base64,*");
    }

    @Test
    public void answeredExamShowsTheScoreAndIsResubmitted() {
        AppDriver app = exam(GBZXKSYZDQuestionActivity.class, "mh1");
        assertTrue(app.screen(), app.screen().contains("第一单元测验 | 总分：100  得分：90") && app.screen().contains("1/2"));
        app.click("tv_toolsbar_right");
        assertEquals("提交成功", app.lastToast());
        sent("/doHomework.do", "value=c1", "value=12");
    }

    @Test
    public void continuedExamIsCheckedThenSubmittedFromTheBottomButton() {
        AppDriver app = exam(GBZXKSYZDQuestionActivity.class, "mh2");
        // mh2 has eight questions and the last one (page 7) is empty, so the first submit is
        // refused.
        assertTrue(app.screen(), app.screen().contains("第二单元测验 | 总分：100  得分：40") && app.screen().contains("1/8"));
        app.click("btn_edit");
        assertEquals("未全部作答不能提交", app.lastToast());
        ((EditText) page(app, 7, R.id.et_content)).setText("红岩");
        app.click("btn_edit");
        assertEquals("提交成功", app.lastToast());
        sent("/doHomework.do", "value=c6", "value=7", "value=j3", "value=红岩");
    }

    @Test
    public void sharedResourceIsMarkedReadThenOpened() {
        login("student");
        AppDriver app = open(GBYzzyActivity.class, "title", "优质资源");
        AdapterView<?> list = (AdapterView<?>) app.view("swipe_target");
        tapRow(app, list, 0);
        assertEquals(BdzyDetailActivity.class, app.activity().getClass());
        assertEquals("m1", app.activity().getIntent().getStringExtra("id"));
        // Opening row 0 marks its share read and passes the material id to the detail screen.
        sent("/updateState.do", "fxId=f1");
        app.back();
        tapRow(app, list, 1);
        assertEquals(YkzyDetailActivity.class, app.activity().getClass());
        // Row 1 opens YkzyDetailActivity without sending another updateState.do.
        assertEquals(1, Backend.count("/updateState.do"));
    }

    @Test
    public void resourceIsSharedWithAWholeClass() {
        login("teacher");
        AppDriver app = open(GBfxfwEListActivity.class, "title", "分享", "type", "0", "materialId", "m1").click("tv_toolsbar_right");
        // Sharing with nobody chosen is refused, and nothing is sent.
        assertEquals("请选择分享人", app.lastToast());
        assertEquals(0, Backend.count("/shareMaterial.do"));
        // The group checkbox chooses the whole class; every id and name is then sent followed by a
        // comma.
        app.click("id_group_checkbox").click("tv_toolsbar_right");
        assertEquals("分享成功", app.lastToast());
        sent("/shareMaterial.do", "xsId=s1,s2,", "xsName=李同学,王同学,", "materialId=m1");
    }
}
