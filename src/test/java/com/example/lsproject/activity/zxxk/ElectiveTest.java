/*
 * Checks the 在线选课 list, where each course row shows its enrol state and enrolling needs a
 * confirmation dialog. It also checks the ZxxkActivity demo list, whose apply asks for
 * confirmation and closes the screen. The ListSteps helpers open the screen as a student, tap a
 * button inside a list row and check named fields of a sent request.
 */
package com.example.lsproject.activity.zxxk;

import static com.example.lsproject.testing.ListSteps.sent;
import static com.example.lsproject.testing.ListSteps.tap;
import static com.example.lsproject.testing.ListSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.example.lsproject.R;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 在线选课: the courses with their enrol state, enrolling after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class ElectiveTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    @Test
    public void studentEnrolsInAnOpenCourse() {
        AppDriver app = tile("student", "在线选课");
        // Row 0 reads as an open course whose button says 报名 (enrol).
        assertTrue(app.screen(), app.screen().contains("科目： | 书法 | 教师： | 张老师 | 班级人数： | 30 | 已报名： | 12 | 报名"));
        // The enrol button in row 0 has id iv_photo.
        tap(app, "swipe_target", 0, "iv_photo");
        assertTrue(app.screen(), app.screen().contains("确定要报名吗？"));
        app.dialog("positive");
        // Checks the saveChoose request fields as name/value pairs: teamId t1 and classId c1.
        sent("/saveChoose.do", "teamId", "t1", "classId", "c1");
        assertEquals("报名成功", app.lastToast());
        // Two list loads are counted: the first load and one reload after enrolling.
        assertEquals("the list is reloaded", 2, Backend.count("/studentChoose.do"));
    }

    @Test
    public void enrolledCoursesAskNothingAndCancelSendsNothing() {
        AppDriver app = tile("student", "在线选课");
        // Row 1 is already enrolled, so tapping its button opens no dialog.
        tap(app, "swipe_target", 1, "iv_photo");
        assertFalse(app.screen().contains("dialog"));
        tap(app, "swipe_target", 0, "iv_photo").dialog("negative");
        // Pressing "negative" on row 0's dialog sends no enrol request.
        assertEquals(0, Backend.count("/saveChoose.do"));
    }

    @Test
    public void aRecycledRowShowsItsOwnCoursesState() {
        AppDriver app = tile("student", "在线选课");
        AdapterView<?> list = (AdapterView<?>) app.view("swipe_target");
        // Row 1's view is built first, showing 已报名 (enrolled).
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("已报名", ((Button) row.findViewById(R.id.iv_photo)).getText().toString());
        // Row 1's view is then reused as convertView for row 0. getView must reset both the button
        // text and its visibility for the new row, not keep row 1's state.
        row = list.getAdapter().getView(0, row, list);
        assertEquals("报名", ((Button) row.findViewById(R.id.iv_photo)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_photo).getVisibility());
    }

    @Test
    public void demoCoursesCloseOnApply() {
        // Opened directly with a title, without logging in.
        AppDriver app = AppDriver.open(ZxxkActivity.class, "title", "选课");
        ListView list = ((PullToRefreshListView) app.view("pullToRefreshListView")).getRefreshableView();
        // The PullToRefreshListView adds header and footer views, so four data rows remain once
        // those are subtracted.
        assertEquals(4, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The first data row sits right after the header views.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_apply).performClick();
        app.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.dialog("positive");
        // After confirming, the screen is either already gone or finishing.
        assertTrue(app.activity() == null || app.activity().isFinishing());
    }
}
