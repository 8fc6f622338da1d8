/*
 * Checks that the web page screen, opened over the paper list with a paper id and path, sends that
 * paper out as one local broadcast when the toolbar's right button is pressed, and then finishes
 * both itself and the list screen. The receiver is registered before the screen opens, so the
 * broadcast it sends on confirm is caught.
 */
package com.example.lsproject.activity.main;

import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.example.lsproject.activity.jszzxx.JSZYLBActivity;
import com.example.lsproject.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The web page screen as the paper list opens it: "确认" hands the chosen paper back and closes both screens. */
@RunWith(RobolectricTestRunner.class)
public class PublicWebTest {

    @Test
    public void confirmingAPaperHandsItBack() {
        final List<Intent> got = new ArrayList<>();
        // Registered on the application's LocalBroadcastManager under the action the screen
        // broadcasts, so every matching intent lands in got; the test expects exactly one.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter("android.intent.action.Jszzxx1Fragment.CART_BROADCAST"));
        // The static instance is set to a list activity that is built but never started, so the
        // test can see through isFinishing that confirming finishes it.
        JSZYLBActivity.instance = Robolectric.buildActivity(JSZYLBActivity.class).get();
        AppDriver app = open(PublicWebActivity.class, "title", "试卷详情", "key", "1", "url", "http://127.0.0.1/paper",
                "path", "第一单元", "paperId", "p9", "typeurl", "1");
        assertTrue(app.screen(), app.screen().contains("试卷详情 | 确认"));
        app.click("tv_toolsbar_right");
        assertEquals(1, got.size());
        // The paperId and path extras given to open must come back unchanged in the broadcast.
        assertEquals("p9", got.get(0).getStringExtra("paperId"));
        assertEquals("第一单元", got.get(0).getStringExtra("path"));
        assertTrue(JSZYLBActivity.instance.isFinishing());
        // A null current activity means the web screen finished as well, leaving nothing on top.
        assertEquals(null, app.activity());
    }
}
