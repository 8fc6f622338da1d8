/*
 * Shows a fixed, locally built list of four WdpxBean entries in a pull-to-refresh list with
 * pulling turned off. The title from the launching intent is used for both the header and the
 * adapter. When the adapter reports an apply click, a confirmation dialog opens. Confirming hides
 * the soft keyboard and closes the screen, while cancelling only dismisses the dialog. setData
 * must run after setContentView because it looks up the list view by id.
 */
package com.example.lsproject.activity.zxxk

import android.content.DialogInterface
import android.os.Bundle
import com.example.lsproject.R
import com.example.lsproject.adapter.ZxxkAdapter
import com.example.lsproject.base.BaseActivity
import com.example.lsproject.bean.WdpxBean
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView

/**
 * 选课
 */

class ZxxkActivity : BaseActivity() {
    private var mAdapter: ZxxkAdapter? = null
    private var title: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zxxk)
        setLeftBtn(true)
        // The "title" extra is required, so an intent without it makes the !! throw and the screen
        // fails to open.
        title = intent.getStringExtra("title")!!
        setTextTitle(title)
        initView()

    }

    /**
     * 初始化
     */
    private fun initView() {
        setData()
    }

    /**
     * 数据
     */
    private fun setData() {
        val list = ArrayList<WdpxBean>()
        val bean1 = WdpxBean("1", "2018年第四季度", "2018年")
        val bean2 = WdpxBean("2", "2018年第四季度", "2018年")
        val bean3 = WdpxBean("3", "2018年第四季度", "2018年")
        val bean4 = WdpxBean("4", "2018年第四季度", "2018年")
        list.add(bean1)
        list.add(bean2)
        list.add(bean3)
        list.add(bean4)
        // Pull gestures are disabled because the list is built in memory here, so there is nothing
        // to refresh.
        findViewById<PullToRefreshListView>(R.id.pullToRefreshListView).mode = PullToRefreshBase.Mode.DISABLED
        // Only the first call creates and attaches the adapter, and later calls only notify the
        // existing one.
        if (mAdapter == null) {
            mAdapter = ZxxkAdapter(list, this, title)
            findViewById<PullToRefreshListView>(R.id.pullToRefreshListView).setAdapter(mAdapter)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }

        mAdapter!!.setOnIsApply (object : ZxxkAdapter.OnApplyClick {
            // The value and index from the adapter are ignored, so every apply click shows the
            // same prompt.
            override fun setOnIsApply(value: String, index: Int,) {
                val builder= android.app.AlertDialog.Builder(this@ZxxkActivity)
                builder.setTitle("提示")
                builder.setMessage("确定报名此课程么？")
                builder.setPositiveButton("确定",
                    DialogInterface.OnClickListener { dialog, _ ->
                        hideSoftInput()
                        dialog.dismiss()
                        // After confirmation the screen closes and control returns to the previous
                        // activity.
                        finish()
                    })
                builder.setNegativeButton("取消",
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
                builder.show()
            }
        })
    }
}
