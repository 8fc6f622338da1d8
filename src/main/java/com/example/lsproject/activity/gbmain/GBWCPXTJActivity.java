/*
 * Collects one out-of-office training record (name, hours, place, description, start and end
 * dates, a subject and a certificate photo) and posts it to the server as JSON. onCreate builds
 * the popup grid used as the subject picker, binds the form, configures photo capture, shows the
 * progress dialog and fetches the subject list. A certificate photo goes through up_head to the
 * TakePhoto library and comes back in takeSuccess, which keeps it as a base64 data URI in imgB64.
 * The toolbar's "完成" button validates the form and calls TJData, which returns RESULT_OK and
 * closes on success. The date pickers share the stime and etime bounds, and every request pairs
 * sDialog with cDialog around one shared progress dialog.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.lzy.okgo.request.PostRequest;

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
 * Extends TakePhotoActivity so that capture, crop and compression results arrive through the
 * takeSuccess, takeFail and takeCancel overrides; it also handles clicks on the photo, the two
 * dates and the subject row itself.
 */
public class GBWCPXTJActivity extends TakePhotoActivity implements View.OnClickListener {

    /**
     * The popup, its inflated content cView and the grid inside it are built in initThisView and
     * reused every time the subject list is opened.
     */
    protected GridView gridView;
    protected View view_line;
    protected PopupWindow popupWindow;
    protected View cView;

    EditText et_pxmc, et_pxks, et_pxdd;
    EditTextWithScrollView et_pxms;
    private TextView tv_ksrq, tv_jsrq,tv_select1;
    private LinearLayout ll_select1;//选择弹出框1
    private ImageView iv_pxzs;

    /**
     * Starts as an empty list and is replaced only when the subject fetch returns code 0 with at
     * least one entry.
     */
    private List<PXXXBean.DataBean> list = new ArrayList<>();
    private PXXXBean bean;
    private SelectpxxxAdapter selectAdapter;
    /**
     * Value of the chosen subject, URL-encoded and sent as trainXk; stays empty until the fetch
     * returns data or the user picks an item.
     */
    private String jsId = "";

    protected View mView;

    /**
     * Epoch milliseconds of the accepted start and end dates; 0 means "not chosen yet", and the
     * pickers treat that as no bound on the other date.
     */
    private long stime = 0;
    private long etime = 0;

    private TakePhoto takePhoto;
    private CropOptions cropOptions;//裁剪参数
    private CompressConfig compressConfig;//压缩参数
    /**
     * A new file Uri is made for each capture or gallery pick, and the cropped result is written
     * there.
     */
    private Uri imageUri;//图片的uri

    /**
     * Path of the last image taken and its data-URI form; a non-empty imgB64 is what the submit
     * check counts as an uploaded photo.
     */
    private String ImageUrl = "";
    private String imgB64 = "";

