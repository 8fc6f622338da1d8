/*
 * Edits one external training record: the form is prefilled from the launching intent's extras,
 * and a subject list is loaded from the server for the selection popup. Date pickers store their
 * picks as epoch millis in stime and etime. The subject popup writes jsId, and the certificate
 * capture writes imgB64. The "完成" button checks the fields and posts everything as a JSON body,
 * then finishes with RESULT_OK on success. Both requests share one progress dialog held in
 * myprogressDialog and are tagged with this activity, so onDestroy can cancel them.
 */
package com.example.lsproject.activity.gbmain;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.activity.main.LoginActivity;
import com.example.lsproject.adapter.SelectpxxxAdapter;
import com.example.lsproject.app.MyApp;
import com.example.lsproject.bean.PXXXBean;
import com.example.lsproject.tools.FileTools;
import com.example.lsproject.tools.GsonUtil;
import com.example.lsproject.tools.MyProgressDialog;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.example.lsproject.view.EditTextWithScrollView;
import com.example.lsproject.view.HeadDialog;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Extends TakePhotoActivity so the photo library delivers capture and crop results through the
 * takeSuccess, takeCancel and takeFail overrides below.
 */
public class GBWCPXBJActivity extends TakePhotoActivity implements View.OnClickListener {
    EditText et_pxmc;
    EditText et_pxks;
    EditText et_pxdd;
    EditTextWithScrollView et_pxms;
    private TextView tv_ksrq;
    private TextView tv_jsrq;
    private LinearLayout ll_select1;
    private TextView tv_select1;

    private PXXXBean bean;
    /**
     * Starts empty and is replaced only when the server returns a non-empty data list, so the
     * popup shows no rows until the subject load succeeds.
     */
    private List<PXXXBean.DataBean> list = new ArrayList<>();
    //选择框弹窗内容
    protected View cView;
    protected GridView gridView;
    protected View view_line;
    private SelectpxxxAdapter selectAdapter;
    protected PopupWindow popupWindow;
    /**
     * Holds the subject value sent as trainXk: first the intent's "trainXk" extra, then the
     * getValue() of whichever popup row is tapped.
     */
    private String jsId = "";
    /**
     * Epoch millis of the last accepted picker choice; 0 means the picker has not been used yet,
     * even when the date text came prefilled from the intent.
     */
    private long stime = 0;
    private long etime = 0;

    private TakePhoto takePhoto;
    private Uri imageUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private ImageView iv_pxzs;
    private String ImageUrl = "";
    /**
     * Stays empty until takeSuccess runs, so a save without a new picture sends an empty
     * newFileName.
     */
    private String imgB64 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the toolbar helpers and initView call findViewById.
        setContentView(R.layout.activity_wcpxjl_detail);
        setLeftBtn();
        setTextTitle("外出培训记录");

