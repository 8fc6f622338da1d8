/*
 * Drives the personal performance screens through AppDriver and checks both what is shown and
 * which request parameters the backend recorded. A before-each step empties the request log, so
 * counts and sent checks see only calls made by that test. The month test follows the clock,
 * because the first request must carry the current yyyy-MM.
 */
package com.example.lsproject.activity.grjx;

import static com.example.lsproject.testing.ListSteps.sent;
import static com.example.lsproject.testing.ListSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** 个人绩效: this month's items and total, another month, the detail. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    @Test
    public void thisMonthsItemsAndTotalThenAnotherMonth() {
        AppDriver app = tile("teacher", "个人绩效");
        // Formatted as the screen shows the month (for example 2024-09), so the opening request
        // and the screen check below match whatever month the test runs in.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        sent("/browsePersonAppraisals.do", "date", month, "jiaoShiId", "2");
        // app.screen() is also the failure message, so a mismatch prints everything that was
        // shown; the total 1500 is the sum of the two items 1000 and 500.
        assertTrue(app.screen(), app.screen().contains(month + " | 合计： | 1500 | 详情 | 课时费 | 1000 | 班主任津贴 | 500"));
        app.click("ll_select_1");
        // Turns the year wheel to 2023 and the month wheel to 5, then confirms with tv_select; the
        // label below shows the month zero-padded as 2023-05.
        app.wheel("year_pv", 2023).wheel("month_pv", 5).click("tv_select");
        // Two calls: the opening load and the reload for the chosen month.
        assertEquals(2, Backend.count("/browsePersonAppraisals.do"));
        assertEquals("2023-05", ((TextView) app.view("tv_select_1")).getText().toString());
        sent("/browsePersonAppraisals.do", "date", "2023-05");
    }

    @Test
    public void detailShowsTheAppraisalsRows() {
        // tv_xq is the detail link beside the total; the detail page asks for appraisal a1 of
        // school x1.
        AppDriver app = tile("teacher", "个人绩效").click("tv_xq");
        assertEquals(JXDetailsActivity.class, app.activity().getClass());
        sent("/showPersonAppraisals.do", "appraisalsId", "a1", "xueXiaoId", "x1");
        assertTrue(app.screen(), app.screen().contains("个人绩效 | 语文 20课时 | 1000"));
    }

    @Test
    public void noPerformanceShowsTheNoDataPanelAndTheMessage() {
        // A student login has no performance record, so the screen shows the message toast and the
        // no-data panel and hides the detail link.
        AppDriver.login("student");
        AppDriver app = AppDriver.open(JXActivity.class, "title", "个人绩效");
        assertEquals("暂无绩效", app.lastToast());
        assertEquals(View.VISIBLE, app.view("ll_no_data").getVisibility());
        assertEquals(View.GONE, app.view("tv_xq").getVisibility());
    }

    @Test
    public void placeholderPageOpensItsDetailWithTheTitleAndBack() {
        // The title extra is carried into the detail page's toolbar, and its left button returns
        // to the list page.
        AppDriver app = AppDriver.open(GrjxActivity.class, "title", "绩效").click("tv_detail");
        assertEquals(GrjxDetailActivity.class, app.activity().getClass());
        assertEquals("绩效", ((TextView) app.view("tv_toolsbar_title")).getText().toString());
        app.click("tv_toolsbar_left");
        assertEquals(GrjxActivity.class, app.activity().getClass());
    }
}
