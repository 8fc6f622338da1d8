/*
 * Runs a full-screen camera preview for face capture, takes one JPEG shot, turns it into a Base64
 * square crop and posts it with stored credentials for a face match. The SurfaceHolder callbacks
 * own the camera lifetime: surfaceCreated opens it, surfaceChanged configures it and starts
 * preview through setPreview, and surfaceDestroyed releases it. The isPreviewing flag,
 * displayDegree and cameraPosition are shared state read by setPreview, setupCamera,
 * switchFrontCamera and the image pipeline. After the shutter, onPictureTaken samples, rotates and
 * crops the image, then initData uploads it. A score of 55 or more returns RESULT_OK and closes;
 * anything else restarts preview for another try.
 */
package com.example.lsproject.activity.face;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyf.nfcproject.tools.SPTools;
import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.DrawImageView;
import com.example.lsproject.tools.FileTools;
import com.example.lsproject.tools.StringUtils;
import com.example.lsproject.tools.Toaster;
import com.example.lsproject.url.Urls;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Acts as its own surface callback and picture callback, so surface events drive camera open,
 * preview start and release, and the captured JPEG comes back to onPictureTaken.
 */
public class FacePZNewActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PictureCallback {
    private CheckBox switch_camera, light_switch;
    private DrawImageView dv_facek;
    private Camera camera;
    /**
     * The value also serves directly as the camera id in surfaceCreated and
     * setCameraDisplayOrientation.
     */
    private int cameraPosition = 1;//0代表后置摄像头，1代表前置摄像头
    private SurfaceHolder surfaceHolder;
    private Button btnTake;
    private int cameraCount;
    /**
     * Starts true so that the first setPreview(false) in surfaceChanged calls stopPreview and
     * clears it. setPreview(true) only configures and starts the camera when this is false, so
     * every start must follow a stop or a capture that clears it.
     */
    private boolean isPreviewing = true;
    private CameraOrientationListener mOrientationListener;
    /**
     * Rotation last passed to setDisplayOrientation. onPictureTaken reuses it to turn the captured
     * bitmap, so it must have been computed for the camera that took the shot.
     */
    private int displayDegree;
    private SquareCameraPreview surfaceView;
    /**
     * Screen width and height in pixels, read once in inView and passed as size bounds when
     * setupCamera picks preview and picture sizes.
     */
    private int PICTURE_SIZE_MAX_WIDTH, PICTURE_SIZE_MAX_HIGHT;
    private  int maxZoom;
    /**
     * Base64 of the cropped shot, filled in onPictureTaken just before initData sends it as
     * photoString.
     */
    private String imgB64 = "";
    /**
     * Sent unchanged in the upload body. It stays empty unless the starting intent carries a uuid
     * extra that passes StringUtils.isHasZhi.
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_facenew);
        setLeftBtn(true);
        setTextTitle("拍照");
        inView();
    }


    private void inView() {
        if (StringUtils.isHasZhi(getIntent().getStringExtra("uuid"))){
            uuid = getIntent().getStringExtra("uuid");
        }
        PICTURE_SIZE_MAX_WIDTH = ScreenUtils.getScreenWidth(this);
        PICTURE_SIZE_MAX_HIGHT = ScreenUtils.getScreenHeight(this);
        dv_facek = findViewById(R.id.dv_facek);
        surfaceView = findViewById(R.id.surfaceview);
        switch_camera = findViewById(R.id.switch_camera);
        btnTake = findViewById(R.id.btn_take);
        light_switch = findViewById(R.id.light_switch);
        mOrientationListener = new CameraOrientationListener(this);
        // Enabled here once per creation and disabled in onPause.
        mOrientationListener.enable();
        init();
        switch_camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switchFrontCamera(b);
            }
        });
        light_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFlashModeTorch(isChecked);
            }
        });
        btnTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before the shot because takePicture ends the preview. With the flag
                // false, a later setPreview(true) from the upload callbacks runs setupCamera and
                // startPreview again.
                isPreviewing = false;
                mOrientationListener.rememberOrientation();
                try {
                    // The dialog opened here is closed by cDialog in this catch and in both
                    // network callbacks.
                    sDialog(FacePZNewActivity.this,"");
                    // Only the JPEG callback is given, so onPictureTaken receives compressed JPEG
                    // bytes; the shutter and raw callbacks are null.
                    camera.takePicture(null, null, null, FacePZNewActivity.this);
                } catch (Exception e) {
                    cDialog();
                    Toast.makeText(FacePZNewActivity.this, "拍照失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 自动聚焦回调函数
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        // Left empty: the preview view is handed this callback, but its focus result is not acted
        // on.
        @Override
        public void onAutoFocus(boolean bFocus, Camera camera) {
            // 已经聚焦
        }
    };


    private void init() {
        surfaceHolder = surfaceView.getHolder();
        cameraCount = Camera.getNumberOfCameras();
        // From here the surface lifecycle drives the camera, calling surfaceCreated, then
        // surfaceChanged, and finally surfaceDestroyed.
        surfaceHolder.addCallback(this);
        //  setup type byself
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        //自动聚焦回调
        surfaceView.setAutoFocusCallback(autoFocusCallback);

    }

    /**
     * 闪光灯
     *
     * @param torchOrOff
     */
    public void setFlashModeLight(boolean torchOrOff) {
        // Reads parameters before the feature check, so a camera must be open even on devices
        // without flash. FLASH_MODE_ON fires the flash only at capture, unlike the torch mode
        // below; onPictureTaken calls this with false after each shot.
        Camera.Parameters mParameters = camera.getParameters();

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Toast.makeText(this, "你的手机不支持闪光灯！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (torchOrOff) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
        } else {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(mParameters);
    }

    /**
     * 闪光灯手电筒模式
     *
     * @param torchOrOff
     */
    public void setFlashModeTorch(boolean torchOrOff) {
        // Bound to the light switch, and the torch stays lit during preview. setupCamera reapplies
        // torch mode when the switch is checked, because it rewrites all parameters on each
        // preview start.
        Camera.Parameters mParameters = camera.getParameters();

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Toast.makeText(this, "你的设备不支持手电筒！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (torchOrOff) {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        } else {
            mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        camera.setParameters(mParameters);
    }

    /**
     * 设置对焦状态
     *
     * @param focusOn
     */
    private void setFocusStatus(boolean focusOn) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is used only when requested and supported. Otherwise auto focus
        // is chosen if the device lists it, and if neither applies the parameters are written back
        // unchanged.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) && focusOn) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 连续对焦模式
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

        }
        camera.setParameters(parameters);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // cameraPosition is used as the id: 0 opens camera 0 and anything else opens camera 1.
        // Preview is not started here; surfaceChanged does that.
        try {
            /* 获取Camera实例  */
            if (0 == cameraPosition) {
                //后摄像头
                camera = Camera.open(0);
            } else {
                //前摄像头
                camera = Camera.open(1);
            }
            surfaceView.setCamera(camera);
            camera.setPreviewDisplay(holder);
        } catch (Exception exception) {
            // The dialog finishes the activity on confirm. camera is set to null, so
            // surfaceChanged returns early without starting preview.
            displayFrameworkBugMessageAndExit();
            if (camera != null) {
                camera.release();
            }
            camera = null;
        }
    }

