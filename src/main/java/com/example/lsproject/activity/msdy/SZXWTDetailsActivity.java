/*
 * Lets the user write a question for one teacher, attach up to three gallery or camera images, and
 * post it. initView fills the teacher's profile from intent extras and binds the picture grid.
 * Tapping the add-picture area runs jrxj, and its result arrives in onActivityResult, which
 * replaces the shared list of LocalMedia shown by the adapter. Tapping the submit text checks that
 * the input is not empty and calls getData, which builds one JSON body from the text, the image
 * list and jiaoshiId and posts it. Code 0 closes the screen and code 99 sends the user back to
 * login.
 */
package com.example.lsproject.activity.msdy;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.FileTools;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
 * Listens to its own clicks; initView registers it on the add-picture area and on the submit text.
 */
public class SZXWTDetailsActivity extends BaseActivity implements View.OnClickListener {
    FixedListView swipeTarget;
    SmartRefreshLayout swipeToLoadLayout;
    LinearLayout llNoData;
    String data = "";
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_xdxk;
    private TextView tv_dwmc;
    private TextView tv_wxhm;
    private TextView tv_sjhm;
    private TextView tv_comment;
    private EditTextWithScrollView et_pxms;
    private LinearLayout ll_addpic;
    private MyGridView gv_tup;
    /**
     * Images chosen in the picker, at most three because jrxj caps the selection at 3. getData
     * reads each compressed path, and jrxj passes the list back so earlier picks stay selected.
     */
    private List<LocalMedia> list;
    private WTDTPAdapter adapter;
    private int page = 1;
    /**
     * Id of the teacher the question goes to, read from the "jiaoshiId" extra and sent unchanged
     * in the request body.
     */
    private String jiaoshiId = "";
    /**
     * Image payload for the request. It is a field, so with an empty list getData sends whatever
     * it last held, starting from the empty string.
     */
    private String imgB64 = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msdy_szxwttj);
        setLeftBtn(true);
        // The title bar text comes from the "title" extra supplied by the caller.
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
    }

    private void initView() {
        iv_head = findViewById(R.id.iv_head);
        tv_name = findViewById(R.id.tv_name);
        tv_xdxk = findViewById(R.id.tv_xdxk);
        tv_dwmc = findViewById(R.id.tv_dwmc);
        tv_wxhm = findViewById(R.id.tv_wxhm);
        tv_sjhm = findViewById(R.id.tv_sjhm);
        tv_comment = findViewById(R.id.tv_comment);
        et_pxms = findViewById(R.id.et_pxms);
        ll_addpic = findViewById(R.id.ll_addpic);
        gv_tup = findViewById(R.id.gv_pic);
        tv_comment.setOnClickListener(this);
        ll_addpic.setOnClickListener(this);
        tv_name.setText(getIntent().getStringExtra("yhmc"));
        tv_xdxk.setText(getIntent().getStringExtra("xdxk"));
        tv_dwmc.setText(getIntent().getStringExtra("dwmc"));
        tv_wxhm.setText(getIntent().getStringExtra("wxhm"));
        tv_sjhm.setText(getIntent().getStringExtra("sjhm"));
        jiaoshiId = getIntent().getStringExtra("jiaoshiId");
        // The avatar view is made visible only when the "yhtx" extra has a value, and Picasso
        // loads that value as an image address into it.
        if (StringUtils.isHasZhi(getIntent().getStringExtra("yhtx"))) {
            iv_head.setVisibility(View.VISIBLE);
            Picasso.get().load(getIntent().getStringExtra("yhtx")).into(iv_head);
        }
        // The adapter starts with no items; onActivityResult hands it the picked images later.
        list = new ArrayList<>();
        adapter = new WTDTPAdapter(SZXWTDetailsActivity.this);
        gv_tup.setAdapter(adapter);
    }

    private void getData() {
        // sDialog is called before any work, and both request callbacks end with cDialog.
        sDialog(SZXWTDetailsActivity.this, "");
        String content = et_pxms.getText().toString().trim();
        // The three size checks build the pics value. Each image becomes "data:image/jpg;base64,"
        // plus the Base64 text of its compressed file, and images are joined with "!". For two
        // images the result is the first prefix and encoding, then "!", then the second prefix and
        // encoding. An empty list matches none of the checks and leaves imgB64 as it was.
        if (list.size() == 1) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(0).getCompressPath()));
        }
        if (list.size() == 2) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(0).getCompressPath())) +
                    "!data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(1).getCompressPath()));
        }
        if (list.size() == 3) {
            imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(0).getCompressPath())) +
                    "!data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(1).getCompressPath())) +
                    "!data:image/jpg;base64," + FileTools.fileToBase64(new File(list.get(2).getCompressPath()));
        }
        // The text is URL-encoded as UTF-8 before it goes into the JSON body, so a space becomes
        // "+" and each non-ASCII character becomes %XX escapes of its bytes. The server receives
        // the encoded form.
        try {
            content = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        // The token saved under "token" through SPTools goes with every request.
        map.put("token", SPTools.INSTANCE.get(SZXWTDetailsActivity.this, "token", ""));
        map.put("jiaoshiId", jiaoshiId);
        map.put("pics", imgB64);
        map.put("content", content);
        String gString = new Gson().toJson(map);
        // The request is tagged with this activity, and its body is the Gson JSON text sent as
        // application/json.
        PostRequest request = OkGo.<String>post(new Urls().saveConsultationMs).tag(SZXWTDetailsActivity.this);
        request.upString(gString, MediaType.parse("application/json")).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response != null) {
                    JSONObject object = JSON.parseObject(response.body());
                    int code = object.getInteger("code");
                    // Code 99 finishes every activity held in MyApp.activities, clears the SPTools
                    // store and starts the login screen.
                    if (code == 99) {
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++) {
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(SZXWTDetailsActivity.this);
                        Intent intent = new Intent(SZXWTDetailsActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (code == 0) {
                        Toaster.show(object.getString("msg"));
                        finish();
                    } else {
                        Toaster.show(object.getString("msg"));
                    }
                }
                cDialog();
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request only closes the dialog and leaves the text and images in place.
                cDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_addpic:
                jrxj(list);
                break;
            case R.id.tv_comment:
                // Submission is blocked with a toast when StringUtils.isHasZhi rejects the trimmed
                // text, so images alone cannot be sent.
                if (!StringUtils.isHasZhi(et_pxms.getText().toString().trim())) {
                    Toast.makeText(SZXWTDetailsActivity.this, "请输入提问内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                getData();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // The existing comment says this cache holds the compressed images, so after this the
        // paths in list no longer point to those files.
        super.onDestroy();
        // 清空图片缓存，包括裁剪、压缩后的图片
        PictureFileUtils.deleteCacheDirFile(this);
    }

    /**
     * Opens the picture selector for images only. It allows one to three picks, shows a camera
     * button, compresses files of 100 KB and over, and does no cropping. Passing list preselects
     * the current images, and the result returns to onActivityResult under request code 188.
     */
    public void jrxj(List<LocalMedia> list) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(list)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code that jrxj passes to forResult.
        if (requestCode == 188) {
            // 图片选择结果回调
            if (resultCode == RESULT_OK) {
                // Only a confirmed selection replaces list; a cancelled picker keeps the previous
                // images. The result is the full selection, not an addition, because jrxj preloads
                // the earlier picks.
                list.clear();
                list = PictureSelector.obtainMultipleResult(data);
                adapter.setList(list);
                JLog.i("onActivityResult:", "onActivityResult:=" + list.size());
            }
        }
    }
}
