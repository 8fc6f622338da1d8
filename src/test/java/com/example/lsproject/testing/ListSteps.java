package com.example.lsproject.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Steps on the 应用 tiles, list rows, drop-downs and paged lists, for the tests of the list screens. */
public final class ListSteps {

    /** Logs in and taps the 应用 tile of that name, as a user does. */
    public static AppDriver tile(String user, String name) {
        AppDriver app = AppDriver.login(user).tab("tab_layout_jszzxx", 1);
        View tile = tileView(app.activity().getWindow().getDecorView(), name);
        assertTrue(name, tile != null);
        tile.performClick();
        return app.settle();
    }

    private static View tileView(View v, String name) {
        if (v instanceof GridView && v.getId() == R.id.gv_list) {
            GridView g = (GridView) v;
            for (int i = 0; i < g.getCount(); i++) {
                View t = g.getAdapter().getView(i, null, g);
                if (name.equals(((TextView) t.findViewById(R.id.tv_name)).getText().toString())) return t;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View t = tileView(((ViewGroup) v).getChildAt(i), name);
            if (t != null) return t;
        }
        return null;
    }

    /** Row {@code row} of the list {@code list} as its adapter binds it. */
    public static View row(AppDriver app, String list, int row) {
        AdapterView<?> lv = (AdapterView<?>) app.view(list);
        return lv.getAdapter().getView(row, null, lv);
    }

    /** Taps the view {@code child} of a row ({@code null}: the row itself, for rows that take their own taps). */
    public static AppDriver tap(AppDriver app, String list, int row, String child) {
        View v = row(app, list, row);
        (child == null ? v : v.findViewById(id(child))).performClick();
        return app.settle();
    }

    public static int rows(AppDriver app, String list) {
        return ((AdapterView<?>) app.view(list)).getAdapter().getCount();
    }

    /** Opens the drop-down {@code selector} and picks its entry {@code index}. */
    public static AppDriver pick(AppDriver app, String selector, int index) {
        app.click(selector);
        AdapterView<?> list = adapterView(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        return app.settle();
    }

    private static AdapterView<?> adapterView(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> a = adapterView(((ViewGroup) v).getChildAt(i));
            if (a != null) return a;
        }
        return null;
    }

    /** Pulls up for more; false when the list has load-more off. */
    public static boolean loadMore(AppDriver app) {
        boolean started = ((SmartRefreshLayout) app.view("swipeToLoadLayout")).autoLoadMore();
        app.settle();
        return started;
    }

    public static AppDriver refresh(AppDriver app) {
        ((SmartRefreshLayout) app.view("swipeToLoadLayout")).autoRefresh();
        return app.settle();
    }

    /** Asserts that the last request to a path ending so carried the fields "key", "value", ... */
    public static void sent(String pathEnd, String... fields) {
        String body = null;
        for (StubServer.Request r : Backend.server().requests) if (r.path().endsWith(pathEnd)) body = r.body();
        for (int i = 0; i + 1 < fields.length; i += 2) assertTrue(body, body != null && body.contains("\"" + fields[i] + "\":\"" + fields[i + 1] + "\""));
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}
