/*
 * Collects a new assignment's title, total score, description text and up to nine images, then
 * posts them as one JSON object to saveSimplePaper. Tapping ll_addpic opens the PictureSelector
 * gallery with the current selection. onActivityResult with request code 188 replaces list and
 * refreshes the grid adapter. Tapping tv_comment validates the inputs and stores title and
 * totalScore in fields that getData then reads, so getData relies on that validation running
 * first. On a 0 code the server message is shown and the screen closes, while 99 logs the user out
 * to LoginActivity.
 */
package com.example.lsproject.activity.jszzxx;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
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

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 添加作业的页面
 */

public class TjzyActivity extends BaseActivity implements View.OnClickListener  {
    FixedListView swipeTarget;
    EditText et_title;
    EditText et_score;
    TextView tv_comment;
    private EditTextWithScrollView et_pxms;
    LinearLayout llNoData;
    private LinearLayout ll_addpic;
    private MyGridView gv_tup;
    private TjzyAdapter adapter;
   /**
    * Images chosen in the picker; the whole list is replaced in onActivityResult, and getData
    * reads it for the compressed file paths.
    */
   private List<LocalMedia> list;

    String data = "";
    private int page = 1;
    /**
     * Filled from the inputs in onClick just before getData runs, which sends them as totalScore
     * and title.
     */
    private String totalScore = "";
    private String title = "";
    /**
     * All selected images as data URIs joined by "!", built in getData.
     */
    private String imgB64= "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tjzy);
        setLeftBtn(true);
        setTextTitle(getIntent().getStringExtra("title"));
        initView();
    }


    private void initView() {
        et_title = findViewById(R.id.et_title);
        et_score = findViewById(R.id.et_score);
        tv_comment = findViewById(R.id.tv_comment);
        et_pxms = findViewById(R.id.et_pxms);
        ll_addpic = (LinearLayout) findViewById(R.id.ll_addpic);
        gv_tup = (MyGridView) findViewById(R.id.gv_pic);
        tv_comment.setOnClickListener(this);
        ll_addpic.setOnClickListener(this);
        list =new ArrayList<>();
        adapter = new TjzyAdapter(this);
        gv_tup.setAdapter(adapter);

    }

    private void getData() {
        // The loading dialog is closed by cDialog in both onSuccess and onError.
        sDialog(this,"");
        String pxms = et_pxms.getText().toString().trim();
        // Each image's compressed file becomes a data URI, so two images give
        // "data:image/jpg;base64,<first>!data:image/jpg;base64,<second>".
        for (int i=0;i<list.size();i++){
            if (i==0){
                imgB64 = "data:image/jpg;base64,"+FileTools.fileToBase64(new File(list.get(i).getCompressPath()));
            }else {
                imgB64 = imgB64+"!"+"data:image/jpg;base64,"+FileTools.fileToBase64(new File(list.get(i).getCompressPath()));

            }

        }
        // The description is URL-encoded as UTF-8 before it goes into the JSON, so "a b" is sent
        // as "a+b"; if encoding throws, the trimmed text is sent unchanged.
        try {
            pxms = URLEncoder.encode(pxms,"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, String> paramsMap = new HashMap<>();
        // Only the token is read from SPTools, and the cast expects the stored value to be a
        // String.
        paramsMap.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        paramsMap.put("title", title);
        paramsMap.put("pics", imgB64);
        paramsMap.put("content", pxms);
        paramsMap.put("totalScore", totalScore);
        Gson gson = new Gson();
        String json = gson.toJson(paramsMap);

        PostRequest<String> request = OkGo.<String>post(new Urls().saveSimplePaper).tag(this);
        request.upString(json, MediaType.parse("application/json"));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // 99 means the account is signed in elsewhere: every activity in MyApp.activities
                // is finished, preferences are cleared and LoginActivity is opened.
                if (response != null){
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    int code = jsonObject.getInteger("code");
                    if (code==99){
                        Toaster.show("您的账号已在其他设备登录");
                        for (int i = 0; i < MyApp.activities.size(); i++){
                            MyApp.activities.get(i).finish();
                        }
                        SPTools.INSTANCE.clear(TjzyActivity.this);
                        Intent intent = new Intent(TjzyActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }else if (code==0){
                        Toaster.show(jsonObject.getString("msg"));
                        finish();
                    }else {
                        Toaster.show(jsonObject.getString("msg"));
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addpic://上传图片
                jrxj(list);
                break;
            case R.id.tv_comment:
                title = et_title.getText().toString().trim();
                // Title and score must each have a value according to StringUtils.isHasZhi; a
                // failure shows a toast and returns before anything is sent.
                if (!StringUtils.isHasZhi(title)) {
                    Toast.makeText(TjzyActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                totalScore = et_score.getText().toString().trim();
                if (!StringUtils.isHasZhi(totalScore)) {
                    Toast.makeText(TjzyActivity.this, "请输入分数", Toast.LENGTH_SHORT).show();
                    return;
                }
                String pxms = et_pxms.getText().toString().trim();
                // Content may be empty when at least one image is picked, and images may be absent
                // when content is given; the form is rejected only when both are missing.
                if (list==null||list.size() ==0){
                    if (!StringUtils.isHasZhi(pxms)) {
                        Toast.makeText(TjzyActivity.this, "请输入详细内容或者上传图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                getData();
                break;

            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the picker's cache directory files once the screen is being destroyed.
        PictureFileUtils.deleteCacheDirFile(this);
    }

    public void jrxj(List<LocalMedia> selectList){
        // compress(true) produces the compressed copies whose paths getData encodes, and
        // selectionMedia(selectList) reopens the picker with the current images already ticked.
        PictureSelector.create(TjzyActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9) //最大图片选择数量 int
                .minSelectNum(1)//最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)
                .compress(true)
                .isGif(false)// 是否显示gif图片 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .selectionMedia(selectList)// 是否传入已选图片 List<LocalMedia> list
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .forResult(188);//结果回调onActivityResult code
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches forResult in jrxj; any other result code, such as a cancelled pick, leaves
        // the current selection unchanged.
        if (requestCode == 188&&resultCode == RESULT_OK){
            list.clear();
            // The list is replaced by the picker's full result, so new picks are not merged with
            // earlier ones.
            list = PictureSelector.obtainMultipleResult(data);
            adapter.setList(list);
            JLog.i("onActivityResult:","onActivityResult:="+list.size());
        }
    }
}
