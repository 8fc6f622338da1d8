/*
 * Shows a detail screen over activity_tszy_detail, titled from the "title" intent extra, and hides
 * the iv_love image.
 */
package com.example.lsproject.activity.zxzy.qszy.tszy

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.example.lsproject.R
import com.example.lsproject.base.BaseActivity

class TszyDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tszy_detail)
        setLeftBtn(true)
        val title = intent.getStringExtra("title")
        setTextTitle(title)

        // Runs after setContentView, because findViewById needs the inflated layout.
        initView()
    }

    private fun initView() {
        val iv_love = findViewById<ImageView>(R.id.iv_love)
        iv_love.visibility = View.GONE
    }
}
