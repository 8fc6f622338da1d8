/*
 * Shows guide pages fetched from the server before the main screen. onCreate prepares the pager,
 * inflater and page list, then inDate requests the picture list. If the response code is 0 and the
 * list is non-empty, addInflate builds one page per item and installs GuidePageAdapter. Otherwise,
 * and on any request error, the activity opens GBMainActivity and finishes. The last page carries
 * the enter button and the others a skip link; both check the shared type flag so only the first
 * tap navigates.
 */
package com.example.lsproject.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//引导页
public class GuidePageActivity extends Activity {

    private static final String TAG = "GuidePageActivity";

    private ViewPager mViewPager;
    private ArrayList<View> mAllLayout; // viewpager中不同view
    private int[] mDraws = {R.drawable.gbbg_guide_01, R.drawable.gbbg_guide_03, R.drawable.gbbg_guide_02};
    private LayoutInflater inflater;
	/**
	 * Shared by the skip links and the enter button on every page, so only one navigation happens
	 * however many are tapped.
	 */
	private int type = 0;//0代表尚未点击跳转首页，1代表已点击跳转首页的按钮，防止按钮重复点击

	/**
	 * Overwritten for each page built in addInflate, so after the loop this and the widget fields
	 * below point at the last page's views.
	 */
	private View layout;
	private ImageView iv_bg;
	private TextView bt_tg;//跳过
	private Button bt_immediatelyenter;//立即进入
	private LinearLayout ll_pos;
	private TextView tv_tv1;
	private TextView tv_tv2;
	private ImageView iv_1;
    private ImageView iv_2;
    private ImageView iv_3;
	/**
	 * Set only after a response with code 0; GuidePageAdapter reads its list size, so the adapter
	 * must not be installed before this is set.
	 */
	private GGTBean ggtBean;//引导页数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page_activity);
		// Must run before inDate, whose callback uses the inflater and page list created here.
		initViews();
		//请求网络数据，是否有必要显示引导页
		inDate();
	}
	private void inDate(){
		OkGo.<String>get(new Urls().addPic)
				.tag(this)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						// The body is read twice: fastjson pulls out the code, then Gson maps the
						// whole body into GGTBean for the page data.
						JSONObject jsonObject = JSON.parseObject(response.body());
						int code = jsonObject.getInteger("code");
						jsonObject.get("data");
						if (code == 0) {
							ggtBean = GsonUtil.parseJsonWithGson(response.body().toString(), GGTBean.class);
							if (ggtBean.getData().size()>0){
								addInflate();
							}else {
								startActivity(new Intent(GuidePageActivity.this, GBMainActivity.class));
								finish();
							}
						}else {
							startActivity(new Intent(GuidePageActivity.this, GBMainActivity.class));
							finish();
						}
					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						startActivity(new Intent(GuidePageActivity.this, GBMainActivity.class));
						finish();
					}
				});
	}
    private void addInflate() {
		if (ggtBean.getData().size() >0){
			// One page per data item, in order. With three items, pages 0 and 1 get the skip link
			// and the resource text, and page 2 gets the enter button and the training text. With
			// a single item only the last-page branch runs, so that page has no skip link.
			for (int i = 0; i < ggtBean.getData().size(); i++){
				if (i == ggtBean.getData().size() - 1) {
					layout = inflater.inflate(R.layout.guide_page_pageritem, null);
					iv_bg = (ImageView) layout.findViewById(R.id.iv_bg);
					// Picasso loads the picture asynchronously, so a page can appear before its
					// image arrives.
					Picasso.get().load(ggtBean.getData().get(i).getUrl()).into(iv_bg);
					bt_tg = (TextView) layout.findViewById(R.id.bt_tg);
					bt_tg.setVisibility(View.GONE);
					bt_immediatelyenter = (Button) layout.findViewById(R.id.bt_immediatelyenter);
					ll_pos = (LinearLayout) layout.findViewById(R.id.ll_pos);
					tv_tv1 = (TextView) layout.findViewById(R.id.tv_tv1);
					tv_tv2 = (TextView) layout.findViewById(R.id.tv_tv2);
					tv_tv1.setText("培训平台");
					tv_tv2.setText("\t\t\t\t组建专有的知识库体系，适合各级教育部门开展在线\n" +
							"学习和网上培训，全面提高教师素质。建立可共享的知识\n" +
							"库体系，让整个领域共享宝贵的知识财富。");
					bt_immediatelyenter.setVisibility(View.VISIBLE);
					bt_immediatelyenter.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							//跳转至首页
							if (type == 0) { // 如果type!=0代表已经有点击启动键，防止按钮重复点击
								type = 1;
								startActivity(new Intent(GuidePageActivity.this, GBMainActivity.class));
								finish();
							}
						}
					});
				}else {
					layout = inflater.inflate(R.layout.guide_page_pageritem, null);
					iv_bg = (ImageView) layout.findViewById(R.id.iv_bg);
					Picasso.get().load(ggtBean.getData().get(i).getUrl()).into(iv_bg);
					bt_tg = (TextView) layout.findViewById(R.id.bt_tg);
					bt_tg.setVisibility(View.VISIBLE);
					bt_tg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (type == 0) { // 如果type!=0代表已经有点击启动键，防止按钮重复点击
								type = 1;
								startActivity(new Intent(GuidePageActivity.this, GBMainActivity.class));
								finish();
							}
						}
					});
					tv_tv1 = (TextView) layout.findViewById(R.id.tv_tv1);
					tv_tv2 = (TextView) layout.findViewById(R.id.tv_tv2);
					tv_tv1.setText("资源平台");
					tv_tv2.setText("\t\t\t\t优质数字教育资源共建共享新突破，汇集各级各类优\n" +
							"质教学资源，将资源智能推送给每一个教师、每一个班级\n" +
							"每一个学生，在教学、学习过程中得到普遍使用。");
					iv_1 = (ImageView) layout.findViewById(R.id.iv_1);
					iv_1.setBackgroundResource(R.mipmap.bg_guide_clircegreed);
					bt_immediatelyenter = (Button) layout.findViewById(R.id.bt_immediatelyenter);
					// INVISIBLE rather than GONE, so the button still takes its space on the
					// earlier pages.
					bt_immediatelyenter.setVisibility(View.INVISIBLE);

				}
				// Views are added in data order, so index i in mAllLayout matches adapter position
				// i.
				mAllLayout.add(layout);
			}
			initAdapter();
		}else {
			startActivity(new Intent(this, GBMainActivity.class));
			finish();
		}


    }

    // 初始化adapter，设置适配器
    private void initAdapter() {
        // Installed only after every page is in mAllLayout, because instantiateItem indexes that
        // list by position.
        mViewPager.setAdapter(new GuidePageAdapter());
    }

    // 初始化控件
    private void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.vp_viewpager);
        inflater = getLayoutInflater();
        mAllLayout = new ArrayList<View>();
    }

    public class GuidePageAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // Equals mAllLayout's size, because addInflate adds exactly one view per data item.
            return ggtBean.getData().size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = mAllLayout.get(position);
            // The pager passed as container is mViewPager itself, so the cached page view is added
            // to it directly.
            mViewPager.addView(view);
            return view;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // The view is removed from the pager but kept in mAllLayout, so returning to this
            // position re-adds the same view and its loaded image.
            View view = mAllLayout.get(position);
            mViewPager.removeView(view);

        }

    }
}
