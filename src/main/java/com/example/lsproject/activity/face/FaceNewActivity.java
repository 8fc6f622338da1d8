package com.example.lsproject.activity.face;

/**
 * 人脸识别拍照：各处以此名启动，做的事就是 FacePZNewActivity
 */
public class FaceNewActivity extends FacePZNewActivity {
}
