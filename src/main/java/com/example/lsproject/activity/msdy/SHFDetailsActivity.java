/*
 * Shows one consultation's details and lets the user post an answer made of text and up to three
 * pictures. initView wires the views and calls net_getData, which posts the stored token and the
 * consultationId from the launching Intent. The parsed WTDeailsBean then fills the answer list
 * through DYXQLISTjAdapter and fills the asker's header. Tapping the add-picture area opens
 * PictureSelector, and onActivityResult keeps the chosen media in listtp; getData turns these into
 * Base64 data URIs and posts them with the URL-encoded answer text. A reply code of 99 to either
 * request finishes every activity in MyApp.activities, clears stored preferences and opens
 * LoginActivity.
 */
package com.example.lsproject.activity.msdy;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.DYXQLISTjAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.bean.WTDeailsBean;
import com.example.lsproject.tools.FileTools;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.JLog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.EditTextWithScrollView;
import com.example.lsproject.view.FixedListView;
import com.example.lsproject.view.MyGridView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Receives row taps from DYXQLISTjAdapter through its OnClick interface (itemClick, del) and view
 * taps through onClick.
 */
public class SHFDetailsActivity extends BaseActivity implements DYXQLISTjAdapter.OnClick, View.OnClickListener {
    private TextView tv_name, tv_xdxk, tv_dwmc, tv_wxhm, tv_sjhm, tv_time, tv_ggnr;
    FixedListView swipeTarget;
    private ImageView iv_head, iv_img1, iv_img2, iv_img3;
    SmartRefreshLayout swipeToLoadLayout;
    private TextView tv_comment;
    private LinearLayout ll_addpic;
    private RelativeLayout rl_tps;
    private DYXQLISTjAdapter adapter;
    private MyGridView gv_tup;
    private WTDTPAdapter adaptertp;
    private EditTextWithScrollView et_pxms;
    String data = "";
    /**
     * Page of the details list: page 1 replaces the list and any other page appends to it; the
     * refresh listener and a failed save both reset it to 1.
     */
    private int page = 1;
    private WTDeailsBean pxjhBean;
    /**
     * Backing list handed to adapter; net_getData clears and refills it on page 1, so adapter and
     * this field show the same rows.
     */
    private List<WTDeailsBean.DataBean.PageBean> list;
    private String jiaoshiId = "";
    /**
     * Pictures picked in PictureSelector, at most three because of maxSelectNum(3); getData reads
     * each one's compressed file path.
     */
    private List<LocalMedia> listtp;
    /**
     * Set in getData to one or more data URIs joined by '!'; it keeps its earlier value when no
     * picture is selected, starting from "".
     */
    private String imgB64 = "";
    private String consultationId = "";
    private String content = "";
    private String textContent = "";
    private String createDate = "";
    /**
     * Rebuilt from scratch before each preview launch and handed to GPreviewBuilder as the pages
     * to show.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList;
    private String url_iv1 = "";
    private String url_iv2 = "";
    private String url_iv3 = "";
    /**
     * Number of images a tap on rl_tps previews from url_iv1, url_iv2 and url_iv3; the preview is
     * skipped while it is 0.
     */
    private int tpsize = 0;
    /**
     * Overwritten by the "wtlxtype" Intent extra in initView; only the value "0" lets net_getData
     * fill the answer list.
     */
    private String wtlxtype = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msdy_szxwt);
        // Registers the loader GPreview uses to fetch images; it must be in place before
        // ImageLookActivity is started from itemClick or onClick.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
    }

    private void initView() {
        // Both extras are read before the first request, because net_getData and getData send
        // consultationId and net_getData compares wtlxtype.
        consultationId = getIntent().getStringExtra("consultationId");
        wtlxtype = getIntent().getStringExtra("wtlxtype");
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_xdxk = findViewById(R.id.tv_xdxk);
        tv_dwmc = findViewById(R.id.tv_dwmc);
        tv_wxhm = findViewById(R.id.tv_wxhm);
        tv_sjhm = findViewById(R.id.tv_sjhm);
        tv_time = findViewById(R.id.tv_time);
        tv_ggnr = findViewById(R.id.tv_ggnr);
        iv_img1 = findViewById(R.id.iv_img1);
        iv_img2 = findViewById(R.id.iv_img2);
        iv_img3 = findViewById(R.id.iv_img3);
        rl_tps = findViewById(R.id.rl_tps);
        rl_tps.setOnClickListener(this);
        tv_comment = findViewById(R.id.tv_comment);
        et_pxms = findViewById(R.id.et_pxms);
        ll_addpic = findViewById(R.id.ll_addpic);
        gv_tup = findViewById(R.id.gv_pic);
        swipeTarget = findViewById(R.id.swipe_target);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        tv_comment.setOnClickListener(this);
        ll_addpic.setOnClickListener(this);
        listtp = new ArrayList<>();
        // Grid adapter that shows the pictures picked for the answer; onActivityResult hands it
        // each new selection.
        adaptertp = new WTDTPAdapter(this);
        gv_tup.setAdapter(adaptertp);
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh resets to page 1, so the reply replaces the list instead of appending to
        // it.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                net_getData();
            }
        });
        // Load-more is switched off, so the footer never triggers a request and only
        // pull-to-refresh reloads.
        swipeToLoadLayout.setEnableLoadMore(false);
        list = new ArrayList<>();
        adapter = new DYXQLISTjAdapter(this, 0);
        adapter.setInterface(this);
        swipeTarget.setAdapter(adapter);
        // Paired with the cDialog call that every net_getData callback makes, so the dialog closes
        // whether the request succeeds or fails.
        sDialog(this, "");
        net_getData();
    }

    /**
     * Posts {token, consultationId} as JSON to consultationMsInfo and fills the screen from the
     * reply. Both the success and error callbacks end the refresh animation and call cDialog.
     */
    private void net_getData() {
        Map<String, Object> jsonMap = new HashMap<String, Object>();
        // Token saved at login; "" is sent when none is stored.
        jsonMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));

        jsonMap.put("consultationId", consultationId);//问题ID
        String jsonObject = new Gson().toJson(jsonMap);

        PostRequest<String> post = OkGo.<String>post(new Urls().consultationMsInfo).tag(this);
        post.upString(jsonObject, MediaType.parse("application/json"));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    // fastjson reads only code and data first, so the status is checked before
                    // Gson maps the whole body into WTDeailsBean.
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    Object data = jsonObject.get("data");
                    // Code 99 means the account logged in elsewhere: every tracked activity is
                    // finished, stored preferences are cleared and LoginActivity is opened.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        cDialog();
                        SPTools.INSTANCE.clear(SHFDetailsActivity.this);
                        Intent intent = new Intent(SHFDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0 && data != null && !data.equals("")) {
                        WTDeailsBean pxjhsb = GsonUtil.parseJsonWithGson(response.body().toString(), WTDeailsBean.class);
                        pxjhBean = pxjhsb;
                        // The answer list is filled only for wtlxtype "0"; other types still get
                        // the user header below.
                        if (wtlxtype.equals("0")) {
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().getPage().size() > 0) {
                                // Page 1 replaces the rows: with five rows shown, a reply of three
                                // items leaves three. Later pages append.
                                if (page == 1) {
                                    if (pxjhBean.getData().getPage().size() > 0) {
                                        list.clear();
                                        for (int i = 0; i < pxjhBean.getData().getPage().size(); i++) {
                                            list.add(pxjhBean.getData().getPage().get(i));
                                        }
                                        adapter.setList(list);
                                    } else {
                                        adapter.setList(new ArrayList<WTDeailsBean.DataBean.PageBean>());
                                    }
                                } else {
                                    if (pxjhBean.getData().getPage().size() > 0) {
                                        for (int i = 0; i < pxjhBean.getData().getPage().size(); i++) {
                                            list.add(pxjhBean.getData().getPage().get(i));
                                        }
                                        adapter.setList(list);
                                    }
                                }
                            } else {
                                // An empty or failed page clears the list on page 1, but on later
                                // pages it only toasts msg and keeps the rows already loaded.
                                if (page == 1) {
                                    adapter.setList(new ArrayList<WTDeailsBean.DataBean.PageBean>());
                                } else {
                                    Toaster.show(pxjhBean.getMsg() + "");
                                }
                            }
                        }
                        // The header is filled for every accepted reply, whatever wtlxtype is.
                        // Null fields become empty strings, so the WeChat and phone labels then
                        // show only their prefixes.
                        WTDeailsBean.DataBean.UserBean user = pxjhBean.getData().getUser();
                        tv_name.setText(user.getYhmc());
                        tv_xdxk.setText((user.getXd() == null ? "" : user.getXd()) + (user.getXk() == null ? "" : user.getXk()));
                        tv_dwmc.setText(user.getDwmc() == null ? "" : user.getDwmc());
                        tv_wxhm.setText("微信：" + (user.getWxhm() == null ? "" : user.getWxhm()));
                        tv_sjhm.setText("手机：" + (user.getSjhm() == null ? "" : user.getSjhm()));
                        // The avatar is hidden first and shown only when yhtx has a value, so a
                        // reply without an avatar leaves the view hidden.
                        iv_head.setVisibility(View.GONE);
                        if (user.getYhtx() != null && StringUtils.isHasZhi(user.getYhtx())) {
                            iv_head.setVisibility(View.VISIBLE);
                            Picasso.get().load(user.getYhtx()).into(iv_head);
                        }
                    } else {
                        Toaster.show(jsonObject.getString("msg"));
                    }
                }
                // Runs for every success callback, including a null response and error codes, so
                // the spinner and dialog always close.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // When the first page fails, the list is emptied; on later pages the loaded rows
                // stay.
                if (page == 1) {
                    adapter.setList(new ArrayList<WTDeailsBean.DataBean.PageBean>());

                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    /**
     * Posts the answer, made of token, consultationId, pics and content, as JSON to
     * saveAnswerConsultationMs. onClick calls it only after checking that the text is not blank.
     */
    private void getData() {
        String key_cont = et_pxms.getText().toString().trim();//提问内容
        // Each selected picture's compressed file becomes a data URI; two pictures give
        // "data:image/jpg;base64,<A>!data:image/jpg;base64,<B>". Compressed paths exist because
        // jrxj turns on compress(true).
        if (listtp.size() == 1) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(0).getCompressPath()));

        }
        if (listtp.size() == 2) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(0).getCompressPath())) + "!" +
                    "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(1).getCompressPath()));

        }
        if (listtp.size() == 3) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(0).getCompressPath())) + "!" +
                    "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(1).getCompressPath())) + "!" +
                    "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(2).getCompressPath()));
        }
        try {
            // The text is percent-encoded in UTF-8 before it goes into the JSON, so "a b" is sent
            // as "a+b"; if encoding throws, the raw text is sent.
            key_cont = URLEncoder.encode(key_cont, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Map<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        jsonMap.put("consultationId", consultationId);
        jsonMap.put("pics", imgB64);
        jsonMap.put("content", key_cont);

        String jsonObject = new Gson().toJson(jsonMap);
        PostRequest<String> post = OkGo.<String>post(new Urls().saveAnswerConsultationMs).tag(this);
        post.upString(jsonObject, MediaType.parse("application/json"));
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    // Same handling as in net_getData: finish all tracked activities, clear
                    // preferences and go to login.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(SHFDetailsActivity.this);
                        Intent intent = new Intent(SHFDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        Toaster.show(jsonObject.getString("msg"));
                        finish();
                    } else {
                        page = 1;
                        net_getData();
                    }
                }
                // Closes the dialog for every success callback, whichever code came back.
                cDialog();

            }

            @Override
            public void onError(Response<String> response) {
                cDialog();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addpic:  //添加图片
                jrxj(listtp);
                break;

            // Builds a preview from url_iv1 to url_iv3. With tpsize 2, two entries are added and
            // the preview opens at index 1, the last image.
            case R.id.rl_tps:  //查看图片
                if (tpsize != 0) {
                    mThumbViewInfoList = new ArrayList<>();
                    mThumbViewInfoList.clear();
                    for (int i = 0; i < tpsize; i++) {
                        // Each entry gets an empty Rect, since no on-screen thumbnail position is
                        // measured here.
                        Rect bounds = new Rect();
                        if (i == 0) {
                            ThumbViewInfo info = new ThumbViewInfo(url_iv1);
                            info.setBounds(bounds);
                            mThumbViewInfoList.add(info);
                        }
                        if (i == 1) {
                            ThumbViewInfo info1 = new ThumbViewInfo(url_iv2);
                            info1.setBounds(bounds);
                            mThumbViewInfoList.add(info1);
                        }
                        if (i == 2) {
                            ThumbViewInfo info2 = new ThumbViewInfo(url_iv3);
                            info2.setBounds(bounds);
                            mThumbViewInfoList.add(info2);
                        }
                    }
                    GPreviewBuilder.from(SHFDetailsActivity.this)
                            .to(ImageLookActivity.class)
                            .setData(mThumbViewInfoList)
                            .setCurrentIndex(tpsize - 1)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
                break;
            case R.id.tv_comment:  //保存
                // Blank or whitespace-only text stops here with a toast, so getData never posts an
                // empty answer.
                if (!StringUtils.isHasZhi(et_pxms.getText().toString().trim())) {
                    Toast.makeText(SHFDetailsActivity.this, "请输入提问内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                getData();

                break;

        }

    }

    @Override
    public void del(String id) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the files PictureSelector kept in its cache directory once this screen is
        // destroyed.
        PictureFileUtils.deleteCacheDirFile(this);
    }

    /**
     * Opens PictureSelector for one to three images, with the given list pre-checked; the result
     * comes back to onActivityResult under request code 188.
     */
    public void jrxj(List<LocalMedia> list) {
        PictureSelector.create(SHFDetailsActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(3)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(list)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览界面底部缩略图是否显示九宫格图片
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results for request 188 are taken; the new selection replaces listtp
        // entirely and is shown in the picture grid.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            listtp.clear();
            listtp = PictureSelector.obtainMultipleResult(data);
            adaptertp.setList(listtp);
            JLog.i("onActivityResult:", "onActivityResult:=" + listtp.size());
        }
    }

    @Override
    public void itemClick(int position, WTDeailsBean.DataBean.PageBean info) {

        // A row with empty content opens nothing.
        if (!TextUtils.isEmpty(info.getContent())) {
            int temp = 0;
            String contentzu = info.getContent();//图片预览的路径
            mThumbViewInfoList = new ArrayList<>();
            mThumbViewInfoList.clear();
            // Only the first three parts of a comma list are used, and temp ends at the last index
            // added. For example, "a.jpg,b.jpg" gives two entries and opens on the second, while
            // five parts give three entries and open on the third.
            if (contentzu.contains(",")) {//多张图片
                String[] strTime = contentzu.split(",");
                for (int i = 0; i < strTime.length; i++) {
                    if (i == 0) {
                        Rect bounds = new Rect();
                        String halfUrl = new Urls().baseUrlPlus+strTime[0];
                        temp = 0;
                        ThumbViewInfo info1 = new ThumbViewInfo(halfUrl);
                        info1.setBounds(bounds);
                        mThumbViewInfoList.add(info1);
                    }
                    if (i == 1) {
                        Rect bounds = new Rect();
                        String halfUrl = new Urls().baseUrlPlus+strTime[1];
                        temp = 1;
                        ThumbViewInfo info2 = new ThumbViewInfo(halfUrl);
                        info2.setBounds(bounds);
                        mThumbViewInfoList.add(info2);
                    }
                    if (i == 2) {
                        Rect bounds = new Rect();
                        String halfUrl = new Urls().baseUrlPlus+strTime[2];
                        temp = 2;
                        ThumbViewInfo info3 = new ThumbViewInfo(halfUrl);
                        info3.setBounds(bounds);
                        mThumbViewInfoList.add(info3);
                    }
                }
            } else {
                // A single path gives one entry, and temp stays 0.
                Rect bounds = new Rect();
                String halfUrl = new Urls().baseUrlPlus+contentzu;
                ThumbViewInfo info0 = new ThumbViewInfo(halfUrl);
                info0.setBounds(bounds);
                mThumbViewInfoList.add(info0);
            }

            GPreviewBuilder.from(SHFDetailsActivity.this)
                    .to(ImageLookActivity.class)
                    .setData(mThumbViewInfoList)
                    .setCurrentIndex(temp)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        }
    }
}
