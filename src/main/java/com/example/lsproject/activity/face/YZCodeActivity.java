/*
 * Shows a picture code and lets the user type it on an on-screen keypad, returning success to the
 * caller only when the typed entry matches. onCreate binds the views first, then draws the first
 * code, gives the keypad its labels and attaches the listeners, since each later step uses views
 * found in inView. Tapping the picture draws a new code and replaces the stored answer. When the
 * entry field reports a finished entry, a match returns RESULT_OK and closes the screen, and a
 * mismatch only shows a toast.
 */
package com.example.lsproject.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;
import com.example.lsproject.tools.IdentifyingCode;
import com.example.lsproject.view.Keyboard;
import com.example.lsproject.view.PayEditText;

/**
 *  功能:验证
 */

public class YZCodeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_yzcode;
    private ImageView iv_code;
    /**
     * Lowercased answer for the picture currently shown, rewritten each time a new picture is
     * drawn and compared against the finished entry.
     */
    private String strRand="";
    //密码输入框
    private PayEditText payEditText;
    //键盘
    private Keyboard keyboard;

    /**
     * Twelve labels in keypad order: index 9 is the delete key, index 10 is "0" and index 11 is
     * blank.
     */
    private static final String[] KEY = new String[]{"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "<<", "0", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzcode);
        setLeftBtn(true);
        setTextTitle("验证码");

        inView();
        randomCode();
        setSubView();
        initEvent();
    }

    private void inView(){
        tv_yzcode =  findViewById(R.id.tv_yzcode);
        iv_code =  findViewById(R.id.iv_code);
        payEditText =  findViewById(R.id.PayEditText_pay);
        keyboard =  findViewById(R.id.KeyboardView_pay);
    }
    private void setSubView() {
        keyboard.setKeyboardKeys(KEY);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code:
                iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
                // Lowercasing the stored answer makes the later equals check run against the
                // lowercase form of the code.
                strRand= IdentifyingCode.getInstance().getCode().toLowerCase();
                break;
        }
    }
    private void  randomCode(){
        iv_code.setOnClickListener(this);
        iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
        strRand= IdentifyingCode.getInstance().getCode().toLowerCase();
    }
    private void initEvent() {
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Positions 0 to 8 and 10 append their label, for example position 10 appends "0";
                // position 9 deletes; position 11, the blank key, does nothing.
                if ((position < 11) && (position != 9)) {////0-9按键
                    payEditText.add(value);

                } else if (position == 9) {//删除键
                    payEditText.remove();

                }
            }
        });

        payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String password) {
                Log.i("aaa", "password: " + password);
                if (password.equals(strRand)) {
                    Intent intent = new Intent();
                    // The returned intent carries no extras, so the caller only learns the result
                    // code.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(getApplication(), "验证码输入错误请重新输入！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
