/*
 * Takes a teacher through attendance: the session list filtered by semester and week, one
 * session's students with a tick per row and a select-all box, and the submit button. The helpers
 * read row views and beans through the list's adapter, adding the header count because the
 * pull-to-refresh list puts header rows before the students. mark ticks a box as a user would and
 * then settles, so the select-all box shows the change before it is read.
 */
package com.example.lsproject.activity.xskq;

import static com.example.lsproject.testing.ListSteps.pick;
import static com.example.lsproject.testing.ListSteps.sent;
import static com.example.lsproject.testing.ListSteps.tap;
import static com.example.lsproject.testing.ListSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.ListView;

import com.example.lsproject.bean.KqXsBean;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 学生考勤: sessions by day, a session's students, select all, and submitting who came. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /** Teacher: 学生考勤 tile, then Monday's session. */
    private static AppDriver session() {
        // Row 0 of the session list is the first day's session.
        AppDriver app = tap(tile("teacher", "学生考勤"), "swipe_target", 0, null);
        assertEquals(XskqDetailActivity.class, app.activity().getClass());
        return app;
    }

    private static ListView students(AppDriver app) {
        // Positions in the inner ListView's adapter include headers, so callers offset by
        // getHeaderViewsCount.
        return ((PullToRefreshListView) app.view("lv_data")).getRefreshableView();
    }

    /** Ticks or unticks a student's box as the user does. */
    private static void mark(AppDriver app, int row, boolean on) {
        ListView list = students(app);
        // Builds the row's view past the headers and finds its checkbox; setChecked fires the
        // box's change listener, as a user tap would.
        CheckBox box = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list).findViewById(com.example.lsproject.R.id.cb_check);
        box.setChecked(on);
        app.settle();
    }

    private static boolean checked(AppDriver app, int row) {
        ListView list = students(app);
        // Reads the bean's check flag rather than a view, so it gives the state the adapter holds.
        return ((KqXsBean.DataBean) list.getAdapter().getItem(row + list.getHeaderViewsCount())).isCheck();
    }

    private static boolean all(AppDriver app) {
        return ((CheckBox) app.view("checkBox")).isChecked();
    }

    @Test
    public void sessionsByDayFollowSemesterAndWeek() {
        AppDriver app = tile("teacher", "学生考勤");
        assertEquals(XsKQlistActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("2024学年第一学期 | 第1周 | 周一 | 周二 | 周三 | 周四 | 周五 | 周六 | 周日 | 书法组 第1节"));
        // Item 1 of the semester drop-down must be sent as semesterid s2, and item 1 of the week
        // drop-down as wekNums 2.
        pick(app, "ll_select1", 1);
        sent("/showElectiveCheck.do", "semesterid", "s2");
        pick(app, "ll_select3", 1);
        sent("/showElectiveCheck.do", "wekNums", "2");
    }

    @Test
    public void theTeacherSubmitsTheStudentsWhoCame() {
        AppDriver app = session();
        sent("/selectStudent.do", "id", "k1");
        assertTrue(app.screen(), app.screen().contains("全选 | 李同学 | 王同学"));
        // Both students start ticked; unticking row 1 leaves one id, sent comma-terminated as
        // "3,".
        mark(app, 1, false);
        app.click("tv_kqbt");
        sent("/saveCheck.do", "acrId", "k1", "ids", "3,");
        assertEquals("考勤成功", app.lastToast());
        // After success the session screen closes back to the session list.
        assertEquals(XsKQlistActivity.class, app.activity().getClass());
    }

    @Test
    public void selectAllTicksOnlyWhenEveryStudentIsTicked() {
        AppDriver app = session();
        // A session opens with every student ticked, so the select-all box starts ticked.
        assertTrue(all(app));
        mark(app, 0, false);
        assertFalse(all(app));
        assertTrue(checked(app, 1));
        // Clicking select-all while unticked ticks every row; clicking it again unticks them all.
        app.click("checkBox");
        assertTrue(all(app) && checked(app, 0) && checked(app, 1));
        app.click("checkBox");
        assertFalse(checked(app, 0) || checked(app, 1));
        mark(app, 0, true);
        // With one of two rows ticked the select-all box stays unticked; it only ticks once the
        // last row is ticked.
        assertFalse("one of two ticked", all(app));
        mark(app, 1, true);
        assertTrue(all(app));
    }

    @Test
    public void nobodyTickedIsRefusedBeforeAnyRequest() {
        // Clicking select-all on a fully ticked session clears every row, so submit is refused
        // with no save request.
        AppDriver app = session().click("checkBox").click("tv_kqbt");
        assertEquals("请选择已到学生", app.lastToast());
        assertEquals(0, Backend.count("/saveCheck.do"));
    }
}
