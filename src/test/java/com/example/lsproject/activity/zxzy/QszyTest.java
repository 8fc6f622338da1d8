/*
 * Walks the resource screens (同步资源, 通识资源, 虚拟实验室, 优秀示范课 and 分享资源) against the Backend server. It
 * covers list loading, subject and stage filters, search, the detail page, likes, collecting,
 * reviews and paging. Screens are opened through ZxzyTest.as with a role, an activity and its
 * extras. ZxzyTest.sent checks that some request to a path contained every given body fragment.
 * Each test starts with an empty request log so these checks only see its own traffic.
 */
package com.example.lsproject.activity.zxzy;

import static com.example.lsproject.activity.zxzy.ZxzyTest.as;
import static com.example.lsproject.activity.zxzy.ZxzyTest.search;
import static com.example.lsproject.activity.zxzy.ZxzyTest.sent;
import static com.example.lsproject.activity.zxzy.ZxzyTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.lsproject.R;
import com.example.lsproject.activity.zxzy.bdzy.BdzyDetailActivity;
import com.example.lsproject.activity.zxzy.qszy.fxzy.FxzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.fxzy.FxzySearchjActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBSearchjActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyJDetailActivity;
import com.example.lsproject.activity.zxzy.qszy.tbzy.TBzyPJAcrivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.GBXnsysJActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.TSSearchjActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.TSzyJActivity;
import com.example.lsproject.activity.zxzy.qszy.tszy.TSzyJDetailActivity;
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkDetailActivity;
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkJActivity;
import com.example.lsproject.activity.zxzy.qszy.yxsfk.YxsfkSearchjActivity;
import com.example.lsproject.activity.zxzy.ykzy.YkzyDetailActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