    /**
     * Display the framework bug alert dialog
     */
    private void displayFrameworkBugMessageAndExit() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("打开相机失败，请确认权限以及相机是否可用！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
        // Stopping first clears isPreviewing, which lets the setPreview(true) at the end
        // reconfigure the camera for the new surface size.
        setPreview(false);

        if (holder.getSurface() == null || camera == null) {
            // preview surface or camera does not exist
            return;
        }

        /** Setup of further stopping and changing orientation  */
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        /** Start preview with new settings  */
        setPreview(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // After this the camera is released. surfaceCreated reopens it if the surface returns, and
        // the second stopPreview in onDestroy does nothing because camera is null.
        setPreview(false);
        stopPreview();
    }

    /**
     * Preview $isPreviewing state
     *
     * @param isPreview
     */
    private void setPreview(boolean isPreview) {
        // The start path does nothing when already previewing. Otherwise it applies setupCamera's
        // parameters before startPreview, and it expects camera to be non-null.
        if (isPreview == true) {
            if (!isPreviewing) {
                setupCamera();
                camera.startPreview();
                isPreviewing = true;
                surfaceView.isPreviewing = isPreviewing;
            }
        } else {
            // The stop path clears the flag even when no camera is open, and mirrors it into the
            // preview view.
            if (isPreviewing && camera != null) {
                camera.stopPreview();
            }
            isPreviewing = false;
            surfaceView.isPreviewing = isPreviewing;
        }
    }

    /**
     * 切换前后置摄像头
     *
     * @param front 切换指定摄像头,false转到后置摄像头，true转到前置摄像头
     */
    public void switchFrontCamera(boolean front) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Walks the camera ids and restarts on the first one facing the requested way; the torch
        // switch is hidden for the front camera. If no camera matches, the current camera keeps
        // running and cameraPosition is unchanged.
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (front) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) { // 前置摄像头
                    light_switch.setVisibility(View.GONE);
                    reStartCamera(i);
                    cameraPosition = 1;
                    break;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { // 后置摄像头
                    light_switch.setVisibility(View.VISIBLE);
                    reStartCamera(i);
                    cameraPosition = 0;
                    break;
                }
            }
        }
        // cameraPosition is updated only after reStartCamera has already run setupCamera with the
        // old value, so orientation is applied again here with the new one.
        setCameraDisplayOrientation(this, cameraPosition, camera);

    }

    /**
     * 切换摄像头时重启重启相机
     *
     * @param cameraid
     */
    public void reStartCamera(int cameraid) {
        // The preview callback is cleared and preview stopped before release, so the old camera
        // delivers no further frames.
        if (null != camera) {
            /**停止预览并释放资源*/
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }

        try {
            camera = Camera.open(cameraid);
            surfaceView.setCamera(camera);
            // Clearing isPreviewing makes the following setPreview(true) run setupCamera and
            // startPreview for the new camera. If opening fails, the exception is only logged and
            // camera stays null.
            setPreview(false);
            camera.setPreviewDisplay(surfaceHolder);
            // 开启相机预览并记录状态
            setPreview(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    private void setupCamera() {
        Camera.Parameters parameters = camera.getParameters();
        // All parameters are rebuilt on each preview start and written once, at the end, with
        // setParameters.
        parameters.setPictureFormat(ImageFormat.JPEG);
        try {
            //平衡模式设置
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            try {
                //ISO模式
                String[] isoValues = getAllISOValuses(parameters);
                // The ISO list is parsed from the flattened parameters. The value "auto", the
                // string held by WHITE_BALANCE_AUTO, is chosen when the device lists it; otherwise
                // no ISO is set.
                if (isoValues != null) {
                    for (int i = 0; i < isoValues.length; i++) {
                        if (Camera.Parameters.WHITE_BALANCE_AUTO.equals(isoValues[i])) {
                            parameters.set("iso", isoValues[i]);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Log.e("e", e.toString());
            }
        } catch (Exception e) {
            Toast.makeText(this, "平衡模式设置异常", Toast.LENGTH_SHORT).show();
        }

        /**使SurfaceView和Camera水平方向一致 */
        setCameraDisplayOrientation(this, cameraPosition, camera);
        // On API 24 and above, CustomCameraSize chooses the preview and picture sizes separately
        // from the supported lists, with the screen size as bounds, and the root view is redrawn.
        if (Build.VERSION.SDK_INT >= 24) {//7.0及以上
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = CustomCameraSize.getInstance().getPreviewSize(previewSizes, PICTURE_SIZE_MAX_WIDTH, PICTURE_SIZE_MAX_HIGHT);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
            Camera.Size pictureSize = CustomCameraSize.getInstance().getPictureSize(pictureSizes, PICTURE_SIZE_MAX_WIDTH, PICTURE_SIZE_MAX_HIGHT);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            View root = findViewById(R.id.all);
            root.postInvalidate();
        } else {
            // Below API 24, the picture size is forced to the chosen preview size, so a capture
            // has the same dimensions as the preview.
            CustomCameraSize.getInstance().getPictureAndPreViewSize(parameters, PICTURE_SIZE_MAX_WIDTH, PICTURE_SIZE_MAX_HIGHT);
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            Camera.Size previewSize = CustomCameraSize.getInstance().getPreviewSize(previewSizes, PICTURE_SIZE_MAX_WIDTH, PICTURE_SIZE_MAX_HIGHT);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            parameters.setPictureSize(parameters.getPreviewSize().width, parameters.getPreviewSize().height);
        }
        //连续对焦
        if (parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        //判断是否选择闪光灯
        List<String> flashModes = parameters.getSupportedFlashModes();
        // The supported flash mode list can be null, so it is checked before enabling the torch
        // for a checked switch.
        if (light_switch.isChecked() && flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }

        maxZoom = parameters.getMaxZoom();
        camera.setParameters(parameters);
    }

    /**
     * 使相机预览的图片方向和手机方向一致
     *
     * @param activity    Activity
     * @param cameraid    CameraID
     * @param camera      Camera
     */
    private void setCameraDisplayOrientation(Activity activity, int cameraid, Camera camera) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraid, cameraInfo);
        // The display rotation in degrees is combined with the sensor mounting angle in
        // CameraInfo.orientation.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayDegree = (cameraInfo.orientation + degree) % 360;
            // Front camera example: with the sensor at 270 and the display at 0, (270+0)%360 =
            // 270, then (360-270)%360 = 90.
            displayDegree = (360 - displayDegree) % 360;  // 前置摄像头镜像补偿
        } else {
            // Back camera example: with the sensor at 90 and the display at 90, (90-90+360)%360 =
            // 0. Adding 360 keeps the result non-negative.
            displayDegree = (cameraInfo.orientation - degree + 360) % 360;
        }
        camera.setDisplayOrientation(displayDegree);
    }

    /**
     * 获取数组
     * @param p
     * @return
     */
    public String[] getAllISOValuses(Camera.Parameters p){
        // Parameters flatten to key=value pairs separated by semicolons. The first key family
        // found decides which list is read, and null is returned when none is present.
        String iso = p.flatten();  //将所有参数展开为一个字符串
        String key = null,key1 = null;
        String[] strs = null;
        boolean contain = iso.contains("iso-values");
        //判断是否包含iso-values字段
        if(contain){
            key = "iso-values";
            key1 = "iso";
        }else if(iso.contains("iso-mode-values")){
            key = "iso-mode-values";
            key1 = "iso";
        }else if(iso.contains("iso-speed-values")){
            key = "iso-speed-values";
            key1 = "iso-speed";
        }else if(iso.contains("nv-picture-iso-values")){
            key = "nv-picture-iso-values";
            key1 = "nv-picture-iso";
        }

        if(key1!=null){
            //iso-values=auto,dark,light,hdr;iso=auto
            //doc中查找iso-values
            String isoValues = iso.substring(iso.indexOf(key));
            //iso-values=auto,dark,light,hdr;iso=auto,取=之后的部分
            String isoValuesStr = isoValues.substring(isoValues.indexOf("=")+1);
            //auto,dark,light,hdr;iso=auto,取;之前的部分
            if(isoValuesStr.contains(";")){
                isoValuesStr = isoValuesStr.substring(0,isoValuesStr.indexOf(";"));
            }
            //array=auto,dark,light,hdr
            strs = isoValuesStr.split(",");
        }
        return strs;
    }

    @Override
    public void onPause() {
        //手机方向监听销毁
        mOrientationListener.disable();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Releases the camera if surfaceDestroyed has not already done so.
        stopPreview();
        System.gc();
        super.onDestroy();
    }

    /**
     * 停止预览并释放资源
     */
    private void stopPreview() {
        // Calling this again does nothing, because camera is set to null after release.
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 按下快门回调的方法
     *
     * @param bytes
     * @param camera
     */
    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        // Switching the flash mode to off after each shot also ends torch mode, while the light
        // switch checkbox keeps its checked state.
        setFlashModeLight(false);
        Bitmap uncompressedImage = decodeSampledBitmapFromByte(bytes);
        // The sampled bitmap is rotated by displayDegree first, so the square crop is measured
        // against the rotated width and height.
        imgB64 = FileTools.bitmapToBase64(cropBitmap(rotateImage(displayDegree, uncompressedImage)));
        light_switch.setVisibility(View.VISIBLE);
        btnTake.setVisibility(View.VISIBLE);
        switch_camera.setVisibility(View.VISIBLE);
        initData();
    }

    /**
     * 采样率压缩
     *
     * @param bytes 图片数据
     * @return
     */
    public Bitmap decodeSampledBitmapFromByte(byte[] bytes) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight for calculateInSampleSize;
        // decodeByteArray returns no bitmap in this mode.
        options.inJustDecodeBounds = true;//只读边,不读内容
        options.inMutable = true;
        Bitmap mbitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        options.inBitmap = mbitmap;
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, ScreenUtils.getScreenWidth(this), ScreenUtils.getScreenHeight(this));
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // The second pass decodes the pixels at the computed sample size.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * 裁剪图片
     *
     * @param bitmap
     * @return
     */
    private Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();

        // The square's side is the width minus 200, with x at 100 and y centred on the height.
        // Example: a 1000x1333 bitmap gives size 800, retX 100 and retY 266. Bitmap.createBitmap
        // throws when the square does not fit, that is, when the width is 200 or less or the
        // height is below the width minus 200.
        int size = w - 200;
        int retX = (w - size) / 2;
        int retY = (h - size) / 2;
        return Bitmap.createBitmap(bitmap, retX, retY, size, size, null, false);
    }

    /**
     * 旋转图片
     *
     * @param bitmap
     * @return
     */
    private Bitmap rotateImage(int angle, Bitmap bitmap) {
        //图片旋转矩阵
        Matrix matrix = new Matrix();
        // Front shots get an extra 180 degrees on top of displayDegree, so a displayDegree of 90
        // turns the bitmap 270. The filter flag smooths the resampling.
        if (cameraPosition == 1) {
            matrix.postRotate(angle + 180);//前置
        } else {
            matrix.postRotate(angle);//后置
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        //旋转图片 动作
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,height, matrix, true);
        return resizedBitmap;
    }

    public static final String CROP_PICTURE = "cropPic";

    //Calculate inSampleSize

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // Example: an initial size of 9 becomes (9+3)/4*2 = 6, and 5 becomes 4; values of 4 or
        // less pass through unchanged. BitmapFactory rounds a sample size down to a power of two,
        // so 3 decodes as 2.
        int initialSize = computeInitialSampleSize(options, reqWidth, reqHeight);

        if (initialSize > 4) {

            initialSize += 3;

            initialSize = initialSize / 4 * 2;

        }

        return initialSize;

    }

    private static int computeInitialSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // The source dimensions come from the bounds-only decode.
        double w = options.outWidth;

        double h = options.outHeight;

        // A negative area or lower bound selects the fallback branches below.
        long area = reqWidth * reqHeight;

        int lowerBound = (reqHeight < reqWidth) ? reqHeight : reqWidth;

        int minSideLength;

        if (area < 0) {

            minSideLength = 1;

        } else {

            // minSideLength is the smallest factor that brings the pixel count within the
            // requested area. upperBound is the largest factor that keeps both sides at least as
            // long as the shorter requested side.
            minSideLength = (int) Math.ceil(Math.sqrt(w * h / area));

        }

        int upperBound;

        if (lowerBound < 0) {

            upperBound = 128;

        } else {

            double d1 = w / lowerBound;

            double d2 = h / lowerBound;

            upperBound = (int) Math.min(Math.floor(d1), Math.floor(d2));

        }

        // Worked example: a 4000x3000 image for a 1080x2340 screen has an area of 2527200, so
        // minSideLength = ceil(sqrt(12000000/2527200)) = ceil(2.18) = 3. A lowerBound of 1080
        // gives floor(3.70) = 3 and floor(2.78) = 2, so upperBound is 2, which is below 3, and 3
        // is returned.
        if (upperBound < minSideLength) {

            return minSideLength;

        }

        if (area < 0 && lowerBound < 0) {

            return 1;

        } else if (lowerBound < 0) {

            return minSideLength;

        } else {

            // When upperBound reaches minSideLength, the side-based factor is the one returned.
            return upperBound;

        }

    }

    private void initData() {
        Map<String, String> map = new HashMap<>();
        // Missing values default to empty strings; the idCard value is read from SPTools under the
        // key sfzh.
        map.put("token", (String) SPTools.INSTANCE.get(this, "token", ""));
        map.put("idCard", (String) SPTools.INSTANCE.get(this, "sfzh", ""));
        map.put("photoString", imgB64);
        map.put("uuid",uuid);
        // Gson serializes the four strings as one JSON object, which is posted as the raw
        // application/json body.
        String json = new Gson().toJson(map);
        OkGo.<String>post(new Urls().faceMatchingPhone)
                .tag(this)  // 请求的 tag, 主要用于取消对应的请求
                .upString(json, MediaType.parse("application/json"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cDialog();
                        if (response != null) {
                            Log.d("==FaceNewActivity", response.body());
                            JSONObject obj = JSON.parseObject(response.body());
                            int code = obj.getInteger("code");
                            Object data = obj.get("data");
                            // Success needs code 0 and a non-null, non-empty data field, which is
                            // then read as a String score.
                            if (code==0&&data!=null&&!data.equals("")){
                               String s =(String) data;
                                // Only a numeric score of 55 or more counts as a match. "no
                                // result!", an empty string and lower scores restart preview so
                                // the user can shoot again.
                                if ("no result!".equals(s)) {
                                    Toaster.show("识别失败，请重新上传");
                                    setPreview(true);
                                } else if ("".equals(s)) {
                                    Toaster.show("识别失败，请重新上传");
                                    setPreview(true);
                                } else if (Integer.parseInt(s) >= 55) {
                                    Toaster.show("识别成功");
                                    Intent intent = new Intent();
                                    // -1 equals Activity.RESULT_OK, which the caller receives
                                    // before this screen closes.
                                    setResult(-1, intent);
                                    finish();
                                } else {
                                    Toaster.show("识别失败，请重新上传");
                                    setPreview(true);
                                }
                            }else{
                                Toaster.show("识别失败，请重新上传");
                                setPreview(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network or HTTP failure also restarts preview, so the capture button
                        // can be used again.
                        Toaster.show("上传失败，请重新上传");
                        setPreview(true);
                        cDialog();
                    }
                });


    }
}
