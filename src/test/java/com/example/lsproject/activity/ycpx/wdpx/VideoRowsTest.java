/*
 * Checks that the video list opened from a course shows each video's name beside its learned
 * percentage. The test logs in as a teacher and builds a JinRuPeiXBean from a JSON string with
 * Gson. It puts that bean and a position into an Intent for VideoActivity and reads the rendered
 * screen through AppDriver.
 */
package com.example.lsproject.activity.ycpx.wdpx;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.lsproject.bean.JinRuPeiXBean;
import com.example.lsproject.testing.AppDriver;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The course's video list (adapter/VideoAdapter) as JinRuPeiXActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class VideoRowsTest {

    @Test
    public void eachVideoShowsItsNameAndHowMuchIsLearned() {
        AppDriver.login("teacher");
        // Two materials are listed with percent 40 and 0. The expected screen text therefore pairs
        // each name with 已学40% and 已学0%, in the same order as the JSON array.
        JinRuPeiXBean course = new Gson().fromJson("{\"code\":0,\"data\":["
                + "{\"lpmId\":\"l1\",\"percent\":40,\"learned\":5,\"material\":{\"id\":\"m1\",\"name\":\"第一讲\",\"url\":\"\"},\"course\":{\"id\":\"c1\"}},"
                + "{\"lpmId\":\"l2\",\"percent\":0,\"learned\":0,\"material\":{\"id\":\"m2\",\"name\":\"第二讲\",\"url\":\"\"},\"course\":{\"id\":\"c1\"}}]}", JinRuPeiXBean.class);
        // "pos" is passed as the string "0", not an int, under the same key names the bean and
        // position are read by.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("jinRuPeiXBean", course).putExtra("pos", "0");
        AppDriver app = new AppDriver(intent);
        // The rendered screen is also the assertion message, so a failure prints what was actually
        // drawn.
        assertTrue(app.screen(), app.screen().contains("第一讲 | 已学40% | 第二讲 | 已学0%"));
    }
}
