/*
 * Follows the dual-teacher lessons from the teacher's menu tile through a school's sections to a
 * grade's timetable and recordings, checking the parameters each list request sends. ListSteps
 * helpers do the tapping and the parameter checks, and school() gives the starting point that most
 * tests share.
 */
package com.example.lsproject.activity.sskt;

import static com.example.lsproject.testing.ListSteps.loadMore;
import static com.example.lsproject.testing.ListSteps.sent;
import static com.example.lsproject.testing.ListSteps.tap;
import static com.example.lsproject.testing.ListSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.lsproject.activity.main.PublicWebActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 双师课堂: schools, a school's sections, a grade's timetable and recordings. */
@RunWith(RobolectricTestRunner.class)
public class DualTeacherTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /** Teacher: 双师课堂 tile, then the second school. */
    private static AppDriver school() {
        AppDriver app = tile("teacher", "双师课堂");
        assertTrue(app.screen(), app.screen().contains("双师课堂 | 第一小学 | 第二小学"));
        // The last argument names a view inside the row to click; null taps the row itself, here
        // the second school.
        return tap(app, "swipe_target", 1, null);
    }

    @Test
    public void aSchoolOpensItsSectionsWithItsCode() {
        AppDriver app = school();
        assertEquals(SSKTActivity.class, app.activity().getClass());
        // The school's code must be among the parameters of the section request.
        sent("/ssktSchool.do", "xxbm", "100100002001");
        assertTrue(app.screen(), app.screen().contains("第二小学 | 一年级双师课 | 课程表 | 课程实录 | 二年级双师课"));
    }

    @Test
    public void aSectionsTimetableListsItsGradeOfThatSchool() {
        AppDriver app = tap(school(), "swipe_target", 1, "tv_kcb");
        assertEquals(KcbNJListActivity.class, app.activity().getClass());
        // Section row 1 is the second grade, so nj is 2; the school code is carried over from the
        // section screen and page 1 is asked for.
        sent("/ssktTimetable.do", "nj", "2", "xxbm", "100100002001", "pageIndex", "1");
        assertTrue(app.screen(), app.screen().contains("课程表 | 课程表 | 二年级双师课 | 语文 第一课 | 周一 第1节"));
        // The timetable comes back as one short page, so loadMore must report there is nothing
        // further.
        assertFalse("a short page is the last", loadMore(app));
    }

    @Test
    public void dualTeacherGradesAskForTheirSchool() {
        // kcb_two and kcsl_two are the grade-two buttons; each request must carry nj 2 and the
        // school code passed in as an extra.
        AppDriver app = AppDriver.open(SSKTActivityBC.class, "xxbm", "100100002001").click("kcb_two");
        sent("/ssktTimetable.do", "nj", "2", "xxbm", "100100002001");
        app.back().click("kcsl_two");
        sent("/findListByMeetingSchCodePage.do", "nj", "2", "xxbm", "100100002001");
    }

    @Test
    public void aRecordingPlaysInTheWebPageWithTheUser() {
        AppDriver app = tap(school(), "swipe_target", 0, "tv_kcsl");
        assertEquals(KcslNJListActivity.class, app.activity().getClass());
        // Section row 0 is the first grade, so nj is 1.
        sent("/findListByMeetingSchCodePage.do", "nj", "1");
        assertTrue(app.screen(), app.screen().contains("课程实录 | 一年级双师课 | 语文实录"));
        tap(app, "swipe_target", 0, null);
        assertEquals(PublicWebActivity.class, app.activity().getClass());
        // The play URL carries the recording id, the logged-in teacher's user id and the nickname
        // percent-encoded.
        assertTrue(app.activity().getIntent().getStringExtra("url"),
                app.activity().getIntent().getStringExtra("url").endsWith("/lasamobile/sskt/play.html?id=1&uid=1000002&nickName=%E5%BC%A0%E8%80%81%E5%B8%88"));
    }
}
