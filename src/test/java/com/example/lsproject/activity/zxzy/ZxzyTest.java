/*
 * Drives the resource screens (the Tibetan resource tabs, search, detail, collect and share, the
 * quality-lesson screens and the collections list) through AppDriver. Each test checks both what
 * the screen shows and which request bodies reached Backend.server(). The request log is static
 * and shared, so it is cleared before each test and again inside `as` after login. Only requests
 * made by the screen under test can then satisfy `sent`. The public static helpers are also
 * imported by FragmentTest.
 */
package com.example.lsproject.activity.zxzy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.activity.gbmain.GBfxfwEListActivity;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyDetailActivity;
import com.example.lsproject.activity.zxzy.bdzy.BdzyVideoActivity;
import com.example.lsproject.activity.zxzy.bdzy.SearchjActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJDetailActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkSearchjActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyDetailActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyJActivity;
import com.example.lsproject.activity.zxzy.zysc.ZYSCListActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 藏文资源, 藏文优课资源 and 我的收藏 through the real screens and the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ZxzyTest {

    /**
     * The server's request log outlives a single test, so without this an assertion could pass on
     * a request sent by an earlier test.
     */
    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    /**
     * Logs in, empties the request log, then opens the screen; callers pass extras as key and
     * value in turn, such as "title", "藏文资源".
     */
    public static AppDriver as(String user, Class<? extends android.app.Activity> screen, String... extras) {
        AppDriver.login(user);
        // Clearing after login and before opening means the requests logged from here on come only
        // from the opened screen.
        Backend.server().requests.clear();
        return AppDriver.open(screen, extras);
    }

    /** Types into et_search and presses the keyboard's search key. */
    public static AppDriver search(AppDriver app, String text) {
        return app.type("et_search", text).search("et_search");
    }

    /** Whether one request to the path carried all the given pieces of JSON body. */
    public static boolean sent(String path, String... body) {
        // True when at least one logged request has a path ending in `path` and a body containing
        // every fragment. The fragments must all sit in the same request, so "path 1/1/1/" and
        // "type 2" have to arrive together. With no fragments, allMatch over an empty stream is
        // true and only the path is checked. A suffix match lets callers pass "searchReport.do"
        // without a leading slash.
        return Backend.server().requests.stream().anyMatch(r -> r.path().endsWith(path) && java.util.Arrays.stream(body).allMatch(r.body()::contains));
    }

    /**
     * Only VISIBLE counts, so `!shown` holds for both INVISIBLE and GONE and does not tell them
     * apart.
     */
    public static boolean shown(AppDriver app, String id) {
        return app.view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tibetanTabsListByType() {
        // Opening the screen loads three tabs, each posting otherMaterial with its own type, 0, 1
        // or 2; the tab at index 2 is titled 藏文影音.
        AppDriver app = as("teacher", BdzyActivity.class, "title", "藏文资源");
        assertTrue(app.screen(), app.screen().contains("藏文新资源"));
        for (String type : new String[] {"0", "1", "2"}) assertTrue(type, sent("/resshare/otherMaterial.do", "\"type\":\"" + type + "\""));
        assertTrue(app.screen(), app.tab("sliding_tabs", 2).screen().contains("藏文影音"));
    }

    @Test
    public void tibetanFilterSendsTheChosenGradePath() {
        // ll_sx opens the filter panel. Picking stage row 0 asks for that stage's grades with xdId
        // 1. Picking grade row 0 and committing reloads all three tabs with the chosen path and
        // closes the panel ll_sxfl.
        AppDriver app = as("teacher", BdzyActivity.class, "title", "藏文资源").click("ll_sx");
        assertTrue(app.screen(), app.screen().contains("校资源"));
        app.row("mu1", 0);
        assertTrue(sent("/resshare/listNJ.do", "\"xdId\":\"1\""));
        app.row("mu2", 0).click("bt_commit");
        // The first stage and first grade give path 1/1/1/; the lesson test below picks grade row
        // 1 and expects 1/1/2/, so the last segment follows the grade row.
        for (String type : new String[] {"0", "1", "2"}) assertTrue(type, sent("/resshare/otherMaterial.do", "\"path\":\"1/1/1/\"", "\"type\":\"" + type + "\""));
        assertTrue(!shown(app, "ll_sxfl"));
    }

    @Test
    public void filterWithNoResourcesShowsNoData() {
        AppDriver app = as("teacher", BdzyActivity.class, "title", "藏文资源").click("ll_sx");
        // Grade row 1 has no resources, so after commit the empty-state view ll_no_data must be
        // visible.
        app.row("mu1", 0).row("mu2", 1).click("bt_commit");
        assertTrue(shown(app, "ll_no_data"));
    }

    @Test
    public void stageWithoutGradesHidesTheGradeListOfTheStageBefore() {
        // Stage row 0 has grades, so mu2 appears; stage row 1 (xdId 2) has none, and mu2 must hide
        // rather than keep listing the first stage's grades.
        AppDriver app = as("teacher", BdzyActivity.class, "title", "藏文资源").click("ll_sx").row("mu1", 0);
        assertTrue(shown(app, "mu2"));
        app.row("mu1", 1);
        assertTrue(sent("/resshare/listNJ.do", "\"xdId\":\"2\""));
        assertTrue(!shown(app, "mu2"));
    }

    @Test
    public void tibetanSearchOpensResultsAndBlankIsRefused() {
        // Two spaces count as blank: a toast appears and the screen stays on BdzyActivity instead
        // of opening the results screen.
        AppDriver app = search(as("teacher", BdzyActivity.class, "title", "藏文资源"), "  ");
        assertEquals("请输入搜索内容", app.lastToast());
        assertEquals(BdzyActivity.class, app.activity().getClass());
        search(app, "藏文");
        assertEquals(SearchjActivity.class, app.activity().getClass());
        // The term is expected in percent-encoded form in materialName, not as raw characters.
        assertTrue(sent("/resshare/otherMaterialSearch.do", "\"materialName\":\"%E8%97%8F%E6%96%87\""));
        assertTrue(app.screen(), app.screen().contains("藏文新资源"));
        assertEquals(BdzyDetailActivity.class, app.row("swipe_target", 0).activity().getClass());
        // Back on the results screen, a second search uses its own field contentEdit and button
        // bt_search; a term with no matches must show ll_no_data.
        app.back().type("contentEdit", "zzz").click("bt_search");
        assertTrue(shown(app, "ll_no_data"));
    }

    @Test
    public void tibetanDetailShowsTheResource() {
        // The first row of the list is resource 101, so the detail screen requests viewMaterial
        // with that id.
        AppDriver app = as("teacher", BdzyActivity.class, "title", "藏文资源").row("swipe_target", 0);
        assertEquals(BdzyDetailActivity.class, app.activity().getClass());
        assertTrue(sent("/resshare/viewMaterial.do", "\"materialId\":\"101\""));
        String screen = app.screen();
        assertTrue(screen, screen.contains("藏文新资源") && screen.contains("张老师") && screen.contains("v1.mp4") && screen.contains("doc1.pdf"));
    }

    @Test
    public void attachmentOpensAsVideoOrDocument() {
        // The attachment list keeps the server's order: row 0 is the video and row 1 the document.
        // Each opens with base + "/img/" + file name. The video goes to BdzyVideoActivity in extra
        // "path". The document goes to PublicWebActivity in extra "url", which is checked by
        // simple name only.
        AppDriver app = as("teacher", BdzyDetailActivity.class, "id", "101");
        app.row("lv_materialUrlList", 0);
        assertEquals(BdzyVideoActivity.class, app.activity().getClass());
        assertEquals(Backend.server().base() + "/img/v1.mp4", app.activity().getIntent().getStringExtra("path"));
        app.back().row("lv_materialUrlList", 1);
        assertEquals("PublicWebActivity", app.activity().getClass().getSimpleName());
        assertEquals(Backend.server().base() + "/img/doc1.pdf", app.activity().getIntent().getStringExtra("url"));
    }

    @Test
    public void tibetanCollectToggleGoesToResshareAndReplacesTheIcon() {
        // Resource 101 starts out collected, so the first click uncollects through
        // deleteViewMaterialCollect and the second collects again through saveViewMaterialCollect.
        AppDriver app = as("teacher", BdzyDetailActivity.class, "id", "101");
        ImageView icon = (ImageView) app.view("iv_sc");
        Drawable before = icon.getDrawable();
        app.click("ll_sc");
        assertEquals("取消收藏成功", app.lastToast());
        assertTrue(sent("/mobile/resshare/material/deleteViewMaterialCollect.do", "\"materialId\":\"101\""));
        app.click("ll_sc");
        assertEquals("收藏成功", app.lastToast());
        assertTrue(sent("/mobile/resshare/material/saveViewMaterialCollect.do", "\"materialId\":\"101\""));
        // The icon must change by swapping its drawable for another object, while its background
        // stays null.
        assertNotSame(before, icon.getDrawable());
        assertNull(icon.getBackground());
    }

    @Test
    public void teacherSharesAResource() {
        // The right toolbar button opens the share list with materialId 101 and type "0".
        AppDriver app = as("teacher", BdzyDetailActivity.class, "id", "101").click("tv_toolsbar_right");
        assertEquals(GBfxfwEListActivity.class, app.activity().getClass());
        assertEquals("101", app.activity().getIntent().getStringExtra("materialId"));
        assertEquals("0", app.activity().getIntent().getStringExtra("type"));
    }

    @Test
    public void fromQualityResourcesAStudentCanNeitherCollectNorShare() {
        // A student arriving with xstype 1 still sees the resource, but both the collect button
        // and the share button are hidden.
        AppDriver app = as("student", BdzyDetailActivity.class, "id", "101", "xstype", "1");
        assertTrue(app.screen(), app.screen().contains("藏文新资源"));
        assertTrue(!shown(app, "ll_sc"));
        assertTrue(!shown(app, "tv_toolsbar_right"));
    }

    @Test
    public void detailErrorShowsTheMessageAndCode99LogsOut() {
        // For id 404 the server's error message is shown as a toast. Id 99 is opened without
        // logging in again, and its code 99 must send the user to LoginActivity. The stored token
        // must then read as "" (the same value as the default, so removing it also passes).
        AppDriver app = as("teacher", BdzyDetailActivity.class, "id", "404");
        assertEquals("资源不存在", app.lastToast());
        app = AppDriver.open(BdzyDetailActivity.class, "id", "99");
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("", SPTools.INSTANCE.get(RuntimeEnvironment.getApplication(), "token", ""));
    }

    @Test
    public void lessonsListByVisitsAndByTime() {
        // The first tab loads by visit count and must list the lesson with its subject; the tab at
        // index 1 loads by time.
        AppDriver app = as("teacher", YkzyJActivity.class, "title", "藏文优课资源");
        assertTrue(Backend.count("/ykresshare/browseAreaMaterialCheckByVisit.do") > 0);
        assertTrue(app.screen(), app.screen().contains("藏文优课一") && app.screen().contains("数学"));
        assertTrue(app.screen(), app.tab("sliding_tabs", 1).screen().contains("最新优课"));
    }

    @Test
    public void lessonSubjectTabFiltersAndStaysWithTheStageFilter() {
        // Tab index 2 of article_tablayout is a subject filter. It reloads by time with xk set to
        // the percent-encoded subject.
        AppDriver app = as("teacher", YkzyJActivity.class, "title", "藏文优课资源").tab("article_tablayout", 2);
        String math = "\"xk\":\"%E6%95%B0%E5%AD%A6\"";
        assertTrue(sent("/ykresshare/browseAreaMaterialCheckByTime.do", math));
        assertTrue(app.screen(), app.screen().contains("数学优课"));
        // Cleared so the next assertions can only match requests caused by the filter panel.
        Backend.server().requests.clear();
        app.click("ll_sx").row("mu1", 0);
        assertTrue(sent("/ykresshare/listNJ.do", "\"xdId\":\"1\""));
        app.row("mu2", 1).click("bt_commit");
        // The committed filter reloads by visit and keeps the subject xk alongside the new path,
        // so the subject tab and the stage filter combine rather than replace each other.
        assertTrue(sent("/ykresshare/browseAreaMaterialCheckByVisit.do", "\"path\":\"1/1/2/\"", math));
    }

    @Test
    public void lessonSearchAndDetailWithCollectOnYkresshare() {
        // Lesson search posts to ykresshare/searchMaterial and opens YkSearchjActivity. Row 0
        // there opens lesson 201, which starts uncollected, so its first collect click saves it.
        // The save goes through the ykresshare path, not the resshare one.
        AppDriver app = search(as("teacher", YkzyJActivity.class, "title", "藏文优课资源"), "优课");
        assertEquals(YkSearchjActivity.class, app.activity().getClass());
        assertTrue(sent("/ykresshare/searchMaterial.do", "%E4%BC%98%E8%AF%BE"));
        app.row("swipe_target", 0).click("ll_sc");
        assertEquals(YkzyDetailActivity.class, app.activity().getClass());
        assertTrue(app.screen(), app.screen().contains("藏文优课一"));
        assertEquals("收藏成功", app.lastToast());
        assertTrue(sent("/ykresshare/material/saveViewMaterialCollect.do", "\"materialId\":\"201\""));
        assertNull(app.view("iv_sc").getBackground());
    }

    @Test
    public void collectionsNoticeDeletedItemsAndReloadAfterUncollect() {
        // Row 1 is a deleted resource: it only shows a toast, and the count of started screens
        // stays the same. Row 0 opens the detail. Uncollecting there must make the collections
        // list request its data again, so the count taken after clearing is above zero.
        AppDriver app = as("teacher", ZYSCListActivity.class, "title", "我的收藏");
        assertTrue(app.screen(), app.screen().contains("藏文新资源") && app.screen().contains("已删资源"));
        int screens = app.started.size();
        assertEquals("该资源已被作者删除！", app.row("swipe_target", 1).lastToast());
        assertEquals(screens, app.started.size());
        assertEquals(BdzyDetailActivity.class, app.row("swipe_target", 0).activity().getClass());
        Backend.server().requests.clear();
        app.click("ll_sc");
        assertTrue(Backend.count("/resshare/material/browseMyMaterialCollectMy.do") > 0);
    }

    @Test
    public void eachCollectionTabOpensItsOwnDetail() {
        // The list loads each collection type from its own endpoint: lessons from ykresshare with
        // zyState 0, resources from resshare with zyState 1.
        AppDriver app = as("teacher", ZYSCListActivity.class, "title", "我的收藏");
        assertTrue(sent("/ykresshare/material/browseMyMaterialCollectMy.do", "\"zyState\":\"0\""));
        assertTrue(sent("/resshare/material/browseMyMaterialCollectMy.do", "\"zyState\":\"1\""));
        // All three tab lists share the id swipe_target, so the test gathers them from the view
        // tree itself instead of naming one by id. It clicks a row view built by each adapter,
        // then calls settle so the started screen comes up.
        ListView[] lists = new ListView[3];
        collect(app.activity().getWindow().getDecorView(), lists, new int[1]);
        lists[1].getAdapter().getView(0, null, lists[1]).performClick();
        assertEquals(YkzyDetailActivity.class, app.settle().activity().getClass());
        app.back();
        // The third tab's first row is item 301, and its detail screen shows ll_dz.
        lists[2].getAdapter().getView(0, null, lists[2]).performClick();
        assertEquals(TBzyJDetailActivity.class, app.settle().activity().getClass());
        assertEquals("301", app.activity().getIntent().getStringExtra("id"));
        assertTrue(shown(app, "ll_dz"));
    }

    /**
     * Walks the view tree depth first, parent before children. It stores each ListView with id
     * swipe_target in the order met. n[0] is the shared count across the recursion. Once found is
     * full, further matches are skipped, though the walk goes on.
     */
    private static void collect(View v, ListView[] found, int[] n) {
        if (v instanceof ListView && v.getId() == com.example.lsproject.R.id.swipe_target && n[0] < found.length) found[n[0]++] = (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), found, n);
        }
    }
}
