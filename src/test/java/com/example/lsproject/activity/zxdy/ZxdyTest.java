/*
 * Opens ZxdyActivity as a teacher and checks that both tabs are shown and that each tab's list
 * endpoint is requested exactly once on opening.
 */
package com.example.lsproject.activity.zxdy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 在线答疑: a tab of answered and one of unanswered questions, each loading its own list. */
@RunWith(RobolectricTestRunner.class)
public class ZxdyTest {

    @Test
    public void answeredAndUnansweredTabsLoadTheirLists() {
        AppDriver.login("teacher");
        // Cleared after login, so requests made while logging in do not count toward the two list
        // counts.
        Backend.server().requests.clear();
        AppDriver app = AppDriver.open(ZxdyActivity.class);
        assertTrue(app.screen(), app.screen().contains("在线答疑 | 已回复 | 未回复"));
        assertEquals(1, Backend.count("/ansQuestionteaList.do"));
        assertEquals(1, Backend.count("/unAnsQuestionTeaList.do"));
    }
}
