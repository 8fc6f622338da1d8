package com.example.lsproject.testing;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import server.StubServer;

/** Steps on the 应用 tiles, list rows, drop-downs and paged lists, for the tests of the list screens. */
public final class ListSteps {

    /** Logs in and taps the 应用 tile of that name, as a user does. */
    public static AppDriver tile(String user, String name) {
        return AppDriver.login(user).tab("tab_layout_jszzxx", 1).tile(name);
    }

    /** Row {@code row} of the list {@code list} as its adapter binds it. */
    public static View row(AppDriver app, String list, int row) {
        AdapterView<?> lv = (AdapterView<?>) app.view(list);
        return lv.getAdapter().getView(row, null, lv);
    }

    /** Taps the view {@code child} of a row ({@code null}: the row itself, for rows that take their own taps). */
    public static AppDriver tap(AppDriver app, String list, int row, String child) {
        if (child != null) return app.click(list + "/" + row + "/" + child);
        row(app, list, row).performClick();
        return app.settle();
    }

    public static int rows(AppDriver app, String list) {
        return ((AdapterView<?>) app.view(list)).getAdapter().getCount();
    }

    /** Opens the drop-down {@code selector} and picks its entry {@code index}. */
    public static AppDriver pick(AppDriver app, String selector, int index) {
        return app.click(selector).pick(index);
    }

    /** Pulls up for more; false when the list has load-more off. */
    public static boolean loadMore(AppDriver app) {
        boolean started = ((SmartRefreshLayout) app.view("swipeToLoadLayout")).autoLoadMore();
        app.settle();
        return started;
    }

    public static AppDriver refresh(AppDriver app) {
        return app.pull("swipeToLoadLayout", false);
    }

    /** Asserts that the last request to a path ending so carried the fields "key", "value", ... */
    public static void sent(String pathEnd, String... fields) {
        String body = null;
        for (StubServer.Request r : Backend.server().requests) if (r.path().endsWith(pathEnd)) body = r.body();
        for (int i = 0; i + 1 < fields.length; i += 2) assertTrue(body, body != null && body.contains("\"" + fields[i] + "\":\"" + fields[i + 1] + "\""));
    }
}
