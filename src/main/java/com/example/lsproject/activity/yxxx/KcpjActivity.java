/*
 * Shows the activity_kcpj layout when created and adds nothing else to the behaviour it inherits
 * from BaseActivity.
 */
package com.example.lsproject.activity.yxxx;

import android.os.Bundle;

import com.example.lsproject.R;
import com.example.lsproject.base.BaseActivity;

public class KcpjActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcpj);
    }
}
