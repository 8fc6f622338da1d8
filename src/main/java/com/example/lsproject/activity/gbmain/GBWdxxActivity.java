/*
 * Shows and edits the signed-in user's profile: initData reads every displayed value from SPTools
 * preferences, and onResume runs it again each time the screen returns. The yhm, yxh, sjh and sfz
 * rows open CgXGYHXXActivity with a type code. The avatar row goes through a TakePhoto capture or
 * gallery pick with a square crop, turns the result into a base64 data URI in takeSuccess, and
 * posts it with xiugaitx(). The xk and nj rows fetch their option lists into listXK/listNJ on the
 * first tap, show them in a right-side XPopup, and post the choice back, storing it in preferences
 * only when the server returns code 0. All five requests are JSON POSTs through OkGo tagged with
 * this activity, share the one myprogressDialog through sDialog/cDialog, and treat code 99 as a
 * forced logout.
 */
package com.example.lsproject.activity.gbmain;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.CommentPopupBean;
import com.example.lsproject.bean.GBNJBean;
import com.example.lsproject.bean.GBXKBean;
import com.example.lsproject.tools.CircleImageView;
import com.example.lsproject.tools.FileTools;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.DouSelectListener;
import com.example.lsproject.view.HeadDialog;
import com.example.lsproject.view.ZhihuCommentPopup;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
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
 * Extends TakePhotoActivity so the library's takeSuccess, takeFail and takeCancel callbacks
 * deliver picked images to this screen; it is also the click listener for every profile row.
 */
public class GBWdxxActivity extends TakePhotoActivity implements View.OnClickListener {
    private LinearLayout ll_tx, ll_yhm, ll_yxh, ll_sjh, ll_sfz,ll_xk,ll_nj;
    private TextView tv_nj,tv_yhm, tv_yxh, tv_sjh, tv_sfz,tv_xk;
    private CircleImageView iv_head;
    /**
     * Target file URI for the current capture or gallery pick; up_head replaces it with a fresh
     * timestamped file each time an option is chosen.
     */
    private Uri imageUri;
    private String[] strwtlb = {"小学一年级", "小学二年级", "小学三年级", "小学四年级", "小学五年级", "小学六年级", "初中一年级", "初中二年级", "初中三年级", "高中一年级", "高中二年级", "高中三年级"};
    private TakePhoto takePhoto;
    private CompressConfig compressConfig;
    private CropOptions cropOptions;
    /**
     * ImageUrl keeps the local path of the last picked image so a successful upload can show it
     * without downloading it. imgB64 is the data-URI string that the no-argument xiugaitx() posts,
     * so takeSuccess must set both before calling it.
     */
    private String ImageUrl = "", imgB64 = "";
    /**
     * The one progress dialog shared by all requests. sDialog creates one only when this is null,
     * and cDialog resets it to null, so overlapping calls still show a single dialog.
     */
    public MyProgressDialog myprogressDialog = null;
    private View mView;
    /**
     * Option caches filled by getDataXK and getDataNJ. A non-empty list lets later taps open the
     * popup without another request; initView creates both lists empty before any click can
     * arrive.
     */
    private List<GBXKBean.DataBean> listXK;
    private List<GBNJBean.DataBean> listNJ;

