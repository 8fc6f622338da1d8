/*
 * Shows a detail screen titled from the "title" intent extra, with a right-hand button that opens
 * EditEvaActivity carrying that title and the flag "tbzy". onCreate sets up the title bar and
 * button, then initView calls setData. setData fills a list with four WdpxBean entries, puts an
 * inflated header above the list, turns off pull-to-refresh and gives the list to a
 * LessionEvaAdapter.
 */
package com.example.lsproject.activity.zxzy.qszy.tbzy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.example.lsproject.R
import com.example.lsproject.activity.ycpx.wdpx.EditEvaActivity
import com.example.lsproject.adapter.LessionEvaAdapter
import com.example.lsproject.base.BaseActivity
import com.example.lsproject.bean.WdpxBean
import com.handmark.pulltorefresh.library.PullToRefreshBase
import kotlinx.android.synthetic.main.activity_tbzy_detail.*

class TbzyDetailActivity : BaseActivity() {
    private var mAdapter: LessionEvaAdapter? = null
    // Kept as a field so the button's listener and the adapter both use the title read in
    // onCreate.
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tbzy_detail)
        setLeftBtn(true)
        title = intent.getStringExtra("title")
        setTextTitle(title)
        setRightBtn(true, "评价", View.OnClickListener {
            // The listener reads the title field when clicked, not when it is registered.
            val intent = Intent(this@TbzyDetailActivity, EditEvaActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("flag", "tbzy")
            startActivity(intent)
        })

        initView()
    }

    private fun initView() {
        setData()
    }

    /**
     * 设置数据
     */
    private fun setData() {
        var dataList = ArrayList<WdpxBean>()

        val bean1 = WdpxBean("1", "2018年第四季度", "2018年")
        val bean2 = WdpxBean("2", "2018年第四季度", "2018年")
        val bean3 = WdpxBean("3", "2018年第四季度", "2018年")
        val bean4 = WdpxBean("4", "2018年第四季度", "2018年")
        dataList.add(bean1)
        dataList.add(bean2)
        dataList.add(bean3)
        dataList.add(bean4)

        // Inflated without a parent because the ListView attaches it as a header view.
        val headView = LayoutInflater.from(this).inflate(R.layout.header_tbzy_detail, null)
        //将头部放到主体内容中
        pullToRefreshListView.refreshableView.addHeaderView(headView)
        //设置是否支持下拉刷新
        pullToRefreshListView.mode = PullToRefreshBase.Mode.DISABLED
        // The first call builds the adapter from this list and the title; a later call only
        // notifies the existing adapter.
        if (mAdapter == null) {
            mAdapter = LessionEvaAdapter(dataList, this, title)
            pullToRefreshListView.setAdapter(mAdapter)
        } else {
            mAdapter!!.notifyDataSetChanged()
        }
        pullToRefreshListView.setOnItemClickListener { _, _, _, _ ->

        }
    }
}
