/*
 * Checks that MyApp reports session times to the server. On start with a stored token it posts
 * startLoginTime with that token as body, and with no token it posts nothing. onTrimMemory with
 * UI_HIDDEN posts endLoginTime, after which only the next activity start posts startLoginTime.
 */
package com.example.lsproject.app;

import static com.example.lsproject.testing.Backend.await;
import static com.example.lsproject.testing.Backend.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentCallbacks2;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {
    private StubServer server;
    private MyApp app;

    @Before
    public void setUp() {
        server = Backend.server();
        server.requests.clear();
        // The test calls onCreate itself on the running application, so each test can set the
        // token first.
        app = (MyApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void launchWithStoredTokenPostsStartLoginTime() {
        SPTools.INSTANCE.put(app, "token", "token-teacher");
        app.onCreate();
        await(() -> count("/startLoginTime.do") == 1);
        // The log was cleared in setUp, so index 0 is the startLoginTime request.
        assertEquals("{\"token\":\"token-teacher\"}", server.requests.get(0).body());
    }

    @Test
    public void launchWithoutTokenPostsNothing() throws Exception {
        app.onCreate();
        // Absence cannot be awaited, so the sleep gives any background post time to arrive before
        // the check.
        Thread.sleep(200);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void trimPostsEndLoginTimeAndOnlyTheNextStartPostsStartLoginTime() throws Exception {
        SPTools.INSTANCE.put(app, "token", "token-student");
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        await(() -> count("/endLoginTime.do") == 1);

        Robolectric.buildActivity(Activity.class).setup();
        await(() -> count("/startLoginTime.do") == 1);
        Robolectric.buildActivity(Activity.class).setup();
        // A second activity start must not post again; the pause lets any such post land before
        // the count is read.
        Thread.sleep(200);
        await(() -> true);
        assertEquals(1, count("/startLoginTime.do"));
    }
}