    /**
     * Last parsed list responses; the popups read listXK and listNJ, not these beans.
     */
    private GBXKBean pxjhBean;
    private GBNJBean pxjhBeanNJ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbwdxx);
        initView();
    }

    /**
     * The null check lets this run on layouts without the toolbar title view; initView passes the
     * launching intent's title extra.
     */
    protected void setTextTitle(String string) {
        if ((TextView) findViewById(R.id.tv_toolsbar_title) != null)
            ((TextView) findViewById(R.id.tv_toolsbar_title)).setText(string);
    }

    protected void setLeftBtn() {
        // Shows the toolbar's left view and makes it close this screen.
        findViewById(R.id.tv_toolsbar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_toolsbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        setLeftBtn();
        setTextTitle(getIntent().getStringExtra("title"));
        listXK=new ArrayList<>();
        listNJ=new ArrayList<>();
        ll_tx = findViewById(R.id.ll_tx);
        ll_yhm = findViewById(R.id.ll_yhm);
        ll_yxh = findViewById(R.id.ll_yxh);
        ll_sjh = findViewById(R.id.ll_sjh);
        ll_sfz = findViewById(R.id.ll_sfz);
        ll_xk = findViewById(R.id.ll_xk);
        ll_nj = findViewById(R.id.ll_nj);
        ll_nj.setOnClickListener(this);
        ll_tx.setOnClickListener(this);
        ll_yhm.setOnClickListener(this);
        ll_yxh.setOnClickListener(this);
        ll_sjh.setOnClickListener(this);
        ll_sfz.setOnClickListener(this);
        ll_xk.setOnClickListener(this);

        tv_nj = findViewById(R.id.tv_nj);
        tv_yhm = findViewById(R.id.tv_yhm);
        tv_yxh = findViewById(R.id.tv_yxh);
        tv_sjh = findViewById(R.id.tv_sjh);
        tv_sfz = findViewById(R.id.tv_sfz);
        tv_xk = findViewById(R.id.tv_xk);
        iv_head = findViewById(R.id.iv_head);

        // cropOptions and compressConfig below are shared by both pick paths in up_head.
        takePhoto = getTakePhoto();
        // Square 1:1 crop, applied to both the camera and the gallery path.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // Compression limits of 50 * 1024 = 51200 for size and 600 for the longest pixel side, so
        // takeSuccess usually gets a small file to encode.
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(600).create();
        // Turns compression on for every pick; takeSuccess still checks isCompressed and falls
        // back to the original path.
        takePhoto.onEnableCompress(compressConfig, true);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from preferences each time the screen returns, so values written while another
        // screen was on top appear here. On first launch this runs right after the call made from
        // onCreate.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Each request in this class is tagged with this activity, so this cancels any still
        // running before the views go away. The dialog is then dismissed so it does not outlive
        // the window.
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

    private void initData() {

        // usertype "1" shows only the xk row, "2" shows both the xk and nj rows, and any other
        // value hides both.
        String usertype = SPTools.INSTANCE.get(this,"usertype","").toString();
        if(usertype.equals("1")){
            ll_xk.setVisibility(View.VISIBLE);
            ll_nj.setVisibility(View.GONE);
            tv_xk.setText(SPTools.INSTANCE.get(this,"xk","").toString());
        }else if(usertype.equals("2")){
            ll_xk.setVisibility(View.VISIBLE);
            ll_nj.setVisibility(View.VISIBLE);
            tv_nj.setText(SPTools.INSTANCE.get(this,"nj","").toString());
            tv_xk.setText(SPTools.INSTANCE.get(this,"xk","").toString());
        }else {
            ll_nj.setVisibility(View.GONE);
            ll_xk.setVisibility(View.GONE);
        }

        tv_yhm.setText(SPTools.INSTANCE.get(this, "yhmc", "").toString());
        // Debug log only; the display logic below does not use StringUtils.
        Log.d("GBWdxxActivity",StringUtils.isHasZhi(SPTools.INSTANCE.get(this, "email", "").toString())+"");
        // Only the literal text "null" shows the unbound label; an empty email is shown as is.
        if("null".equals(SPTools.INSTANCE.get(this, "email", "").toString())){
            tv_yxh.setText("未绑定邮箱");
        }else{
            tv_yxh.setText(SPTools.INSTANCE.get(this, "email", "").toString());
        }
        // Unlike the email row, both an empty value and the literal text "null" count as unbound
        // here.
        if(TextUtils.isEmpty(SPTools.INSTANCE.get(this, "sjhm", "").toString())||"null".equals(SPTools.INSTANCE.get(this, "sjhm", "").toString())){
            tv_sjh.setText("未绑定手机号");
        }else{
            tv_sjh.setText(SPTools.INSTANCE.get(this, "sjhm", "").toString());
        }
        tv_sfz.setText(SPTools.INSTANCE.get(this, "sfzh", "").toString());
        // An empty yhtx falls back to the bundled default drawable. Otherwise Picasso loads the
        // stored value, using the same drawable as placeholder and error image.
        String image = SPTools.INSTANCE.get(this, "yhtx", "").toString();
        if (image.isEmpty()) {
            Picasso.get().load(R.mipmap.j_usertxbg).placeholder(R.mipmap.j_usertxbg).error(R.mipmap.j_usertxbg).into(iv_head);
        } else {
            Picasso.get().load(image).placeholder(R.mipmap.j_usertxbg).error(R.mipmap.j_usertxbg).into(iv_head);
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null for rows handled in place (avatar, xk, nj). Only the four edit rows set it,
        // and it is started once after the switch.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_tx:
                // Runtime CAMERA permission exists only from Android M; below that the dialog
                // opens directly. When permission has to be requested (request code 100), this tap
                // only asks, and the dialog does not open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {//判断是否有相机权限
                        up_head();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                    }
                }else{
                    up_head();
                }
                break;
            case R.id.ll_yhm:
                // Each edit row passes its own type code with a matching title: yhm "0", yxh "1",
                // sjh "2", sfz "3".
                intent = new Intent(this, CgXGYHXXActivity.class);
                intent.putExtra("title", "修改用户名");
                intent.putExtra("type", "0");

                break;
            case R.id.ll_yxh:
                intent = new Intent(this, CgXGYHXXActivity.class);
                intent.putExtra("title", "修改邮箱");
                intent.putExtra("type", "1");
                break;
            case R.id.ll_sjh:
                intent = new Intent(this, CgXGYHXXActivity.class);
                intent.putExtra("title", "修改手机号");
                intent.putExtra("type", "2");
                break;
            case R.id.ll_sfz:
                intent = new Intent(this, CgXGYHXXActivity.class);
                intent.putExtra("title", "修改身份证");
                intent.putExtra("type", "3");
                break;
            case R.id.ll_xk:
                // A filled cache opens the popup at once. Otherwise getDataXK fetches the list and
                // opens the popup on success, so only the first tap costs a request.
                if(listXK!=null&&listXK.size()>0){
                    popowtxk();
                }else{
                    getDataXK();
                }

                break;
            case R.id.ll_nj:
                // Same cache rule as the xk row, using listNJ, getDataNJ and popowtnj.
                if(listNJ!=null&&listNJ.size()>0){
                    popowtnj();
                }else{
                    getDataNJ();
                }

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds the popup items from listNJ, labelled by each bean's name and valued by its value,
     * and sends the chosen pair to data_nj with the progress dialog showing.
     */
    public void popowtnj() {

        List<CommentPopupBean> list = new ArrayList<>();
        String nj = SPTools.INSTANCE.get(this, "nj", "").toString();

        for (int i = 0; i < listNJ.size(); i++) {
            CommentPopupBean commentListDTO = new CommentPopupBean();

            commentListDTO.setClick(false);
            commentListDTO.setDictLabel(listNJ.get(i).getName());
            commentListDTO.setDictValue(listNJ.get(i).getValue());
            // Overrides the false set above. Preselection is a substring test on the stored nj
            // string: with "AB" stored, items named "A" and "AB" both start checked.
            commentListDTO.setClick(nj.contains(listNJ.get(i).getName()));

            list.add(commentListDTO);

        }
        new XPopup.Builder(this).popupPosition(PopupPosition.Right)//右边
                .hasStatusBarShadow(true) //启用状态栏阴影
                .asCustom(new ZhihuCommentPopup(this, list, "请选择年级", new DouSelectListener() {
                    @Override
                    public void onSelect(String chengjiValue, String nrValue) {
                        Log.d("===LSA", nrValue);
                        // The dialog opens before the request, and data_nj's callbacks close it on
                        // every outcome.
                        sDialog(GBWdxxActivity.this,"");
                        // The first value is sent to the server as nj; the second is what gets
                        // shown and stored on success.
                        data_nj(chengjiValue,nrValue);
                    }
                }))
                .show();
    }

    /**
     * Unlike popowtnj, each item's label is the bean's value field, and its value is its 1-based
     * position in listXK ("1" for the first).
     */
    public void popowtxk() {

        List<CommentPopupBean> list = new ArrayList<>();
        String xk = SPTools.INSTANCE.get(this, "xk", "").toString();

        for (int i = 0; i < listXK.size(); i++) {
            CommentPopupBean commentListDTO = new CommentPopupBean();

            commentListDTO.setClick(false);
            commentListDTO.setDictLabel(listXK.get(i).getValue());
            commentListDTO.setDictValue(""+(i+1));
            // Substring preselection against the stored xk string, as in popowtnj.
            commentListDTO.setClick(xk.contains(listXK.get(i).getValue()));

            list.add(commentListDTO);

        }
        new XPopup.Builder(this).popupPosition(PopupPosition.Right)//右边
                .hasStatusBarShadow(true) //启用状态栏阴影
                .asCustom(new ZhihuCommentPopup(this, list, "请选择学科", new DouSelectListener() {
                    @Override
                    public void onSelect(String chengjiValue, String nrValue) {
                        // An empty selection shows only a toast, with no request and no dialog.
                        if (TextUtils.isEmpty(nrValue)) {
                            Toaster.show("未选择学科");
                        } else {
                            // Commas in the selection become semicolons before sending, e.g. "1,3"
                            // becomes "1;3".
                            String id = nrValue.replace(",", ";");
                            Log.d("===LSA", id);
                            sDialog(GBWdxxActivity.this,"");
                            xiugaitx(id);
                        }

                    }
                }))
                .show();
    }
    /**
     * Posts the xk choice. nr is URL-encoded with UTF-8 inside the JSON body, so "1;3" is sent as
     * "1%3B3", while the unencoded nr is what gets stored locally on code 0.
     */
    private void xiugaitx(String nr) {
        Map<String, String> maps = new HashMap<>();
        maps.put("token", (String) SPTools.INSTANCE.get(this, "token",""));
        String xk="";
        try {
            xk= URLEncoder.encode(nr,"utf-8");
        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            xk = nr;
        }
        maps.put("xk", xk);

        Gson gson = new Gson();
        // Gson turns the map into a flat JSON object of string fields, sent as the raw request
        // body.
        final String paramsJson = gson.toJson(maps);
        PostRequest postRequest = OkGo.post(new Urls().updateXk);
        // The tag lets onDestroy cancel this request through cancelTag.
        postRequest.tag(this);
        postRequest.upString(paramsJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            com.alibaba.fastjson.JSONObject newObj = JSON.parseObject(response.body());
                            int code = newObj.getInteger("code");
                            Object data = newObj.get("data");
                            // Code 99 means the account is signed in on another device. Each
                            // activity in MyApp.activities is finished, SPTools preferences are
                            // cleared, and the login screen is started.
                            if (code == 99) {
                                Toast.makeText(GBWdxxActivity.this, "您的账号已在其他设备登录", Toast.LENGTH_SHORT).show();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(GBWdxxActivity.this);
                                Intent intent = new Intent(GBWdxxActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (code == 0) {
                                // Stored first, then the label is read back from preferences, so
                                // the label and the stored value match.
                                SPTools.INSTANCE.put(GBWdxxActivity.this,"xk",nr);
                                Toast.makeText(GBWdxxActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                tv_xk.setText(SPTools.INSTANCE.get(GBWdxxActivity.this,"xk","").toString());
                            } else {
                                // Any other code shows the server's msg text.
                                Toast.makeText(GBWdxxActivity.this, newObj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Runs on every path through onSuccess, including code 99 where it already
                        // ran; the second call does nothing because the field is already null.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network and HTTP failures only close the dialog; no message is shown.
                        cDialog();
                    }
                });
    }

    /**
     * Same popup and data_nj call as popowtnj, but built from a plain label array. Values are
     * 1-based indexes, e.g. strs[2] gets "3", and preselection uses the same substring test
     * against nj.
     */
    public void popowtlb(final String[] strs) {

        List<CommentPopupBean> list = new ArrayList<>();
        String nj = SPTools.INSTANCE.get(this, "nj", "").toString();

        for (int i = 0; i < strs.length; i++) {
            CommentPopupBean commentListDTO = new CommentPopupBean();

            commentListDTO.setClick(false);
            commentListDTO.setDictLabel(strs[i]);
            commentListDTO.setDictValue(""+(i+1));
            commentListDTO.setClick(nj.contains(strs[i]));

            list.add(commentListDTO);

        }
        new XPopup.Builder(this).popupPosition(PopupPosition.Right)//右边
                .hasStatusBarShadow(true) //启用状态栏阴影
                .asCustom(new ZhihuCommentPopup(this, list, "请选择年级", new DouSelectListener() {
                    @Override
                    public void onSelect(String chengjiValue, String nrValue) {
                        Log.d("===LSA", chengjiValue);
                        sDialog(GBWdxxActivity.this,"");
                        data_nj(chengjiValue,nrValue);
                    }
                }))
                .show();
    }

    /**
     * Offers camera or gallery. Both use a fresh URI from getImageCropUri and the shared
     * cropOptions, and the result arrives later in takeSuccess, takeFail or takeCancel.
     */
    private void up_head() {
        HeadDialog.Builder builder = new HeadDialog.Builder(this);
        builder.setTitle("修改头像");
        builder.setOneText("拍照上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A new file per pick, so an earlier picture's file is not reused as the target.
                imageUri = getImageCropUri();
                // 拍照
                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                dialog.dismiss();
            }
        });
        builder.setTwoText("选择本地照片", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageUri = getImageCropUri();
                // 打开相册
                takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 获取照片保存地址
     */
    private Uri getImageCropUri() {
        // One file per call under the temp folder of external storage, named by
        // System.currentTimeMillis() with a .jpg suffix.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/"
                + System.currentTimeMillis() + ".jpg");
        // Creates the temp folder on first use so the capture has somewhere to write.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // A file-scheme URI built directly from the path.
        return Uri.fromFile(file);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Prefers the compressed copy; if the library did not compress, the original path is used.
        String iconPath = result.getImage().isCompressed() ? result.getImage().getCompressPath() : result.getImage().getOriginalPath();
        Log.d("====iconPath", iconPath);
        ImageUrl = iconPath;
        // Reads the whole file and base64-encodes it behind a jpg data-URI prefix; this is the
        // yhtx value xiugaitx() sends.
        imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(ImageUrl));
        Log.d("====GBMain3Fragment", imgB64);
        // The order matters: imgB64 and ImageUrl are set above before xiugaitx() reads them.
        sDialog(GBWdxxActivity.this, "");
        xiugaitx();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Appends the library's failure message to the prompt; nothing is uploaded.
        Toast.makeText(this, "请重新选择头像" + msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Creates and shows a dialog only when none exists and a context is given. Calls made while
     * one is showing do nothing, and the text goes straight to MyProgressDialog.
     */
    public void sDialog(Context context, String text) {
        if (myprogressDialog == null) {
            if (context != null) {
                myprogressDialog = new MyProgressDialog(context, text);
                myprogressDialog.show();
            }
        }
    }

    /**
     * Calls after the first do nothing, because the field is reset to null here.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
            myprogressDialog = null;
        }
    }

    /**
     * Posts yesnj as nj. On code 0, test becomes both the label text and the nj preference, with
     * no toast; other codes show the server's msg.
     */
    private void data_nj(String yesnj,String test) {
        Map<String, String> maps = new HashMap<>();
        maps.put("token", (String) SPTools.INSTANCE.get(this, "token",""));
        maps.put("nj", yesnj);

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(maps);
        PostRequest postRequest = OkGo.post(new Urls().updateNj);
        postRequest.tag(this);
        postRequest.upString(paramsJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            com.alibaba.fastjson.JSONObject newObj = JSON.parseObject(response.body());
                            int code = newObj.getInteger("code");
                            Object data = newObj.get("data");
                            if (code == 99) {
                                Toast.makeText(GBWdxxActivity.this, "您的账号已在其他设备登录", Toast.LENGTH_SHORT).show();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(GBWdxxActivity.this);
                                Intent intent = new Intent(GBWdxxActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (code == 0) {
                                tv_nj.setText(test);
                                // The stored display text is what popowtnj later substring-matches
                                // against item names to preselect.
                                SPTools.INSTANCE.put(GBWdxxActivity.this,"nj",test);
                            } else {
                                Toast.makeText(GBWdxxActivity.this, newObj.getString("msg"), Toast.LENGTH_SHORT).show();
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
    //修改头像
    private void xiugaitx() {
        // Sends the token, the yhbm and password preferences as userName and userPassword, and
        // imgB64 as yhtx, so takeSuccess must have filled imgB64 first.
        Map<String, String> maps = new HashMap<>();
        maps.put("token", (String) SPTools.INSTANCE.get(this, "token",""));
        maps.put("userName", (String) SPTools.INSTANCE.get(this, "yhbm",""));
        maps.put("userPassword", (String) SPTools.INSTANCE.get(this, "password",""));
        maps.put("yhtx", imgB64);

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(maps);
        PostRequest postRequest = OkGo.post(new Urls().updateUserInfo);
        postRequest.tag(this);
        postRequest.upString(paramsJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            com.alibaba.fastjson.JSONObject newObj = JSON.parseObject(response.body());
                            int code = newObj.getInteger("code");
                            Object data = newObj.get("data");
                            if (code == 99) {
                                Toast.makeText(GBWdxxActivity.this, "您的账号已在其他设备登录", Toast.LENGTH_SHORT).show();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                cDialog();
                                SPTools.INSTANCE.clear(GBWdxxActivity.this);
                                Intent intent = new Intent(GBWdxxActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else if (code == 0) {
                                // The returned data must be a string here; it is cast and stored
                                // as the new yhtx, which initData later loads with Picasso.
                                String tx = (String) data;
                                Log.d("====data", tx);
                                SPTools.INSTANCE.put(GBWdxxActivity.this, "yhtx", tx);
                                // Shows the file just uploaded from local storage rather than
                                // loading the returned value.
                                Picasso.get().load(new File(ImageUrl)).into(iv_head);
                                Intent intent = new Intent();
                                // The same intent is sent twice: through LocalBroadcastManager for
                                // receivers registered there, and as a normal broadcast. Receivers
                                // of this action get data="refresh".
                                intent.setAction("android.intent.action.yhxx.CART_BROADCAST");
                                intent.putExtra("data","refresh");
                                //发送广播
                                LocalBroadcastManager.getInstance(GBWdxxActivity.this).sendBroadcast(intent);
                                sendBroadcast(intent);
                                Toast.makeText(GBWdxxActivity.this, "头像上传成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GBWdxxActivity.this, newObj.getString("msg"), Toast.LENGTH_SHORT).show();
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


    /**
     * Fetches the nj options. The body is parsed twice: fastjson for code and data, then Gson into
     * GBNJBean. Code 0 with data "" takes the outer else branch and shows msg; an empty array
     * passes that check but fails the size test, so the bean's msg is shown instead.
     */
    private void getDataNJ() {
        Map<String, String> maps = new HashMap<>();
        maps.put("token", (String) SPTools.INSTANCE.get(this, "token",""));

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(maps);
        PostRequest postRequest = OkGo.post(new Urls().selectNjList);
        postRequest.tag(this);
        postRequest.upString(paramsJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            com.alibaba.fastjson.JSONObject newObj = JSON.parseObject(response.body());
                            int code = newObj.getInteger("code");
                            Object data = newObj.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                // The dialog is closed before the activities are finished and
                                // preferences cleared.
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBWdxxActivity.this);
                                Intent intent = new Intent(GBWdxxActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {

                                pxjhBeanNJ = GsonUtil.parseJsonWithGson(response.body().toString(), GBNJBean.class);
                                if (pxjhBeanNJ.getCode() == 0 && pxjhBeanNJ.getData() != null && pxjhBeanNJ.getData().size() > 0) {
                                    if (pxjhBeanNJ.getData().size() > 0) {

                                        // Cleared first, so a repeated fetch replaces the list
                                        // instead of appending duplicates.
                                        listNJ.clear();
                                        for (int i = 0; i < pxjhBeanNJ.getData().size(); i++) {
                                            listNJ.add(pxjhBeanNJ.getData().get(i));
                                        }
                                        // Opens only after the list is filled, which is why the
                                        // first tap on the nj row shows the popup only once this
                                        // response arrives.
                                        popowtnj();
                                    }

                                } else {
                                    Toaster.show("" + pxjhBeanNJ.getMsg());
                                }

                            } else {
                                Toaster.show(newObj.getString("msg"));
                            }
                        }
                        // Runs after any onSuccess outcome; it does nothing when no dialog was
                        // shown, as on the first tap through onClick.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cDialog();
                    }
                });
    }

    /**
     * The xk counterpart of getDataNJ: same double parse and code checks, but it fills listXK from
     * GBXKBean and opens popowtxk.
     */
    private void getDataXK() {
        Map<String, String> maps = new HashMap<>();
        maps.put("token", (String) SPTools.INSTANCE.get(this, "token",""));

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(maps);
        PostRequest postRequest = OkGo.post(new Urls().selectXkList);
        postRequest.tag(this);
        postRequest.upString(paramsJson, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (null != response) {
                            com.alibaba.fastjson.JSONObject newObj = JSON.parseObject(response.body());
                            int code = newObj.getInteger("code");
                            Object data = newObj.get("data");
                            if (code == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                cDialog();
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBWdxxActivity.this);
                                Intent intent = new Intent(GBWdxxActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (code == 0 && data != null && !data.equals("")) {

                                pxjhBean = GsonUtil.parseJsonWithGson(response.body().toString(), GBXKBean.class);
                                if (pxjhBean.getCode() == 0 && pxjhBean.getData() != null && pxjhBean.getData().size() > 0) {
                                    if (pxjhBean.getData().size() > 0) {

                                        // Replaces rather than appends, keeping one copy of each
                                        // option.
                                        listXK.clear();
                                        for (int i = 0; i < pxjhBean.getData().size(); i++) {
                                            listXK.add(pxjhBean.getData().get(i));
                                        }
                                        // popowtxk numbers items by their position in listXK, so
                                        // the order the server returns sets the values sent by
                                        // xiugaitx.
                                        popowtxk();
                                    }

                                } else {
                                    Toaster.show("" + pxjhBean.getMsg());
                                }

                            } else {
                                Toaster.show(newObj.getString("msg"));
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

}