        // Inflates the popup content once up front; each later popup reuses that same view.
        initThisView();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancels both tagged requests, so their callbacks don't run against a finished activity,
        // and closes any open progress dialog so its window is not left attached.
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }


    protected void setTextTitle(String title) {
        // Guards layouts without a toolbar title view, where findViewById returns null.
        if ((TextView) findViewById(R.id.tv_toolsbar_title) != null) {
            ((TextView) findViewById(R.id.tv_toolsbar_title)).setText(title);
        }
    }

    protected void setLeftBtn() {
        findViewById(R.id.tv_toolsbar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_toolsbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the right toolbar text and attaches the given listener; the Boolean argument is not
     * read.
     */
    protected void setRightBtn(Boolean isRight, String text, View.OnClickListener onClickListener) {
        TextView view = (TextView) findViewById(R.id.tv_toolsbar_right);
        view.setVisibility(View.VISIBLE);
        view.setText(text);
        view.setOnClickListener(onClickListener);
    }

    private void initView() {
        et_pxmc = (EditText) findViewById(R.id.et_pxmc);
        et_pxks = (EditText) findViewById(R.id.et_pxks);
        et_pxdd = (EditText) findViewById(R.id.et_pxdd);
        et_pxms = (EditTextWithScrollView) findViewById(R.id.et_pxms);
        tv_ksrq = (TextView) findViewById(R.id.tv_ksrq);
        tv_jsrq = (TextView) findViewById(R.id.tv_jsrq);
        ll_select1 = (LinearLayout) findViewById(R.id.ll_select1);
        tv_select1 = (TextView) findViewById(R.id.tv_select1);
        iv_pxzs = (ImageView) findViewById(R.id.iv_pxzs);
        iv_pxzs.setOnClickListener(this);

        tv_jsrq.setOnClickListener(this);
        tv_ksrq.setOnClickListener(this);
        ll_select1.setOnClickListener(this);

        et_pxmc.setText(getIntent().getStringExtra("title"));
        tv_select1.setText(getIntent().getStringExtra("trainXk"));
        jsId = getIntent().getStringExtra("trainXk");
        // The prefilled class hours are set while the field takes plain text, and only after that
        // is it switched to number-only input for the user's edits.
        et_pxks.setInputType(InputType.TYPE_CLASS_TEXT);
        et_pxks.setText(getIntent().getStringExtra("classHour"));
        et_pxks.setInputType(InputType.TYPE_CLASS_NUMBER);
        Glide.with(this).load(getIntent().getStringExtra("imgUrl")).into(iv_pxzs);
        et_pxdd.setText(getIntent().getStringExtra("trainAddress"));
        tv_ksrq.setText(getIntent().getStringExtra("startTime"));
        tv_jsrq.setText(getIntent().getStringExtra("endTime"));
        // The stored description is HTML and is shown as styled text; the submit path reads it
        // back with toString(), which sends only the plain characters.
        et_pxms.setText(Html.fromHtml(getIntent().getStringExtra("trainContent")));
        setRightBtn(true, "完成", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Values are trimmed, so input made only of spaces counts as empty in the checks
                // below.
                String pxmc = et_pxmc.getText().toString().trim();
                String pxks = et_pxks.getText().toString().trim();
                String pxdd = et_pxdd.getText().toString().trim();
                String pxms = et_pxms.getText().toString().trim();
                String ksrq = tv_ksrq.getText().toString().trim();
                String jsrq = tv_jsrq.getText().toString().trim();

                // Fields are checked in screen order; the first missing one shows its toast and
                // stops the submit.
                if (!StringUtils.isHasZhi(pxmc)) {
                    Toast.makeText(GBWCPXBJActivity.this, "请输入培训名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(pxks)) {
                    Toast.makeText(GBWCPXBJActivity.this, "请输入培训课时", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(pxdd)) {
                    Toast.makeText(GBWCPXBJActivity.this, "请输入培训地点", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(ksrq)) {
                    Toast.makeText(GBWCPXBJActivity.this, "请选择培训开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(jsrq)) {
                    Toast.makeText(GBWCPXBJActivity.this, "请选择培训结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(pxms)) {
                    Toast.makeText(GBWCPXBJActivity.this, "请输入培训描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The order check runs only when both pickers were used in this session; prefilled
                // dates leave the values at 0 and skip it. For example, stime 5000 with etime 4000
                // is rejected.
                if (stime != 0 && etime != 0 && stime > etime) {
                    Toast.makeText(GBWCPXBJActivity.this, "请重新选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is closed by TJData's success or error callback.
                sDialog(GBWCPXBJActivity.this,"");
                TJData(pxmc,pxks,pxdd,pxms,ksrq,jsrq);
            }
        });

        takePhoto = getTakePhoto();
        //设置裁剪参数
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        //设置压缩参数
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(600).create();
        takePhoto.onEnableCompress(compressConfig, true);
        // Opens the shared dialog for the subject load; net_getData's callbacks close it.
        sDialog(GBWCPXBJActivity.this,"");
        net_getData();
    }

    /**
     * Posts the stored token and class id as JSON. Code 99 forces a logout, code 0 fills list, and
     * any other code shows the server's msg. The dialog is closed on both success and error.
     */
    public void net_getData() {
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(GBWCPXBJActivity.this, "token", ""));
        map.put("banjiId", SPTools.INSTANCE.get(GBWCPXBJActivity.this, "bjId", "").toString());

        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().findXuekeList)
                .tag(this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            JSONObject object = JSON.parseObject(response.body());
                            int e = object.getInteger("code");
                            if (e == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                // Finishes every activity tracked in MyApp.activities and clears
                                // the stored preferences, token included, before opening the login
                                // screen.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBWCPXBJActivity.this);
                                Intent intent = new Intent(GBWCPXBJActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (e == 0) {
                                bean = GsonUtil.parseJsonWithGson(response.body().toString(), PXXXBean.class);
                                // An empty or missing data list keeps the previous list rather
                                // than replacing it.
                                if (bean.getData() != null && bean.getData().size() > 0) {
                                    list = bean.getData();
                                }
                            } else {
                                Toaster.show(object.getString("msg"));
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
     * cView is built once and later becomes the content of each new PopupWindow; the divider line
     * is hidden.
     */
    protected void initThisView() {
        cView = this.getLayoutInflater().inflate(R.layout.layout_gridview, null);
        gridView = (GridView) cView.findViewById(R.id.gridView);
        view_line = cView.findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ksrq:
                // Future picks are rejected. Once an end date is set, a start later than it is
                // also rejected; for example, etime 5000 with a pick of 6000 shows a toast and
                // keeps the old stime.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // stime is stored only once the pick passes the checks below, so a
                        // rejected pick leaves the value compared against etime and at submit.
                        long pick = date.getTime();
                        long nowTime = System.currentTimeMillis();
                        Date d = new Date(nowTime);
                        if (pick <= d.getTime()) {
                            if (etime != 0) {
                                if (pick <= etime) {
                                    stime = pick;
                                    tv_ksrq.setText(getTime(date));
                                } else {
                                    Toaster.show("请重新选择开始时间");
                                }
                            } else {
                                stime = pick;
                                tv_ksrq.setText(getTime(date));
                            }
                        } else {
                            Toaster.show("请重新选择时间");
                        }
                    }
                }).build();
                pvTime.show();
                break;
            case R.id.tv_jsrq:
                // Future picks are rejected, and the end must not be earlier than stime. While
                // stime is still 0, any past or current pick passes.
                TimePickerView pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        long pick = date.getTime();
                        long nowTime = System.currentTimeMillis();
                        Date d = new Date(nowTime);
                        if (pick <= d.getTime()) {
                            // Equal start and end millis are allowed, so a one-moment training is
                            // valid.
                            if (stime <= pick) {
                                etime = pick;
                                tv_jsrq.setText(getTime(date));
                            } else {
                                Toaster.show("请重新选择结束时间时间");
                            }
                        } else {
                            Toaster.show("请重新选择时间");
                        }
                    }
                }).build();
                pvTime2.show();
                break;
            case R.id.ll_select1:
                // The adapter is rebuilt from the current list on every open, so a subject list
                // that arrives after the first tap shows up on the next open.
                selectAdapter = new SelectpxxxAdapter(this, list);
                gridView.setAdapter(selectAdapter);
                gridView.setNumColumns(1);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // The row's value is used both as the visible text and as jsId, so the
                        // same string is shown and sent.
                        tv_select1.setText(list.get(position).getValue());
                        jsId = list.get(position).getValue();
                        popupWindow.dismiss();
                    }
                });
                showPopuptWindowk(ll_select1, tv_select1);
                break;

            case R.id.iv_pxzs:
                // From API 23 the camera needs a runtime grant. Without it this tap only requests
                // permission with code 100 and does not open the picture dialog.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        up_head();
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                    }
                } else {
                    up_head();
                }
                break;
        }
    }


    /**
     * Names the file after the current millis under a "temp" folder on external storage, creating
     * the folder first, so each capture gets its own crop output file.
     */
    private Uri getImageCropUri() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * Both choices get a fresh output uri before handing off to the library; the crop result then
     * arrives in takeSuccess.
     */
    private void up_head() {
        HeadDialog.Builder builder = new HeadDialog.Builder(this);
        builder.setTitle("上传证书");
        builder.setOneText("拍照上传", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageUri = getImageCropUri();
                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                dialog.dismiss();
            }
        });
        builder.setTwoText("选择本地照片", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                imageUri = getImageCropUri();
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

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed file is used when compression ran; otherwise the original path is used.
        String iconPath = result.getImage().isCompressed() ? result.getImage().getCompressPath() : result.getImage().getOriginalPath();
        Log.d("====iconPath", iconPath);
        ImageUrl = iconPath;
        // The whole file is read into a base64 string with a data-URI prefix and kept in memory
        // until submit.
        imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(ImageUrl));
        Log.d("====GBMain3Fragment", imgB64);
        // Previews the local file in place of the image that was loaded from the intent's imgUrl.
        Glide.with(this).load(iconPath).into(iv_pxzs);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // The library's failure message is appended to the prompt.
        Toast.makeText(this, "请重新选择证书" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Formats as yyyy-MM-dd, so the label drops the time of day while stime and etime keep full
     * millis.
     */
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    /**
     * Text fields are URL-encoded in UTF-8 before they go into the JSON body; for example, "a b"
     * becomes "a+b". Class hours are sent as typed.
     */
    private void TJData( String pxmc, String pxks, String pxdd, String pxms, String ksrq,String jsrq) {
        String jsIds = jsId;
        try {
            pxmc = URLEncoder.encode(pxmc, "utf-8");
            jsIds = URLEncoder.encode(jsIds, "utf-8");
            pxdd = URLEncoder.encode(pxdd, "utf-8");
            pxms = URLEncoder.encode(pxms, "utf-8");
            ksrq = URLEncoder.encode(ksrq, "utf-8");
            jsrq = URLEncoder.encode(jsrq, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPTools.INSTANCE.get(GBWCPXBJActivity.this, "token", ""));
        // The record id comes from the launching intent, so the save targets the record that was
        // opened.
        map.put("id", getIntent().getStringExtra("id"));
        map.put("trainXk", jsIds);
        map.put("title", pxmc);
        map.put("classHour", pxks);
        // Carries the base64 data URI from takeSuccess, or an empty string when no new picture was
        // taken.
        map.put("newFileName", imgB64);
        map.put("trainAddress", pxdd);
        map.put("startTime", ksrq);
        map.put("endTime", jsrq);
        map.put("trainContent", pxms);
        final String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().saveOrUpdatePersonalTrain)
                .tag(GBWCPXBJActivity.this)
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {

                            JSONObject object = JSON.parseObject(response.body());
                            int e = object.getInteger("code");
                            if (e == 99) {
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBWCPXBJActivity.this);
                                Intent intent = new Intent(GBWCPXBJActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (e == 0) {
                                // On success the server's msg is shown, RESULT_OK is returned with
                                // an empty intent, and the screen closes so the caller can react.
                                Toaster.show(object.getString("msg"));
                                Intent intent=new Intent();
                                setResult(RESULT_OK,intent);
                                finish();
                            } else {
                                Toaster.show(object.getString("msg"));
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
     * Converts dp to pixels and rounds by adding 0.5 before truncating; 350dp at density 2.75
     * gives 962.5 + 0.5 = 963.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A new PopupWindow is built on every call around the shared cView, sized full width by 350dp
     * and shown below the given view. The arrow on tv_select points up while the popup is open and
     * down after it closes.
     */
    protected void showPopuptWindowk(final View view, final TextView tv_select) {
        // 一个自定义的布局，作为显示的内容
        LinearLayout ll_pop = (LinearLayout) cView.findViewById(R.id.ll_popbg);
        // Tapping the popup's background area closes it.
        ll_pop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 创建PopupWindow实例,宽度铺满,高度为350dp
        popupWindow = new PopupWindow(cView, LinearLayout.LayoutParams.MATCH_PARENT, dip2px(this, 350), true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        // 触摸拦截器不消费事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch continue to the popup's normal handling.
                return false;
            }
        });
        // 设置透明背景
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this,
                android.R.color.transparent));
        //设置监听，使下拉框消失，图标替换
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tv_select != null) {
                    Drawable drawable = ContextCompat.getDrawable(GBWCPXBJActivity.this, R.mipmap.ic_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_select.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        // 设置好参数之后再show
        popupWindow.showAsDropDown(view);
        if (tv_select != null) {
            Drawable drawable = ContextCompat.getDrawable(GBWCPXBJActivity.this, R.mipmap.ic_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_select.setCompoundDrawables(null, null, drawable, null);
        }
    }

    //进度条弹出框
    public MyProgressDialog myprogressDialog = null;
    /**
     * Creates and shows a dialog only when none exists, so overlapping requests share one dialog
     * and the first cDialog call closes it; statue becomes the dialog's text.
     */
    public void sDialog(Context context, String statue) {
        if (myprogressDialog == null) {
            if (context != null) {
                myprogressDialog = new MyProgressDialog(context, statue);
                myprogressDialog.show();
            }
        }
    }

    /**
     * Clearing the field after dismiss lets the next sDialog call create a fresh dialog.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
            myprogressDialog = null;
        }
    }
}
