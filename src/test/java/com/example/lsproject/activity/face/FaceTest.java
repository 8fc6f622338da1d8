/*
 * Tests for the face check started by scanning a PC's QR code from the 我 tab, and for the numeric
 * image-code keypad. The scan helper logs in as the teacher, gets the camera permission and
 * answers the scanner with a given code. The QR code carries an id card number, and the app
 * compares it with the logged-in account before it opens FaceNewActivity. setUp registers a camera
 * so that screen can open one under Robolectric.
 */
package com.example.lsproject.activity.face;

import static com.example.lsproject.activity.gbmain.MeTabTest.sent;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.lsproject.activity.gbmain.GBMainActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;
import com.example.lsproject.tools.IdentifyingCode;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/** The face check after scanning the PC's QR code on the 我 tab, and the image-code check of the video screen. */
@RunWith(RobolectricTestRunner.class)
public class FaceTest {

    /** 我 tab → 扫一扫 (camera allowed); the scanner (a stand-in without camera) is answered with {@code code}. */
    private static AppDriver scan(String code) {
        // The first tap on ll_ewm asks for the camera permission, allow grants it, and the second
        // tap starts the scanner.
        AppDriver app = login("teacher").tab("tab_layout_jszzxx", 2).click("ll_ewm").allow().click("ll_ewm");
        assertTrue(app.started.contains(CaptureActivity.class.getName()));
        return app.scan(code);
    }

    @Before
    public void setUp() {
        Backend.server().requests.clear();
        // Registers a back-facing camera at index 0 with ShadowCamera, so the face screen finds a
        // camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @Test
    public void codeOfAnotherAccountIsRefused() {
        // The id card in this code differs from the teacher's, so the app stays on the home frame
        // and shows the mismatch toast.
        AppDriver app = scan("faceMacting,pc1,110101199001010099");
        assertEquals(GBMainActivity.class, app.activity().getClass());
        assertEquals("当前登录账号与PC端账号不一致请更换账号", app.lastToast());
        // A code that is not in the comma-separated faceMacting form is rejected as invalid.
        assertEquals("无效二维码，请重新扫描", scan("http://other").lastToast());
    }

    @Test
    public void faceIsMatchedAfterTheScan() {
        AppDriver app = scan("faceMacting,pc1,110101199001010002");
        assertEquals(FaceNewActivity.class, app.activity().getClass());
        FaceNewActivity face = (FaceNewActivity) app.activity();
        SurfaceHolder holder = ((SurfaceView) app.view("surfaceview")).getHolder();
        // Robolectric creates no real surface, so the holder callbacks are called by hand to let
        // the screen set up its preview before the shot.
        face.surfaceCreated(holder);
        face.surfaceChanged(holder, 0, 1080, 1920);
        app.click("btn_take");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Builds a real 480x640 JPEG at quality 80 and hands it to onPictureTaken, as if the
        // camera had delivered it.
        Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        face.onPictureTaken(jpeg.toByteArray(), null);
        app.settle();
        assertEquals("识别成功", app.lastToast());
        assertEquals(GBMainActivity.class, app.activity().getClass());
        // photoString only has to start with /9j/, the base64 form of the first bytes of any JPEG.
        sent("/faceMatchingPhone.do", "idCard=110101199001010002", "uuid=faceMacting,pc1,110101199001010002", "photoString=/9j/*");
    }

    @Test
    public void imageCodeIsTypedOnTheKeypad() {
        AppDriver app = open(YZCodeActivity.class);
        Activity screen = app.activity();
        String code = IdentifyingCode.getInstance().getCode();
        // The wrong code differs from the real one in its first digit, so it can never match.
        String wrong = code.charAt(0) == '1' ? "2222" : "1111";
        // Maps each digit to its keypad row: '1' to '9' go to rows 0 to 8 (for example '3' gives
        // row 2) and '0' goes to row 10.
        for (char c : wrong.toCharArray()) app.row("KeyboardView_pay", c == '0' ? 10 : c - '1');
        assertEquals("验证码输入错误请重新输入！", app.lastToast());
        // Presses row 9, the one row no digit maps to, four times, once for each digit typed,
        // before the real code is entered.
        for (int i = 0; i < 4; i++) app.row("KeyboardView_pay", 9);
        for (char c : code.toCharArray()) app.row("KeyboardView_pay", c == '0' ? 10 : c - '1');
        // A correct code finishes the screen with RESULT_OK for the screen that started it.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
