// Plain stand-in for the zxing scanner's CaptureActivity (com.yzq.zxinglibrary, not served by Maven
// Central): there is no camera scanner, so it closes at once with RESULT_CANCELED.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
