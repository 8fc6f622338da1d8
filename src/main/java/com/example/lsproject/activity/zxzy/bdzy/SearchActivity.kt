/*
 * Opens a search screen with a back button and the title taken from the required "title" intent
 * extra. The adapter field is never assigned and initView has no body, so no results are shown.
 */
package com.example.lsproject.activity.zxzy.bdzy

import android.os.Bundle
import com.example.lsproject.R
import com.example.lsproject.adapter.BdzyAdapter
import com.example.lsproject.base.BaseActivity

/**
 * 搜索
 */

class SearchActivity : BaseActivity() {
    private var adapter:BdzyAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setLeftBtn(true)
        val stringExtra = intent.getStringExtra("title")!!
        setTextTitle(stringExtra)
        initView()

    }

    private fun initView() {


    }
}
