/*
 * Shows one consultation, chosen by the "consultationId" intent extra, and lets the user post a
 * reply with up to three photos. onCreate calls initView, which wires the views and runs
 * net_getData; that request fills the answer list adapter and the asker's profile views.
 * Pull-to-refresh resets page to 1 and calls net_getData again. Photos are picked through jrxj and
 * come back in onActivityResult under request code 188, which replaces listtp; getData reads
 * listtp to build the pics field, posts the reply, and on success clears the photos and reloads
 * through net_getData. Tapping a list item or rl_tps opens ImageLookActivity through
 * GPreviewBuilder.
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
import com.example.lsproject.tools.CircleImageView;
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
 * Implements DYXQLISTjAdapter.OnClick so the answer list can report item taps (itemClick) and
 * deletions (del), and View.OnClickListener for rl_tps, tv_comment and ll_addpic, which initView
 * registers.
 */
public class TeacherSHFDetailsActivity extends BaseActivity implements DYXQLISTjAdapter.OnClick, View.OnClickListener {
    private CircleImageView iv_head;
    private TextView tv_name;
    private TextView tv_xdxk;
    private TextView tv_dwmc;
    private TextView tv_wxhm;
    private TextView tv_sjhm;
    private TextView tv_time;
    private TextView tv_ggnr;
    private ImageView iv_img1;
    private ImageView iv_img2;
    private ImageView iv_img3;
    private RelativeLayout rl_tps;
    private TextView tv_comment;
    private EditTextWithScrollView et_pxms;
    private LinearLayout ll_addpic;
    private MyGridView gv_tup;
    FixedListView swipeTarget;
    // 加载布局
    SmartRefreshLayout swipeToLoadLayout;
    /**
     * Photos picked for the next reply, at most three by the jrxj settings; getData only encodes
     * sizes 1 to 3, and onActivityResult swaps in a new list on each pick.
     */
    private List<LocalMedia> listtp;
    private WTDTPAdapter adaptertp;
    /**
     * A value of 1 makes net_getData replace the list contents; any other value makes it append to
     * them.
     */
    private int page = 1;
    private DYXQLISTjAdapter adapter;
    private List<WTDeailsBean.DataBean.PageBean> list;
    private WTDeailsBean pxjhBean;
    private String jiaoshiId = "";
    /**
     * Holds the "pics" value that getData sends, e.g. two photos give
     * "data:image/jpg;base64,<A>!data:image/jpg;base64,<B>"; it is reset to "" only after a
     * successful post.
     */
    private String imgB64 = "";
    private String consultationId = "";
    private String content = "";
    private String textContent = "";
    private String createDate = "";
    private ArrayList<ThumbViewInfo> mThumbViewInfoList;//图片预览集合定义
    private String url_iv1 = "";//图片1
    private String url_iv2 = "";//图片2
    private String url_iv3 = "";//图片3
    /**
     * The rl_tps preview reads this count; only indexes 0, 1 and 2 produce entries, so values
     * above 3 add nothing more.
     */
    private int tpsize = 0;//图片的数量
    /**
     * initView overwrites this default with the "wtlxtype" extra; net_getData fills the answer
     * list only when it equals "0".
     */
    private String wtlxtype = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msdy_tshdeta);
        // The previewer started by GPreviewBuilder loads its images through this loader, so it
        // must be set before any preview opens.
        ZoomMediaLoader.getInstance().init(new ImageLoader());
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
    }

    private void initView() {
        // Both extras are read before net_getData runs, because the request body carries
        // consultationId.
        consultationId = getIntent().getStringExtra("consultationId");
        wtlxtype = getIntent().getStringExtra("wtlxtype");
        iv_head = (CircleImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xdxk = (TextView) findViewById(R.id.tv_xdxk);
        tv_dwmc = (TextView) findViewById(R.id.tv_dwmc);
        tv_wxhm = (TextView) findViewById(R.id.tv_wxhm);
        tv_sjhm = (TextView) findViewById(R.id.tv_sjhm);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_ggnr = (TextView) findViewById(R.id.tv_ggnr);
        iv_img1 = (ImageView) findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) findViewById(R.id.iv_img3);
        rl_tps = (RelativeLayout) findViewById(R.id.rl_tps);
        rl_tps.setOnClickListener(this);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        et_pxms = (EditTextWithScrollView) findViewById(R.id.et_pxms);
        ll_addpic = (LinearLayout) findViewById(R.id.ll_addpic);
        gv_tup = (MyGridView) findViewById(R.id.gv_pic);
        swipeTarget = (FixedListView) findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SmartRefreshLayout) findViewById(R.id.swipeToLoadLayout);

        tv_comment.setOnClickListener(this);
        ll_addpic.setOnClickListener(this);

        // listtp must exist before any click can reach jrxj or getData, since both read it.
        listtp = new ArrayList<>();
        adaptertp = new WTDTPAdapter(this);
        gv_tup.setAdapter(adaptertp);

        // 设置 Header 为经典样式
        swipeToLoadLayout.setRefreshHeader(new ClassicsHeader(this));
        // 设置 Footer 为经典样式
        swipeToLoadLayout.setRefreshFooter(new ClassicsFooter(this));
        // 刷新监听
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting page back to 1 makes the success callback clear and rebuild the list
                // rather than append duplicates.
                page = 1;
                net_getData();
            }
        });
        // 禁用上啦加载功能
        swipeToLoadLayout.setEnableLoadMore(false);

        list = new ArrayList<>();
        adapter = new DYXQLISTjAdapter(TeacherSHFDetailsActivity.this, 0);
        adapter.setInterface(TeacherSHFDetailsActivity.this);
        swipeTarget.setAdapter(adapter);



        // Shows the loading dialog; both request callbacks call cDialog to close it, whatever the
        // outcome.
        sDialog(TeacherSHFDetailsActivity.this, "");
        net_getData();
    }

    String data = "";

    // 请求列表
    private void net_getData() {
        Map<String, String> map = new HashMap<String, String>();
        // The token comes from SPTools storage, and is the empty string when none is saved.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("consultationId", consultationId);
        // 把集合转换成json格式
        Gson gson = new Gson();
        // The body is a JSON object of two string fields, token and consultationId, sent as
        // application/json.
        String params = gson.toJson(map);

        PostRequest<String> bodyPost = OkGo.<String>post(new Urls().consultationMsInfo)
                .tag(this)
                .upString(params, MediaType.parse("application/json"));
        bodyPost.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                // All of the parsing is skipped for a null response, but the refresh indicators
                // and the dialog are still closed below.
                if (response != null) {
                    JSONObject json = JSON.parseObject(response.body());
                    int code = json.getInteger("code");
                    Object data = json.get("data");
                    // Code 99 means the session ended: every activity in MyApp.activities is
                    // finished, the stored preferences are cleared and LoginActivity is started.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        cDialog();
                        SPTools.INSTANCE.clear(TeacherSHFDetailsActivity.this);
                        Intent intent = new Intent(TeacherSHFDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (0 == code && data != null && !data.equals("")) {
                        // fastjson has only checked code and data; the whole body is now mapped
                        // into WTDeailsBean with Gson so the adapter and the user fields can use
                        // typed getters.
                        pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), WTDeailsBean.class);
                        if (wtlxtype.equals("0")) {
                            // When the server sends no rows or a nonzero code, page 1 shows an
                            // empty list, while a later page only shows the message.
                            if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && (pxjhBean.getData().getPage().size() > 0)) {
                                if (page == 1) {
                                    if (pxjhBean.getData().getPage().size() > 0) {
                                        // Rows are copied into the same list instance that is
                                        // handed to the adapter, so clearing it first drops the
                                        // rows from the previous load.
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
                                if (page == 1) {
                                    adapter.setList(new ArrayList<WTDeailsBean.DataBean.PageBean>());
                                } else {
                                    Toaster.show(pxjhBean.getMsg() + "");
                                }
                            }
                        }
                        // The profile header is filled whatever wtlxtype is; each nullable field
                        // falls back to "", so for xd "A" and xk null the view shows "A" rather
                        // than "Anull".
                        WTDeailsBean.DataBean.UserBean user = pxjhBean.getData().getUser();
                        tv_name.setText(user.getYhmc());
                        String xd = user.getXd() == null ? "" : user.getXd();
                        String xk = user.getXk() == null ? "" : user.getXk();
                        tv_xdxk.setText("" + xd + xk);
                        String dwmc = user.getDwmc() == null ? "" : user.getDwmc();
                        tv_dwmc.setText(dwmc);
                        String wxhm = user.getWxhm() == null ? "" : user.getWxhm().toString();
                        tv_wxhm.setText("微信：" + wxhm);
                        String sjhm = user.getSjhm() == null ? "" : user.getSjhm();
                        tv_sjhm.setText("手机：" + sjhm);

                        // The avatar stays hidden unless yhtx is non-null and StringUtils.isHasZhi
                        // accepts it; only then is it loaded with Picasso.
                        iv_head.setVisibility(View.GONE);
                        if (user.getYhtx() != null && StringUtils.isHasZhi(user.getYhtx())) {
                            iv_head.setVisibility(View.VISIBLE);
                            Picasso.get()
                                    .load(user.getYhtx())
                                    .into(iv_head);
                        }
                    } else {
                        Toaster.show(json.getString("msg"));
                    }
                }
                // Both indicators are finished on every outcome, because either a refresh or the
                // first load can have started this request.
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed first page shows an empty list, so no rows from an earlier load remain
                // on screen.
                if (page == 1) {
                    adapter.setList(new ArrayList<WTDeailsBean.DataBean.PageBean>());
                }
                swipeToLoadLayout.finishRefresh(true);
                swipeToLoadLayout.finishLoadMore(true);
                cDialog();
            }
        });
    }

    private void getData() {
        // The trimmed text is URL-encoded as UTF-8 before it is put into the JSON, so a space
        // becomes "+" and non-ASCII characters become %XX escapes.
        String content = et_pxms.getText().toString().trim();
        // Each photo becomes a base64 data URI read from its compressed file, and the URIs are
        // joined with "!"; with an empty listtp, imgB64 keeps its current value.
        if (listtp.size() == 1) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(0).getCompressPath()));
        }
        if (listtp.size() == 2) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(0).getCompressPath())) + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(1).getCompressPath()));
        }
        if (listtp.size() == 3) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(0).getCompressPath())) + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(1).getCompressPath())) + "!data:image/jpg;base64," + FileTools.fileToBase64(new File(listtp.get(2).getCompressPath()));
        }
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("consultationId", consultationId);
        map.put("pics", imgB64);
        map.put("content", content);
        // 把集合转换成json格式
        Gson gson = new Gson();
        String params = gson.toJson(map);
        PostRequest<String> bodyPost = OkGo.<String>post(new Urls().saveAnswerConsultationMs)
                .tag(this)
                .upString(params, MediaType.parse("application/json"));
        bodyPost.execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                if (response != null) {
                    JSONObject json = JSON.parseObject(response.body());
                    int code = json.getInteger("code");
                    // Same session-ended handling as in net_getData; the dialog is closed after
                    // the branch.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int j = 0; j < MyApp.activities.size(); j++) {
                            MyApp.activities.get(j).finish();
                        }
                        SPTools.INSTANCE.clear(TeacherSHFDetailsActivity.this);
                        Intent intent = new Intent(TeacherSHFDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (0 == code) {
                        Toaster.show(json.getString("msg"));
                        listtp.clear();
                        adaptertp.setList(listtp);
                        imgB64 = "";
                        page=1;
                        net_getData();
                    } else {
                        Toaster.show(json.getString("msg"));
                    }
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                cDialog();
            }
        });
    }

    @Override
    public void itemClick(int position, WTDeailsBean.DataBean.PageBean bean) {
        // An item's content holds one image path or several joined by commas; items with empty
        // content open nothing.
        if (!TextUtils.isEmpty(bean.getContent())) {
            String url = bean.getContent();
            int urllength = 0;
            mThumbViewInfoList = new ArrayList<>();
            mThumbViewInfoList.clear();
            // Only the first three paths are added, each prefixed with Urls head, and urllength
            // ends at the index of the last one added, so the preview opens on the last image;
            // "a,b,c,d" gives three entries and index 2.
            if (url.contains(",")) {//如果是多张图片
                String imgurl[] = url.split(",");
                for (int i = 0; i < imgurl.length; i++) {
                    if (i == 0) {
                        Rect bounds = new Rect();
                        url = new Urls().head + imgurl[0];
                        ThumbViewInfo info = new ThumbViewInfo(url);
                        urllength = 0;
                        info.setBounds(bounds);
                        mThumbViewInfoList.add(info);
                    }
                    if (i == 1) {
                        Rect bounds = new Rect();
                        url = new Urls().head + imgurl[1];
                        ThumbViewInfo info = new ThumbViewInfo(url);
                        urllength = 1;
                        info.setBounds(bounds);
                        mThumbViewInfoList.add(info);
                    }
                    if (i == 2) {
                        Rect bounds = new Rect();
                        url = new Urls().head + imgurl[2];
                        ThumbViewInfo info = new ThumbViewInfo(url);
                        urllength = 2;
                        info.setBounds(bounds);
                        mThumbViewInfoList.add(info);
                    }
                }
            } else {
                // A single path gives one entry, with the preview opening at index 0.
                Rect bounds = new Rect();
                url = new Urls().head + url;
                ThumbViewInfo info = new ThumbViewInfo(url);
                urllength = 0;
                info.setBounds(bounds);
                mThumbViewInfoList.add(info);
            }
            // Opens ImageLookActivity on the built list with a number indicator;
            // setSingleFling(true) is passed to the builder.
            GPreviewBuilder.from(TeacherSHFDetailsActivity.this)
                    .to(ImageLookActivity.class)
                    .setData(mThumbViewInfoList)
                    .setCurrentIndex(urllength)
                    .setSingleFling(true)
                    .setType(GPreviewBuilder.IndicatorType.Number)
                    .start();
        }
    }

    /**
     * Required by DYXQLISTjAdapter.OnClick; nothing happens here when the adapter reports a
     * deletion.
     */
    @Override
    public void del(String method) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The current selection is passed in so photos picked earlier stay checked in the
            // gallery.
            case R.id.ll_addpic:
                jrxj(listtp);
                break;
            case R.id.tv_comment:
                // Empty text blocks the post with a toast, so photos alone are never sent.
                String pxms = et_pxms.getText().toString().trim();
                if (!StringUtils.isHasZhi(pxms)) {
                    Toast.makeText(TeacherSHFDetailsActivity.this, "请输入提问内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                getData();
                break;
            case R.id.rl_tps:
                // Builds preview entries from url_iv1 to url_iv3 up to tpsize and opens on the
                // last one (tpsize - 1).
                if (tpsize != 0) {//判断是否有图片
                    mThumbViewInfoList = new ArrayList<>();
                    mThumbViewInfoList.clear();
                    for (int i = 0; i < tpsize; i++) {
                        Rect bounds = new Rect();
                        if (i == 0) {
                            ThumbViewInfo info = new ThumbViewInfo(url_iv1);
                            info.setBounds(bounds);
                            mThumbViewInfoList.add(info);
                        }
                        if (i == 1) {
                            ThumbViewInfo info = new ThumbViewInfo(url_iv2);
                            info.setBounds(bounds);
                            mThumbViewInfoList.add(info);
                        }
                        if (i == 2) {
                            ThumbViewInfo info = new ThumbViewInfo(url_iv3);
                            info.setBounds(bounds);
                            mThumbViewInfoList.add(info);
                        }
                    }
                    GPreviewBuilder.from(TeacherSHFDetailsActivity.this)
                            .to(ImageLookActivity.class)
                            .setData(mThumbViewInfoList)
                            .setCurrentIndex(tpsize - 1)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears PictureSelector's cache directory, which is where its compressed copies go, once
        // this screen is gone.
        PictureFileUtils.deleteCacheDirFile(TeacherSHFDetailsActivity.this);
    }

    /**
     * Opens the multi-select gallery for 1 to 3 images with the camera button shown and
     * compression on, skipping files under 100 KB, and passes the result back with request code
     * 188.
     */
    public void jrxj(List<LocalMedia> list) {
        PictureSelector.create(TeacherSHFDetailsActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .isGif(false)// 是否显示gif图片
                .openClickSound(false)// 是否开启点击声音
                .selectionMedia(list)// 是否传入已选图片
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled, and only RESULT_OK replaces listtp, so cancelling the
        // gallery keeps the earlier selection.
        switch (requestCode) {
            case 188:
                if (resultCode == RESULT_OK) {
                    listtp.clear();
                    // The adapter is given the new list returned by PictureSelector, which getData
                    // will encode on the next post.
                    listtp = PictureSelector.obtainMultipleResult(data);
                    adaptertp.setList(listtp);
                    JLog.i("onActivityResult:", "onActivityResult:=" + listtp.size());
                }
                break;
        }
    }
}
