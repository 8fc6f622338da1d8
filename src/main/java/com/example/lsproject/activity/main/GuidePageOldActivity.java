/*
 * Shows a three-page swipeable introduction, then uses a server reply to decide whether to keep it
 * or go straight to GBMainActivity. onCreate sets up the pager and inflater, starts the
 * asynchronous picture request, and then builds the pages at once with addInflate. addInflate
 * fills mAllLayout and attaches GuidePageAdapter, which serves its views from that shared list, so
 * the adapter's count has to match the list's size. An error, a non-zero code or an empty data
 * list in the reply, or a tap on the last page's button, each close the guide by opening
 * GBMainActivity.
 */
package com.example.lsproject.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.lsproject.R;
import com.example.lsproject.activity.gbmain.GBMainActivity;
import com.example.lsproject.bean.GGTBean;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.url.Urls;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;

public class GuidePageOldActivity extends Activity{
    private static final String TAG = "GuidePageActivity";
    /**
     * Background drawables in page order. Its length sets both how many pages addInflate builds
     * and the count the adapter reports.
     */
    private int[] mDraws = {R.drawable.gbbg_guide_01,R.drawable.gbbg_guide_03,R.drawable.gbbg_guide_02};
    private LayoutInflater inflater;
    private ArrayList<View> mAllLayout;
    private ViewPager mViewPager;
    private View layout;
    private TextView tv_tv1;
    private TextView tv_tv2;
    private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
    private Button bt_immediatelyenter;
    private LinearLayout ll_pos;
    private GGTBean ggtBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window draw under the status bar, so each page background fills the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.guide_page_activity);
        // initViews must run before addInflate, which uses the inflater, mAllLayout and mViewPager
        // it creates.
        initViews();
        inDate();
        addInflate();
    }

    private void inDate() {
        //1获取页面图片
        Urls urls = new Urls();
        String url = urls.addPic;
        // Tagging the request with the activity lets the enter button cancel it with cancelTag
        // before leaving.
        GetRequest<String> getRequest = OkGo.<String>get(url)
                .tag(this);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject join = JSON.parseObject(response.body());
                int code = join.getInteger("code");
                Object data = join.get("data");
                // The guide stays on screen only when the code is 0 and the data list is
                // non-empty; every other outcome redirects to GBMainActivity.
                if (code == 0) {
                    ggtBean = GsonUtil.parseJsonWithGson(response.body().toString(), GGTBean.class);
                    if (ggtBean.getData().size() > 0) {
                        // onCreate has already called addInflate, so the list normally holds three
                        // pages here and nothing is rebuilt. Pages are added only if the list is
                        // still empty.
                        if (mAllLayout.isEmpty()) {
                            addInflate();
                        }
                    } else {
                        //跳转到主页面
                        Intent intent = new Intent(GuidePageOldActivity.this, GBMainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(GuidePageOldActivity.this, GBMainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                Intent intent = new Intent(GuidePageOldActivity.this, GBMainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    private void addInflate() {
        //根据引导页数量动态添加布局(pageritem)
        if (mDraws.length == 0) {
            return;
        }
        // Trace for three drawables: i=0 gets the resource-platform text and the first indicator.
        // i=1 gets the management text and the second indicator. i=2 matches the last-index test
        // first and gets the training text plus the visible enter button.
        for (int i = 0;i < mDraws.length;i++) {
            // The last-index test comes before the i == 0 and i == 1 tests, so with a single
            // drawable, index 0 would be built as the final page.
            if (i == mDraws.length - 1) {
                // Inflated with a null parent because the ViewPager attaches it later, in
                // instantiateItem.
                layout = inflater.inflate(R.layout.guide_page_pageritem,null);
                layout.setBackgroundResource(mDraws[i]);
                bt_immediatelyenter = layout.findViewById(R.id.bt_immediatelyenter);
                ll_pos = layout.findViewById(R.id.ll_pos);
                tv_tv1 = layout.findViewById(R.id.tv_tv1);
                tv_tv2 = layout.findViewById(R.id.tv_tv2);
                tv_tv1.setText("培训平台");
                tv_tv2.setText("\t\t\t\t组建专有的知识库体系，适合各级教育部门开展在线\n" +
                        "学习和网上培训，全面提高教师素质。建立可共享的知识\n" +
                        "库体系，让整个领域共享宝贵的知识财富。");
                // Only the last page shows the button. The first two set it INVISIBLE, which keeps
                // its space in the layout.
                bt_immediatelyenter.setVisibility(View.VISIBLE);

                bt_immediatelyenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转主页面
                        OkGo.getInstance().cancelTag(GuidePageOldActivity.this);
                        startActivity(new Intent(GuidePageOldActivity.this, GBMainActivity.class));
                        finish();
                    }
                });
            }else if (i == 0) {
                layout = inflater.inflate(R.layout.guide_page_pageritem,null);
                layout.setBackgroundResource(mDraws[i]);
                tv_tv1 = layout.findViewById(R.id.tv_tv1);
                tv_tv2 = layout.findViewById(R.id.tv_tv2);
                tv_tv1.setText("资源平台");
                tv_tv2.setText("\t\t\t\t优质数字教育资源共建共享新突破，汇集各级各类优\n" +
                        "质教学资源，将资源智能推送给每一个教师、每一个班级\n" +
                        "每一个学生，在教学、学习过程中得到普遍使用。");
                iv_1 = layout.findViewById(R.id.iv_1);
                // Highlights the first indicator image to mark page 0 as current. Each page
                // inflates its own copy of the indicators.
                iv_1.setBackgroundResource(R.mipmap.bg_guide_clircegreed);
                bt_immediatelyenter = layout.findViewById(R.id.bt_immediatelyenter);
                bt_immediatelyenter.setVisibility(View.INVISIBLE);
            }else if (i == 1) {
                layout = inflater.inflate(R.layout.guide_page_pageritem,null);
                layout.setBackgroundResource(mDraws[i]);
                tv_tv1 = layout.findViewById(R.id.tv_tv1);
                tv_tv2 = layout.findViewById(R.id.tv_tv2);
                tv_tv1.setText("管理平台");
                tv_tv2.setText("\t\t\t\t信息技术与教育教学深度融合新突破，建设全市、县\n" +
                        "（区）、学校多级基础数据交换中心，实现标准化、规范\n" +
                        "化的统一管理，便于各级教育主管部门进行数据管理和统\n" +
                        "计分析。");
                iv_2 = layout.findViewById(R.id.iv_2);
                iv_2.setBackgroundResource(R.mipmap.bg_guide_clircegreed);
                bt_immediatelyenter = layout.findViewById(R.id.bt_immediatelyenter);
                bt_immediatelyenter.setVisibility(View.INVISIBLE);
            }
            // Pages are added in index order, so mAllLayout.get(position) in the adapter returns
            // the page for that position.
            mAllLayout.add(layout);
        }
        initAdapter();
    }

    private void initAdapter() {
        //设置adapter
        mViewPager.setAdapter(new GuidePageAdapter());
    }

    private void initViews() {
        //初始化视图
        mViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        inflater = getLayoutInflater();
        mAllLayout = new ArrayList<View>();
    }

    public class GuidePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // The count comes from mDraws, not mAllLayout. The two agree because addInflate adds
            // one view per drawable.
            return mDraws.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            //获取当前View对象
            View view = mAllLayout.get(position);
            // The view is added to mViewPager rather than to container; this adapter is only ever
            // set on that pager.
            mViewPager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            //移除当前View对象
            View view = mAllLayout.get(position);
            // The view is removed from the pager but kept in mAllLayout, so the same instance is
            // re-added when the user swipes back.
            mViewPager.removeView(view);
        }
    }
}
