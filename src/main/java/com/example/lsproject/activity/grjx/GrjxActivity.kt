/*
 * Shows a screen titled from the launching intent's "title" extra; tapping tv_detail opens
 * GrjxDetailActivity and passes that same title on.
 */
package com.example.lsproject.activity.grjx

import android.annotation.SuppressLint
import android.os.Bundle
import com.example.lsproject.R
import com.example.lsproject.base.BaseActivity
import kotlinx.android.synthetic.main.activity_grjx.*
import org.jetbrains.anko.startActivity

class GrjxActivity: BaseActivity(){
    private var title = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grjx)
        setLeftBtn(true)
        // Kept in a field so the click handler set up in initView can forward the same title to
        // the detail screen.
        title = intent.getStringExtra("title")
        setTextTitle(title)
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView(){
        tv_detail.setOnClickListener{
            startActivity<GrjxDetailActivity>("title" to title)
        }
    }

}
