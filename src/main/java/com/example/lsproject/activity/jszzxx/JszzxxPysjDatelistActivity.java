/*
 * Shows a teacher's homework paper taken from the TeacherHomeWorkBean extra and lets the teacher
 * pick a student to grade. The header text joins title, name, total score and time. A papertype
 * extra of "2" renders the paper content as HTML in one WebView. Other types add a title per
 * section and a WebView per question to ll_kk. The right button opens JszzxxPyfwListActivity for a
 * result, and a result code of 2 stores the chosen student's xsxlh and status and relabels both
 * buttons. bt_read then opens JSPYQuestionActivity only when a student is chosen and the status is
 * "1" or "2".
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.lsproject.R;
import com.example.lsproject.activity.da.JSPYQuestionActivity;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.TeacherHomeWorkBean;
import com.example.lsproject.tools.ListUtil;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.tools.WebTools;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.FixedListView;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class JszzxxPysjDatelistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sections of the paper, each with its own question list, taken from bean.
     */
    private List<TeacherHomeWorkBean.DataBean.QueryListBean.PaperBean.PaperTypeBean> list;
    private TextView tv_test_name;
    private Button bt_read;
    private FixedListView swipeTarget;
    private ScrollView scrollView;
    private WebView wv_title1;
    private LinearLayout ll_kk;
    /**
     * Left unset when the extra is missing; in that case bt_read is hidden and no right button is
     * added.
     */
    private TeacherHomeWorkBean.DataBean.QueryListBean bean;

    private String paperId = "";
    /**
     * Stays unset until a student is picked in the scope list, and bt_read checks it first.
     */
    private String xsxlh;
    /**
     * Status of the picked student, copied from the scope list's result.
     */
    private String sjtjzt = "";

    private static final int REQUESTCODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_word_deatls);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
    }

    private void initView() {
        bt_read = findViewById(R.id.bt_read);
        bt_read.setOnClickListener(this);
        tv_test_name = findViewById(R.id.tv_test_name);
        swipeTarget = findViewById(R.id.fl_list);
        scrollView = findViewById(R.id.slv);
        ll_kk = findViewById(R.id.ll_kk);
        wv_title1 = findViewById(R.id.wv_title1);
        if (getIntent().getSerializableExtra("TeacherHomeWorkBean") != null) {
            bean = (TeacherHomeWorkBean.DataBean.QueryListBean) getIntent().getSerializableExtra("TeacherHomeWorkBean");
            // Opens the scope list for a result so that the picked student comes back through
            // onActivityResult.
            setRightBtn(true, "批阅范围", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JszzxxPysjDatelistActivity.this, JszzxxPyfwListActivity.class);
                    intent.putExtra("title", "批阅范围");
                    intent.putExtra("paperId", bean.getPaper().getId());
                    intent.putExtra("banjiId", bean.getClassId());
                    startActivityForResult(intent, REQUESTCODE);
                }
            });
            list = bean.getPaper().getPaperType();
            tv_test_name.setText(bean.getPaper().getTitle() + "\n"
                    + bean.getPaper().getcName() + "\n" + "总分数"
                    + bean.getPaper().getTotalScore() + "\n" + bean.getPaper().getcTime());
            // Type "2" papers render their content as a single HTML body, while the others are
            // built section by section.
            if (getIntent().getStringExtra("papertype").equals("2")) {
                wv_title1.setVisibility(View.VISIBLE);
                wv_title1.loadDataWithBaseURL(null, WebTools.getNewContentNew(getIntent().getStringExtra("papercontent")),
                        "text/html", "UTF-8", null);
            } else {
                CgWb(list);
                // Sizes the fixed list to its children, then returns the scroll view to the top
                // after the added content.
                new ListUtil().setListViewHeightBasedOnChildren(swipeTarget);
                scrollView.scrollTo(0, 0);
            }
        } else {
            bt_read.setVisibility(View.GONE);
            Toaster.show("请重新进入！");
        }
    }

    /**
     * Adds views in paper order: a title TextView for each section, then one WebView per question.
     * A section with a null or empty question list gets only its title.
     */
    private void CgWb(List<TeacherHomeWorkBean.DataBean.QueryListBean.PaperBean.PaperTypeBean> list) {
        //动态添加布局
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(list.get(i).getTitle());
            ll_kk.addView(textView);
            if (list.get(i).getPapertypeQuestion() != null && list.get(i).getPapertypeQuestion().size() > 0) {
                for (int j = 0; j < list.get(i).getPapertypeQuestion().size(); j++) {
                    WebView wv_title = new WebView(this);
                    wv_title.loadDataWithBaseURL(null, getNewContent(list.get(i).getPapertypeQuestion().get(j).getQuestion().getTitle()),
                            "text/html", "UTF-8", null);
                    ll_kk.addView(wv_title);
                }

            }
        }
    }

    private String getNewContent(String content) {
        Document doc = Jsoup.parse(content);
        Elements elements = doc.getElementsByTag("img"); // 只改变 img 标签
        for (Element element : elements) {
            String w = element.attr("src");
            element.attr("width", "100%").attr("height", "auto");
            // 相对地址补全为完整地址
            if (!element.attr("src").contains("http://") && !element.attr("src").contains("https://")) {
                element.attr("src", new Urls().baseUrl4 + w);
            }
            Log.d("P==srce", element.attr("src"));
        }
        return doc.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_read:
                // Checks run in order: a student must be picked, then the status must be
                // non-empty, then it must be "1" or "2". Each failure has its own toast.
                if (!TextUtils.isEmpty(xsxlh)) {
                    if (!TextUtils.isEmpty(sjtjzt)) {
                        if (sjtjzt.equals("1") || sjtjzt.equals("2")) {
                            Intent intent = new Intent(this, JSPYQuestionActivity.class);
                            intent.putExtra("title", "批阅试卷");
                            intent.putExtra("paperId", bean.getPaper().getId());
                            intent.putExtra("xsxlh", xsxlh);
                            intent.putExtra("papertype", bean.getPaper().getType());
                            intent.putExtra("papercontent", bean.getPaper().getContent());
                            // Started without a result, so grading from here does not refresh this
                            // screen.
                            startActivity(intent);
                        } else {
                            Toaster.show("\"该学生还没有作答，不能进行批阅\"");
                        }
                    } else {
                        Toaster.show("\"该学生还没有作答，不能进行批阅！\"");
                    }
                } else {
                    Toaster.show("\"请先选择批阅范围！\"");
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the scope list carries a picked student, sent as the s_name,
        // xsxlh and sjtjzt extras.
        if (resultCode == 2) {
            if (requestCode == REQUESTCODE) {
                String s_name = data.getStringExtra("s_name");
                xsxlh = data.getStringExtra("xsxlh");
                sjtjzt = data.getStringExtra("sjtjzt");

                // Status "2" means already graded, so the button offers to grade again.
                if (sjtjzt.equals("2")) {
                    bt_read.setText("已经批阅再次批阅");
                } else {
                    bt_read.setText("批阅");
                }
                // The right button now shows the student's name. Its listener reopens the scope
                // list and also passes the paper type and content.
                setRightBtn(true, s_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(JszzxxPysjDatelistActivity.this, JszzxxPyfwListActivity.class);
                        intent.putExtra("title", "批阅范围");
                        intent.putExtra("paperId", bean.getPaper().getId());
                        intent.putExtra("banjiId", bean.getClassId());
                        intent.putExtra("papertype", bean.getPaper().getType());
                        intent.putExtra("papercontent", bean.getPaper().getContent());
                        startActivityForResult(intent, REQUESTCODE);
                    }
                });
            }
        }
    }
}