/** 同步资源, 通识资源, 虚拟实验室, 优秀示范课 and 分享资源 through the real screens and the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class QszyTest {
    /**
     * Body fragments for the subject name, kept percent-encoded as the app sends them. ALL is
     * expected on the first load and CHINESE after switching to tab 1.
     */
    private static final String ALL = "\"xkName\":\"%E5%85%A8%E9%83%A8\"", CHINESE = "\"xkName\":\"%E8%AF%AD%E6%96%87\"";

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    private static AppDriver tb() {
        return as("teacher", TBzyJActivity.class, "title", "同步资源");
    }

    private static AppDriver tbDetail() {
        // Opens the sync detail page directly for material 301.
        return as("teacher", TBzyJDetailActivity.class, "id", "301");
    }

    @Test
    public void syncResourcesListWithSubjectTabs() {
        AppDriver app = tb();
        // The first load of the sync list asks for the ALL subject.
        assertTrue(sent("/resource/browseMaterialTB.do", ALL));
        assertTrue(app.screen(), app.screen().contains("同步资源一") && app.screen().contains("数学"));
        app.tab("article_tablayout", 1);
        assertTrue(sent("/resource/browseMaterialTB.do", CHINESE));
    }

    @Test
    public void syncGradeFilterKeepsTheSubjectTab() {
        AppDriver app = tb().tab("article_tablayout", 1);
        // ll_sx opens the filter, and picking mu1 row 0 chooses a stage, which loads that stage's
        // grades.
        app.click("ll_sx").row("mu1", 0);
        assertTrue(sent("/resource/listTBNJ.do", "\"xdName\":\"小学\""));
        app.row("mu2", 1).click("bt_commit");
        // Committing grade row 1 keeps the subject of the current tab. The request carries CHINESE
        // and the chosen njName while xdName is sent empty.
        assertTrue(sent("/resource/browseMaterialTB.do", CHINESE, "\"njName\":\"%E4%BA%8C%E5%B9%B4%E7%BA%A7\"", "\"xdName\":\"\""));
    }

    @Test
    public void syncSearchOpensResultsAndTheirDetail() {
        AppDriver app = search(tb(), "同步");
        assertEquals(TBSearchjActivity.class, app.activity().getClass());
        assertTrue(sent("/resource/searchMaterialTB.do", "\"materialName\":\"%E5%90%8C%E6%AD%A5\""));
        // Row 0 of the search results opens the detail page, which then loads material 301.
        assertEquals(TBzyJDetailActivity.class, app.row("swipe_target", 0).activity().getClass());
        assertTrue(sent("/resource/viewMaterial.do", "\"materialId\":\"301\""));
    }

    @Test
    public void syncDetailShowsViewsLikesAndReviews() {
        AppDriver app = tb().row("swipe_target", 0);
        assertEquals(TBzyJDetailActivity.class, app.activity().getClass());
        // tv_dzs shows the like count 3.
        assertEquals("3", ((android.widget.TextView) app.view("tv_dzs")).getText().toString());
        // tv_pll shows the review count 2.
        assertEquals("2", ((android.widget.TextView) app.view("tv_pll")).getText().toString());
        assertTrue(app.screen(), app.screen().contains("资源详情一") && app.screen().contains("张老师"));
    }

    @Test
    public void likeAndUnlikeReplaceTheIcon() {
        AppDriver app = tbDetail();
        ImageView icon = (ImageView) app.view("iv_dz");
        Drawable before = icon.getDrawable();
        // The first click likes the material.
        assertEquals("点赞成功", app.click("ll_dz").lastToast());
        assertTrue(sent("/resource/saveMaterialPraise.do", "\"materialId\":\"301\""));
        // The second click unlikes it.
        assertEquals("取消点赞成功", app.click("ll_dz").lastToast());
        assertTrue(sent("/resource/delMaterialPraise.do", "\"materialId\":\"301\""));
        // The like icon is swapped by replacing the ImageView's drawable, with no background set.
        assertNotSame(before, icon.getDrawable());
        assertNull(icon.getBackground());
    }

    @Test
    public void reviewsAreListedAndLoadMore() {
        AppDriver app = tbDetail().click("ll_pj");
        assertEquals(TBzyPJAcrivity.class, app.activity().getClass());
        assertTrue(sent("/resource/showMaterialReview.do", "\"materialId\":\"301\"", "\"currentPage\":\"1\""));
        assertTrue(app.screen(), app.screen().contains("很好的资源"));
        ((SmartRefreshLayout) app.view("swipeToLoadLayout")).autoLoadMore();
        assertEquals(2, ((ListView) app.settle().view("rv_pingjia")).getAdapter().getCount());
        assertTrue(sent("/resource/showMaterialReview.do", "\"currentPage\":\"2\""));
    }

    @Test
    public void aReviewPageThatFailedIsAskedForAgain() {
        // pull with true loads more on material 302, which asks for page 2.
        AppDriver app = as("teacher", TBzyPJAcrivity.class, "id", "302").pull("swipeToLoadLayout", true);
        assertTrue(sent("/resource/showMaterialReview.do", "\"materialId\":\"302\"", "\"currentPage\":\"2\""));
        Backend.server().requests.clear();
        // A second load-more asks for page 2 again rather than page 3, so the earlier load did not
        // move the page counter on.
        app.pull("swipeToLoadLayout", true);
        assertTrue(sent("/resource/showMaterialReview.do", "\"currentPage\":\"2\""));
    }

    @Test
    public void blankReviewIsRefusedAndTextIsPosted() {
        // Whitespace-only text is refused with a toast and never posted.
        AppDriver app = tbDetail().click("ll_pj").type("et_pingjia_content", "  ").click("btn_fabu");
        assertEquals("请填写评价文字！", app.lastToast());
        assertEquals(0, Backend.count("/resource/saveMaterialReview.do"));
        app.type("et_pingjia_content", " 好 ").click("btn_fabu");
        assertEquals("评价成功", app.lastToast());
        // The posted content is the percent-encoded text without its surrounding spaces.
        assertTrue(sent("/resource/saveMaterialReview.do", "\"content\":\"%E5%A5%BD\"", "\"materialId\":\"301\""));
    }

    @Test
    public void reviewIsDeletedAfterConfirming() {
        AppDriver app = tbDetail().click("ll_pj");
        ListView list = (ListView) app.view("rv_pingjia");
        // The delete control is tv_del inside the row, and nothing is sent until the "删除此条评论？"
        // dialog is confirmed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_del).performClick();
        assertTrue(app.settle().screen(), app.screen().contains("删除此条评论？"));
        app.dialog("positive");
        assertEquals("删除成功", app.lastToast());
        // The delete request carries the row's materialReviewId 31.
        assertTrue(sent("/resource/deleteMaterialReview.do", "\"materialReviewId\":\"31\""));
    }

    @Test
    public void generalResourcesListEachTabsRootPath() {
        AppDriver app = as("teacher", TSzyJActivity.class, "title", "通识资源");
        // One list request goes out per tab, each with its own root path.
        for (String path : new String[] {"1/20000/", "1/2/", "1/1000/"}) assertTrue(path, sent("/resource/browseMaterialTS.do", "\"path\":\"" + path + "\""));
        assertTrue(app.screen(), app.screen().contains("通识微课"));
    }

    @Test
    public void generalFilterHasTwoLevelsForLessonsAndOneForAnimations() {
        // On the first tab, picking stage row 0 loads the stages for flId 20000 and then the
        // subjects for stage 1, giving two levels.
        AppDriver app = as("teacher", TSzyJActivity.class, "title", "通识资源").click("ll_sx").row("mu1", 0);
        assertTrue(sent("/resource/listTSXD.do", "\"flId\":\"20000\""));
        assertTrue(sent("/resource/listTSXK.do", "\"xdId\":\"1\""));
        // Switching to sliding_tabs tab 1 and reopening the filter loads stages for flId 2.
        app.click("ll_sx").tab("sliding_tabs", 1).click("ll_sx");
        assertTrue(sent("/resource/listTSXD.do", "\"flId\":\"2\""));
        Backend.server().requests.clear();
        app.row("mu1", 1).click("bt_commit");
        // On this tab, picking a row asks for no further level.
        assertEquals(0, Backend.count("/resource/listTSXK.do") + Backend.count("/resource/listTSKC.do"));
        // Committing stage row 1 filters by path 1/2/2/.
        assertTrue(sent("/resource/browseMaterialTS.do", "\"path\":\"1/2/2/\""));
    }

    @Test
    public void generalSearchAndDetailWithCollect() {
        AppDriver app = search(as("teacher", TSzyJActivity.class, "title", "通识资源"), "微课");
        assertEquals(TSSearchjActivity.class, app.activity().getClass());
        assertTrue(sent("/resource/searchMaterialTS.do", "\"materialName\":\"%E5%BE%AE%E8%AF%BE\""));
        // Collecting on the detail page sends the collect request for material 402.
        app.row("swipe_target", 0).click("ll_sc");
        assertEquals(TSzyJDetailActivity.class, app.activity().getClass());
        assertEquals("收藏成功", app.lastToast());
        assertTrue(sent("/resource/material/saveViewMaterialCollect.do", "\"materialId\":\"402\""));
        // The collect icon likewise leaves the background empty.
        assertNull(app.view("iv_sc").getBackground());
    }

    @Test
    public void virtualLabListsAndFiltersByStageAndSubject() {
        AppDriver app = as("teacher", GBXnsysJActivity.class, "title", "虚拟实验室");
        assertTrue(app.screen(), app.screen().contains("物理实验"));
        app.click("ll_sx").row("mu1", 0);
        // Stages are loaded for flId 31.
        assertTrue(sent("/resource/listXNSYSXD.do", "\"flId\":\"31\""));
        assertTrue(sent("/resource/listXNSYSXK.do", "\"xdId\":\"1\""));
        app.row("mu2", 1).click("bt_commit");
        // The committed path extends the root 1/31/ with the chosen stage and subject, 1/2/.
        assertTrue(sent("/resource/browseMaterialTS.do", "\"path\":\"1/31/1/2/\""));
    }

    @Test
    public void modelLessonsListAndFilter() {
        AppDriver app = as("teacher", YxsfkJActivity.class, "title", "优秀示范课");
        assertTrue(app.screen(), app.screen().contains("示范课一"));
        app.click("ll_sx").row("mu1", 0);
        // Picking stage row 0 loads the next level for xdId 1.
        assertTrue(sent("/resource/listMSJCC.do", "\"xdId\":\"1\""));
        app.row("mu2", 1).click("bt_commit");
        // The committed path is 1/1/2/.
        assertTrue(sent("/resource/browseMaterialMSSFK.do", "\"path\":\"1/1/2/\""));
    }

    @Test
    public void modelLessonSearchAndDetail() {
        AppDriver app = search(as("teacher", YxsfkJActivity.class, "title", "优秀示范课"), "示范");
        assertEquals(YxsfkSearchjActivity.class, app.activity().getClass());
        assertTrue(sent("/resource/searchMaterialMSSFK.do", "\"materialName\":\"%E7%A4%BA%E8%8C%83\""));
        assertEquals(YxsfkDetailActivity.class, app.row("swipe_target", 0).activity().getClass());
        assertTrue(sent("/resource/viewMaterial.do", "\"materialId\":\"501\""));
        assertTrue(app.screen(), app.screen().contains("资源详情一"));
    }

    @Test
    public void aLatePageTwoDoesNotReplaceTheResultsOfANewSearch() {
        // page 2 answers a second late, with a row of its own
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(c -> {
            // The request body is copied into a buffer so its page number can be read. Requests
            // without a body yield an empty string.
            okio.Buffer body = new okio.Buffer();
            if (c.request().body() != null) c.request().body().writeTo(body);
            // Every request except page 2 passes through untouched.
            if (!body.readUtf8().contains("\"currentPage\":\"2\"")) return c.proceed(c.request());
            // Page 2 is held back for one second on the HTTP thread before it is sent on.
            LockSupport.parkNanos(1_000_000_000L);
            okhttp3.Response r = c.proceed(c.request());
            // The backend's content type is kept, but the body is replaced with a single row named
            // 第二页示范课.
            return r.newBuilder().body(okhttp3.ResponseBody.create(r.body().contentType(), "{\"code\":0,\"msg\":\"成功\",\"data\":{\"queryList\":[{\"mid\":\"599\",\"name\":\"第二页示范课\"}]}}")).build();
        }).build());
        AppDriver app = search(as("teacher", YxsfkJActivity.class, "title", "优秀示范课"), "示范");
        ((SmartRefreshLayout) app.view("swipeToLoadLayout")).autoLoadMore();
        // Advances the main looper's clock by 1.1 s while page 2 is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ((EditText) app.view("contentEdit")).setText("课");
        app.click("bt_search");
        assertTrue(sent("/resource/searchMaterialMSSFK.do", "\"currentPage\":\"2\""));
        // Only the new search's single row remains, so the late page 2 neither appended its row
        // nor replaced the list.
        assertEquals(1, ((ListView) app.view("swipe_target")).getAdapter().getCount());
        assertTrue(app.screen(), app.screen().contains("示范课一") && !app.screen().contains("第二页示范课"));
    }

    @Test
    public void sharedResourcesOpenByTheirType() {
        AppDriver app = as("teacher", FxzyJActivity.class, "title", "分享资源");
        assertTrue(app.screen(), app.screen().contains("藏文优课一") && app.screen().contains("同步资源一"));
        // Rows open different detail screens by their type: row 0 opens YkzyDetailActivity and row
        // 1 opens BdzyDetailActivity.
        assertEquals(YkzyDetailActivity.class, app.row("swipe_target", 0).activity().getClass());
        assertEquals(BdzyDetailActivity.class, app.back().row("swipe_target", 1).activity().getClass());
        // Row 2 opens the sync detail with id "301". The like control is hidden there while
        // collect stays shown.
        assertEquals(TBzyJDetailActivity.class, app.back().row("swipe_target", 2).activity().getClass());
        assertEquals("301", app.activity().getIntent().getStringExtra("id"));
        assertFalse(shown(app, "ll_dz"));
        assertTrue(shown(app, "ll_sc"));
    }

    @Test
    public void sharedResourcesSearch() {
        AppDriver app = search(as("teacher", FxzyJActivity.class, "title", "分享资源"), "资源");
        assertEquals(FxzySearchjActivity.class, app.activity().getClass());
        // The search request carries the keyword and a page size of 20 rows.
        assertTrue(sent("/study/fxMaterial/browseFxMaterialTeacher.do", "\"materialName\":\"%E8%B5%84%E6%BA%90\"", "\"maxRows\":\"20\""));
        assertEquals(BdzyDetailActivity.class, app.row("swipe_target", 1).activity().getClass());
    }
}
