/*
 * Shows a detail screen with a back button and a title read from the "title" extra, which
 * GrjxActivity supplies when its detail view is tapped.
 */
package com.example.lsproject.activity.grjx

import android.annotation.SuppressLint
import android.os.Bundle
import com.example.lsproject.R
import com.example.lsproject.base.BaseActivity

class GrjxDetailActivity: BaseActivity() {
    private var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grjx_detail_bar)
        setLeftBtn(true)
        title = intent.getStringExtra("title")
        setTextTitle(title)
        initView()
    }
    @SuppressLint("SetTextI18n")
    private fun initView(){

    }


}
