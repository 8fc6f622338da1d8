/*
 * Robolectric tests for the to-do list, built on the ListSteps helpers: open a home tile as a
 * user, tap a row, pick a filter option, load more and count rows. They check which screen and
 * extras each row type opens, how the type filter maps to the request's type field, and that
 * coming back reloads only the first page.
 */
package com.example.lsproject.activity.dbsx;

import static com.example.lsproject.testing.ListSteps.loadMore;
import static com.example.lsproject.testing.ListSteps.pick;
import static com.example.lsproject.testing.ListSteps.rows;
import static com.example.lsproject.testing.ListSteps.sent;
import static com.example.lsproject.testing.ListSteps.tap;
import static com.example.lsproject.testing.ListSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.lsproject.activity.da.JSPYQuestionActivity;
import com.example.lsproject.activity.jszzxx.JsZxdyDateListActivity;
import com.example.lsproject.activity.msdy.TeacherSHFDetailsActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 待办事项: the list, its type filter and paging, and opening each kind of to-do. */
@RunWith(RobolectricTestRunner.class)
public class ToDoTest {

    @Before
    public void clearRequests() {
        // An empty request log lets the sent checks see only this test's requests.
        Backend.server().requests.clear();
    }

    @Test
    public void eachKindOfToDoOpensItsScreen() {
        AppDriver app = tile("teacher", "待办事项");
        // The default "全部" filter lists three rows, each of a different kind.
        assertTrue(app.screen(), app.screen().contains("待办事项 | 全部 | 李同学 提问 | 2024-09-02 10:00 | 李同学家长 咨询"));
        Intent opened = tap(app, "swipe_target", 0, null).activity().getIntent();
        assertEquals(TeacherSHFDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // A question row opens the reply-details screen with its consultationId.
        assertEquals("q1", opened.getStringExtra("consultationId"));
        opened = tap(app.back(), "swipe_target", 1, null).activity().getIntent();
        // A consultation row first looks the item up by id, then opens the date-list screen with
        // its title and asker name.
        sent("/findConsultationQuestionById.do", "consultationId", "z1");
        assertEquals(JsZxdyDateListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("孩子作业太多怎么办？", opened.getStringExtra("titletv"));
        assertEquals("李同学家长", opened.getStringExtra("name"));
        opened = tap(app.back(), "swipe_target", 2, null).activity().getIntent();
        // A paper row fetches the paper by id, then opens the grading screen with its type and
        // student number.
        sent("/selectPaperById.do", "paperId", "p1");
        assertEquals(JSPYQuestionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("papertype"));
        assertEquals("3", opened.getStringExtra("xsxlh"));
    }

    @Test
    public void filterByTypeAndBackToAll() {
        // Filter option 3 is sent as type "2", option 0 as an empty type, and option 1 (below) as
        // type "0".
        AppDriver app = pick(tile("teacher", "待办事项"), "ll_select1", 3);
        assertTrue(app.screen(), app.screen().contains("批阅试卷"));
        sent("/selectToTaskList.do", "type", "2");
        // A filter with no matches shows the no-data view instead of rows.
        assertEquals(View.VISIBLE, app.view("ll_no_data").getVisibility());
        pick(app, "ll_select1", 0);
        sent("/selectToTaskList.do", "type", "");
        assertEquals(3, rows(app, "swipe_target"));
    }

    @Test
    public void comingBackReloadsTheFirstPageOnly() {
        AppDriver app = pick(tile("teacher", "待办事项"), "ll_select1", 1);
        // Option 1 returns a full first page of 20 rows.
        assertEquals(20, rows(app, "swipe_target"));
        assertTrue("a full page after a short one pages on", loadMore(app));
        // The second page adds one row, giving 21.
        assertEquals(21, rows(app, "swipe_target"));
        tap(app, "swipe_target", 20, null).back();
        // After opening row 20 and going back, the list asks for page 1 again with the same type,
        // so only the first 20 rows remain.
        sent("/selectToTaskList.do", "currentPage", "1", "type", "0");
        assertEquals(20, rows(app, "swipe_target"));
    }
}
