/*
 * Checks the week timetables reached from the third tab of the main screen, for a teacher and for
 * a student. The tests read the shown semester, group and week labels and the parameters of the
 * last request. myTimetable logs in and taps the timetable entry; request counts rely on the log
 * being cleared before each test.
 */
package com.example.lsproject.activity.kcb;

import static com.example.lsproject.testing.ListSteps.pick;
import static com.example.lsproject.testing.ListSteps.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的课表: the teacher's and the student's week by day tabs, and their semester, group and week choices. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest {

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    private static AppDriver myTimetable(String user) {
        return AppDriver.login(user).tab("tab_layout_jszzxx", 2).click("ll_wdkb");
    }

    @Test
    public void teacherSeesTheWeekByDayAndChoosesSemesterAndWeek() {
        AppDriver app = myTimetable("teacher");
        assertEquals(KcblistActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("2024学年第一学期 | 第1周 | 周一 | 周二 | 周三 | 周四 | 周五 | 周六 | 周日 | 一年级1班 语文"));
        // The teacher's week is loaded with one request per day, seven in all, so a semester
        // change brings the count to 14.
        assertEquals(7, Backend.count("/resultTeacher.do"));
        sent("/resultTeacher.do", "semesterid", "s1");
        pick(app, "ll_select1", 1);
        assertTrue(app.screen(), app.screen().contains("2023学年第二学期"));
        assertEquals(14, Backend.count("/resultTeacher.do"));
        sent("/resultTeacher.do", "semesterid", "s2");
        // Choosing week 2 keeps the semester just chosen, so both travel in the next request.
        pick(app, "ll_select3", 1);
        assertTrue(app.screen(), app.screen().contains("第2周"));
        sent("/resultTeacher.do", "wekNums", "2", "semesterid", "s2");
    }

    @Test
    public void studentChoosesGroupSemesterAndWeek() {
        AppDriver app = myTimetable("student");
        assertEquals(SKcblistActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("2024学年第一学期 | 书法组 | 第1周 | 周一"));
        assertTrue(app.screen(), app.screen().contains("语文 张老师"));
        // The student's list is asked for by elective group, and picking the second group requests
        // it again with g2.
        sent("/studentClass.do", "electivegroupid", "g1");
        pick(app, "ll_select2", 1);
        assertTrue(app.screen(), app.screen().contains("足球组"));
        sent("/studentClass.do", "electivegroupid", "g2");
        pick(app, "ll_select3", 1);
        sent("/studentClass.do", "wekNums", "2");
        // A semester change first asks getXkInfo for that semester's groups; with none, the group
        // choice is hidden and the list is requested with an empty group and the week still at 2.
        pick(app, "ll_select1", 1);
        sent("/getXkInfo.do", "semesterid", "s2");
        assertEquals("a semester without groups hides the group choice", View.GONE, app.view("ll_select2").getVisibility());
        sent("/studentClass.do", "semesterid", "s2", "electivegroupid", "", "wekNums", "2");
    }
}