    /**
     * One progress dialog shared by the subject fetch and the submit; null means none is showing.
     */
    public MyProgressDialog myprogressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because the toolbar helpers and initView look up their
        // views in it.
        setContentView(R.layout.activity_wcpxjl_detail);
        setLeftBtn();
        setTextTitle("外出培训记录");
        // Builds the popup content before initView binds the form and starts the subject fetch.
        initThisView();
        initView();
    }

    protected void setTextTitle(String title) {
        // The null check means a layout without the title view is skipped instead of throwing.
        if ((TextView) findViewById(R.id.tv_toolsbar_title) != null) {
            ((TextView) findViewById(R.id.tv_toolsbar_title)).setText(title);
        }
    }

    protected void setLeftBtn() {
        findViewById(R.id.tv_toolsbar_left).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_toolsbar_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * Shows the toolbar's right-hand text button with the given label and click handler; only str
     * and onClickListener affect it.
     */
    protected void setRightBtn(Boolean isGone, String str, View.OnClickListener onClickListener) {
        //Activity右上角按钮设置
        TextView hangyebtn = (TextView) findViewById(R.id.tv_toolsbar_right);
        hangyebtn.setVisibility(View.VISIBLE);
        hangyebtn.setText(str);
        hangyebtn.setOnClickListener(onClickListener);
    }


    private void initView() {

        et_pxmc = (EditText) findViewById(R.id.et_pxmc);
        et_pxks = (EditText) findViewById(R.id.et_pxks);
        et_pxdd = (EditText) findViewById(R.id.et_pxdd);
        et_pxms = (EditTextWithScrollView) findViewById(R.id.et_pxms);
        tv_ksrq = (TextView) findViewById(R.id.tv_ksrq);
        tv_jsrq = (TextView) findViewById(R.id.tv_jsrq);
        ll_select1 = findViewById(R.id.ll_select1);
        tv_select1 = findViewById(R.id.tv_select1);
        iv_pxzs = (ImageView) findViewById(R.id.iv_pxzs);
        iv_pxzs.setOnClickListener(this);
        tv_jsrq.setOnClickListener(this);
        tv_ksrq.setOnClickListener(this);
        ll_select1.setOnClickListener(this);

        // Checks run in a fixed order and stop at the first failure with a single toast: name,
        // hours, photo, place, start, end, description, then date order.
        setRightBtn(true, "完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pxmc = et_pxmc.getText().toString().trim();
                String pxks = et_pxks.getText().toString().trim();
                String pxdd = et_pxdd.getText().toString().trim();
                String pxms = et_pxms.getText().toString().trim();
                String ksrq = tv_ksrq.getText().toString().trim();
                String jsrq = tv_jsrq.getText().toString().trim();
                if (!StringUtils.isHasZhi(pxmc)) {
                    Toast.makeText(GBWCPXTJActivity.this, "请输入培训名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(pxks)) {
                    Toast.makeText(GBWCPXTJActivity.this, "请输入培训课时", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(imgB64)) {
                    Toast.makeText(GBWCPXTJActivity.this, "请上传培训照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(pxdd)) {
                    Toast.makeText(GBWCPXTJActivity.this, "请输入培训地点", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(ksrq)) {
                    Toast.makeText(GBWCPXTJActivity.this, "请选择培训开始时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(jsrq)) {
                    Toast.makeText(GBWCPXTJActivity.this, "请选择培训结束时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!StringUtils.isHasZhi(pxms)) {
                    Toast.makeText(GBWCPXTJActivity.this, "请输入培训描述", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Equal timestamps pass, so a start and end on the same instant are accepted; only
                // a start strictly after the end is refused here.
                if (stime > etime) {
                    Toast.makeText(GBWCPXTJActivity.this, "请重新选择时间", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog opened here is closed by TJData's callbacks on both success and
                // error.
                sDialog(GBWCPXTJActivity.this, "");
                TJData(pxmc, pxks, pxdd, pxms, ksrq, jsrq);
            }
        });

        takePhoto = getTakePhoto();
        // A 1:1 crop done by the system cropper rather than the library's own, with compression
        // capped at 50 * 1024 = 51200 bytes and 600 px, applied before takeSuccess sees the image.
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        compressConfig = new CompressConfig.Builder().setMaxSize(50 * 1024).setMaxPixel(600).create();
        takePhoto.onEnableCompress(compressConfig, true);

        // The first subject fetch uses the same progress dialog, and cDialog in its callbacks
        // closes it.
        sDialog(GBWCPXTJActivity.this, "");
        net_getData();
    }


    //获取所有学科
    public void net_getData() {
        // The body is a JSON object with token and banjiId, both read from SPTools storage with an
        // empty-string default.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", SPTools.INSTANCE.get(GBWCPXTJActivity.this, "token", ""));
        map.put("banjiId", SPTools.INSTANCE.get(GBWCPXTJActivity.this, "bjId", "").toString());
        String s = new com.google.gson.Gson().toJson(map);
        // Tagged with this activity so that onDestroy can cancel it if the screen closes before
        // the reply.
        OkGo.<String>post(new Urls().findXuekeList)
                .tag(this)
                .upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            //解析数据
                            JSONObject jsStr = JSON.parseObject(response.body());
                            // A code of 99 means the account is signed in elsewhere and 0 means
                            // success; any other code shows the server's msg.
                            int code = jsStr.getInteger("code");
                            if (code == 99) {
                                //当账号已在其他设备登录
                                Toaster.show("您的账号已在其他设备登录");
                                // Finishes every activity held in MyApp.activities, clears all
                                // stored SPTools values including the token, then opens the login
                                // screen.
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBWCPXTJActivity.this);
                                Intent intent = new Intent(GBWCPXTJActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                if (code == 0) {
                                    bean = GsonUtil.parseJsonWithGson(response.body().toString(), PXXXBean.class);
                                    // Preselects the first subject so that jsId is set even if the
                                    // user never opens the picker; an empty or missing list leaves
                                    // the label and jsId as they were.
                                    if (bean.getData() != null && bean.getData().size() > 0) {
                                        list = bean.getData();
                                        tv_select1.setText(list.get(0).getValue());
                                        jsId = list.get(0).getValue();
                                    }
                                } else {
                                    Toaster.show(jsStr.getString("msg"));
                                }
                            }
                        }
                        // Runs after each code branch, so the dialog closes whatever the server
                        // answered.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network error only closes the dialog; no message is shown and the list
                        // keeps its previous contents.
                        cDialog();
                    }
                });
    }

    /**
     * Inflated without a parent, so cView is attached only when showPopuptWindowk wraps it in a
     * PopupWindow; the divider line inside it is hidden.
     */
    protected void initThisView() {
        cView = getLayoutInflater().inflate(R.layout.layout_gridview, null);
        gridView = (GridView) cView.findViewById(R.id.gridView);
        view_line = (View) cView.findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // On Android 6.0 and later the camera permission is checked first; when it is missing,
            // a request with code 100 is made and the chooser is not opened on this tap.
            case R.id.iv_pxzs:
                //上传培训证书照片
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断是否有权限
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        //有权限，打开相机
                        up_head();
                    } else {
                        //没有权限，去申请
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
                    }
                } else {
                    //6.0版本以下的手机就不用动态申请权限了
                    up_head();
                }

                break;
            // A start date in the future is rejected. If an end is already chosen (etime != 0),
            // the start may not be after it. stime is stored only when the date is accepted.
            case R.id.tv_ksrq:
                //开始日期
                TimePickerBuilder builder = new TimePickerBuilder(GBWCPXTJActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        long picked = date.getTime();
                        long timeStamp = System.currentTimeMillis();
                        Date d = new Date(timeStamp);
                        // Compares full millisecond timestamps, so a date is measured against the
                        // current moment and not only the current day.
                        if (picked <= d.getTime()) {
                            if (etime != 0) {
                                if (picked <= etime) {
                                    stime = picked;
                                    // The label shows only yyyy-MM-dd, but stime keeps the full
                                    // timestamp used by later comparisons and the submit check.
                                    tv_ksrq.setText(getTime(date));
                                } else {
                                    Toaster.show("请重新选择开始时间");
                                }
                            } else {
                                stime = picked;
                                tv_ksrq.setText(getTime(date));
                            }
                        } else {
                            Toaster.show("请重新选择时间");
                        }

                    }
                });
                builder.build().show();
                break;
            // An end date in the future is rejected, and so is one before the start. While stime
            // is still 0, any past end date passes. etime is stored only when the date is accepted.
            case R.id.tv_jsrq:
                //结束日期
                TimePickerBuilder builder1 = new TimePickerBuilder(GBWCPXTJActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        long picked = date.getTime();
                        long timeStamp = System.currentTimeMillis();
                        Date d = new Date(timeStamp);
                        if (picked <= d.getTime()) {
                            if (stime <= picked) {
                                etime = picked;
                                tv_jsrq.setText(getTime(date));
                            } else {
                                Toaster.show("请重新选择结束时间时间");
                            }
                        } else {
                            Toaster.show("请重新选择时间");
                        }
                    }
                });

                builder1.build().show();
                break;
            // A new adapter over the current list is set on every opening, so subjects that
            // arrived after the last opening appear.
            case R.id.ll_select1:
                //选择学科
                selectAdapter = new SelectpxxxAdapter(GBWCPXTJActivity.this, list);
                gridView.setAdapter(selectAdapter);
                gridView.setNumColumns(1);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The label and jsId both take the item's value; popupWindow already
                        // refers to the window opened by showPopuptWindowk below, because that
                        // runs before any item can be tapped.
                        tv_select1.setText(list.get(position).getValue());
                        jsId = list.get(position).getValue();
                        popupWindow.dismiss();
                    }
                });
                showPopuptWindowk(ll_select1, tv_select1);
                break;
        }
    }

    /**
     * Builds a unique jpg path under a temp folder on external storage, named by the current
     * milliseconds, and creates the folder if needed; the file itself is written by the photo
     * library.
     */
    private Uri getImageCropUri() {
        File file = new File(Environment.getExternalStorageDirectory(),
                "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return Uri.fromFile(file);
    }

    /**
     * Offers camera capture or gallery pick, each cropped into a fresh file from getImageCropUri;
     * the outcome comes back through takeSuccess or takeFail.
     */
    private void up_head() {
        final HeadDialog.Builder builder = new HeadDialog.Builder(GBWCPXTJActivity.this);
        builder.setTitle("上传证书");
        builder.setOneText("拍照上传", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                imageUri = getImageCropUri();
                //通过文件生成的uri保存拍照裁剪结果
                takePhoto.onPickFromCaptureWithCrop(imageUri, cropOptions);
                dialog.dismiss();
            }
        });

        builder.setTwoText("选择本地照片", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                imageUri = getImageCropUri();
                takePhoto.onPickFromGalleryWithCrop(imageUri, cropOptions);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Uses the compressed copy when the library produced one and the original path otherwise.
        String iconPath = result.getImage().isCompressed() ? result.getImage().getCompressPath() : result.getImage().getOriginalPath();
        Log.d("====iconPath", iconPath);
        ImageUrl = iconPath;
        // Stored as a data URI with a jpg prefix whatever the source format; this string is what
        // the submit check requires and what is sent as newFileName.
        imgB64 = "data:image/jpg;base64," + FileTools.fileToBase64(new File(ImageUrl));
        Log.d("====GBMain3Fragment", imgB64);
        // Shows the local image in the certificate view so the user can see which photo will be
        // sent.
        Glide.with(this).load(iconPath).into(iv_pxzs);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // The library's failure message is appended to the prompt so the cause is visible to the
        // user.
        Toast.makeText(this, "请重新选择证书" + msg, Toast.LENGTH_SHORT).show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Formats with the default locale and time zone, so the string is the calendar day on the
        // device, and this text is what TJData sends as startTime or endTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 提交数据
     */
    private void TJData(String pxmc, String pxks, String pxdd, String pxms, String ksrq, String jsrq) {
        // Encodes a copy so that jsId itself stays as the raw value for a later submit.
        String newjsId = jsId;
        try {
            // Name, subject, place and description are URL-encoded as UTF-8 before going into the
            // JSON, for example a space becomes +; hours, dates and the image string are sent as
            // they are. If the exception is thrown, each field not yet encoded keeps its raw text.
            pxmc = URLEncoder.encode(pxmc, "utf-8");
            newjsId = URLEncoder.encode(newjsId, "utf-8");
            pxdd = URLEncoder.encode(pxdd, "utf-8");
            pxms = URLEncoder.encode(pxms, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("token", SPTools.INSTANCE.get(GBWCPXTJActivity.this, "token", ""));
        map.put("id", "");
        map.put("trainXk", newjsId);
        map.put("title", pxmc);
        map.put("classHour", pxks);
        map.put("newFileName", imgB64);
        map.put("trainAddress", pxdd);
        map.put("startTime", ksrq);
        map.put("endTime", jsrq);
        map.put("trainContent", pxms);
        String s = new com.google.gson.Gson().toJson(map);
        // Tagged with this activity like the fetch, so onDestroy cancels an unfinished submit.
        OkGo.<String>post(new Urls().saveOrUpdatePersonalTrain)
                .tag(this)
                .upString(s, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response != null) {
                            //解析数据
                            JSONObject jsStr = JSON.parseObject(response.body());
                            int code = jsStr.getInteger("code");
                            if (code == 99) {
                                //当账号已在其他设备登录
                                Toaster.show("您的账号已在其他设备登录");
                                for (int i = 0; i < MyApp.activities.size(); i++) {
                                    MyApp.activities.get(i).finish();
                                }
                                SPTools.INSTANCE.clear(GBWCPXTJActivity.this);
                                Intent intent = new Intent(GBWCPXTJActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                // On code 0 the server's msg is shown, RESULT_OK is set for the
                                // caller and the activity closes.
                                if (code == 0) {
                                    Toaster.show(jsStr.getString("msg"));
                                    Intent intent = new Intent();
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    Toaster.show(jsStr.getString("msg"));
                                }
                            }
                        }
                        // Also runs after finish() because finish does not end the activity at
                        // once; the later cDialog in onDestroy then does nothing, since the field
                        // is already null.
                        cDialog();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cDialog();
                    }
                });
    }


    /**
     * Converts dp to px by display density and adds 0.5 before truncation to round to nearest.
     * Example: 350 dp at density 2.625 gives 918.75 + 0.5 = 919.25, which truncates to 919.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * POPWindow弹出
     */
    protected void showPopuptWindowk(View view, TextView tv_select) {
        // PopupWindow浮动下拉框布局
        LinearLayout ll_popbg = (LinearLayout) cView.findViewById(R.id.ll_popbg);
        // Tapping the popup layout's background area closes the popup.
        ll_popbg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        // A new window is made on every call, full width, 350 dp tall and focusable; replacing the
        // field lets the grid's item listener dismiss the current one.
        popupWindow = new PopupWindow(cView, ViewGroup.LayoutParams.MATCH_PARENT, dip2px(GBWCPXTJActivity.this, 350), true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // A transparent background is set because on older Android versions a PopupWindow needs a
        // background for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(GBWCPXTJActivity.this, android.R.color.transparent));
        // Restores the down arrow on dismiss, undoing the up arrow set after showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tv_select != null) {
                    Drawable drawable = ContextCompat.getDrawable(GBWCPXTJActivity.this, R.mipmap.ic_arrow_down);
                    // setCompoundDrawables draws nothing without bounds, so they are taken from
                    // the drawable's minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());// 设置边界
                    tv_select.setCompoundDrawables(null, null, drawable, null);
                }
            }
        });
        // Anchored just below the tapped row, with the arrow then switched to point up.
        popupWindow.showAsDropDown(view);
        if (tv_select != null) {
            Drawable drawable = ContextCompat.getDrawable(GBWCPXTJActivity.this, R.mipmap.ic_arrow_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());// 设置边界
            tv_select.setCompoundDrawables(null, null, drawable, null);
        }
    }


    /**
     * Creates a dialog only when none is open, so a second call while a request is pending keeps
     * the first dialog instead of stacking another.
     */
    public void sDialog(Context context, String str) {
        if (myprogressDialog == null && context != null) {
            myprogressDialog = new MyProgressDialog(context, str);
            myprogressDialog.show();
        }
    }

    /**
     * Dismisses and clears the field so that the next sDialog can create a new one; calling it
     * with no dialog does nothing.
     */
    public void cDialog() {
        if (myprogressDialog != null) {
            myprogressDialog.dismiss();
            myprogressDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every OkGo request tagged with this activity so that no callback reaches its
        // views after destruction, then closes any open dialog.
        OkGo.getInstance().cancelTag(this);
        cDialog();
        super.onDestroy();
    }

}
