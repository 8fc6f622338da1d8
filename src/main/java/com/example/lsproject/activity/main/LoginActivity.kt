/*
 * Signs the user in, or skips the form when a token is already stored. The login button checks
 * that both fields are non-empty, then net_login posts them as JSON. A code of "0" hands the
 * parsed LoginBean to getData, which saves the user's profile through SPTools, fires a token-only
 * start-time request and opens GBMainActivity. The type field guards against duplicate login
 * requests and is reset on every failure path. Pressing back also opens GBMainActivity instead of
 * leaving the app.
 */
package com.example.lsproject.activity.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import com.cyf.nfcproject.bean.BaseBean
import com.cyf.nfcproject.tools.SPTools
import com.example.lsproject.R
import com.example.lsproject.activity.gbmain.GBMainActivity
import com.example.lsproject.base.BaseActivity
import com.example.lsproject.bean.LoginBean
import com.example.lsproject.url.Urls
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_login.*
import okhttp3.MediaType
import org.jetbrains.anko.toast
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : BaseActivity() {
    /**
     * 0 means idle. It is set to 1 while the login request is in flight, then back to 0 on a
     * non-JSON body, a non-zero code, a network error, or after getData returns.
     */
    var type = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Any non-empty stored token counts as signed in, and every usertype branch opens
        // GBMainActivity. initView still runs afterwards, because finish() does not return from
        // onCreate.
        if (SPTools.get(this, "token", "").toString() != "") {
            val usertype = SPTools.get(this, "usertype", "").toString()
            if (usertype == "1") {
                startActivity(Intent(this, GBMainActivity::class.java))
            } else if (usertype == "2") {
                startActivity(Intent(this, GBMainActivity::class.java))
            } else {
                startActivity(Intent(this, GBMainActivity::class.java))
            }
            finish()
        }

        initView()
    }
    private fun initView() {
        setTextTitle("登录")

        btn_login.setOnClickListener {
            // Only emptiness is checked, so a username of spaces passes here and is sent trimmed
            // to an empty string.
            if (et_username.text.length == 0) {
                toast("用户名不能为空")
                return@setOnClickListener
            }
            if (et_password.text.length == 0) {
                toast("密码不能为空")
                return@setOnClickListener
            }
            if (type == 0) {
                net_login()
            }
        }

        // Opens an external page through an ACTION_VIEW intent, and the system picks the app that
        // handles it.
        ll_gmh.setOnClickListener {
            val intent =  Intent("android.intent.action.VIEW");
            val content_url =  Uri.parse("https://portal.example/m/index.jsp")
            intent.data = content_url
            startActivity(intent)
        }

        // Opens ZHMMActivity without checking the form fields.
        tv_wjma.setOnClickListener {
            startActivity(Intent(this, ZHMMActivity::class.java))
        }
    }

    /**
     * 登录接口
     */
    private fun net_login() {
        type = 1
        val paramsmap = HashMap<String, String>()
        paramsmap["username"] = et_username.text.toString().trim()
        // The password is sent as typed, untrimmed, while the username is trimmed; getData later
        // stores both trimmed.
        paramsmap["password"] = et_password.text.toString()
        val params = Gson().toJson(paramsmap);
        val getHttpRequest = OkGo.post<String>(Urls().loginApp)
        getHttpRequest.tag(this)
        getHttpRequest.params("",params)
            .upString(params, MediaType.parse("application/json"))
            .execute(object : StringCallback() {
                //请求成功
                override fun onSuccess(s: Response<String>?) {
                    Log.e("hsao", s.toString() + "")
                    var msg = s?.body().toString()
                    // A body that is not JSON, such as an HTML error page, shows the generic
                    // failure toast, re-enables login and returns without writing anything to
                    // storage.
                    var boobean = try { JSONObject(msg) } catch (e: JSONException) { toast("服务器开小差了" + ""); type = 0; return }
                    var basebean = BaseBean()
                    basebean.code = boobean.optString("code")
                    basebean.msg = boobean.optString("msg")
                    basebean.data = boobean.optString("data")
                    if (basebean.code == "0") {
                        // data carries the user record as a JSON string, which is deserialised
                        // into LoginBean.
                        val logbean = Gson().fromJson(basebean.data, LoginBean::class.java)
                        getData(logbean)
                        // getData sets type to 1 inside starttime, so this assignment after it
                        // returns is what leaves the flag at 0.
                        type = 0
                    } else {
                        toast("" + basebean.msg)
                        type = 0
                    }

                }

                //请求失败
                override fun onError(s: Response<String>?) {
                    super.onError(s)
                    toast("服务器开小差了" + "")
                    type = 0
                }
            })
    }
    private fun getData(logbean: LoginBean) {
        // Every value is stored as a string. Fields built with + "" store the text "null" when
        // absent, while yhtx, sjhm and nj fall back to an empty string. The token saved here feeds
        // the auto-skip check in onCreate and the starttime request below.
        SPTools.put(this, "username", et_username.text.toString().trim())
        SPTools.put(this, "password", et_password.text.toString().trim())
        SPTools.put(this, "yhbm", logbean!!.yhbm)//用户编码
        SPTools.put(this, "token", logbean!!.token)
        SPTools.put(this, "yhxlh", logbean!!.yhxlh)
        SPTools.put(this, "yhtx", "" + (logbean!!.yhtx?:""))
        SPTools.put(this, "yhmc", logbean!!.yhmc)//用户名称
        SPTools.put(this, "usertype", logbean!!.type + "")//用户类型
        SPTools.put(this, "usertypeName", logbean!!.usertypeName + "")
        SPTools.put(this, "sjhm", logbean!!.sjhm ?: "")//手机号码
        SPTools.put(this, "email", logbean!!.email + "")//用户邮箱
        SPTools.put(this, "nj", logbean!!.nj ?: "")//年级 空可能
        SPTools.put(this, "nianBan", logbean!!.nianBan + "")//班级名称
        SPTools.put(this, "bjId", logbean!!.bjId + "")//班级id
        SPTools.put(this, "dwmc", logbean!!.dwmc + "")//单位名称  当前单位名称
        SPTools.put(this, "dwbm", logbean!!.dwbm + "")//单位编码 当前单位编码
        SPTools.put(this, "sfzh", logbean!!.sfzh+"")//用户身份证号码
        SPTools.put(this, "xk", logbean!!.xk + "")//用户选课
        SPTools.put(this, "auth", logbean!!.auth + "")//权限
        SPTools.put(this, "lastLoginTime", logbean!!.lastLoginTime + "")//上次登录时间
        // Called after the token is saved, because starttime reads it back from SPTools. Its
        // callbacks ignore the reply, and the request is tagged with this activity, which finishes
        // right after.
        starttime()//app启动时
        // All three user-type branches open GBMainActivity.
        if (logbean!!.type == "1") {
            startActivity(Intent(this, GBMainActivity::class.java))
        } else if (logbean!!.type == "2") {
            startActivity(Intent(this, GBMainActivity::class.java))
        } else
        {
            startActivity(Intent(this, GBMainActivity::class.java))
        }
        finish()
    }
    /**
     * App启动时间
     */
    private fun starttime() {
        // Reuses the login busy flag; net_login's success branch resets it once getData returns.
        type = 1
        val paramsmap = HashMap<String, String>()
        paramsmap["token"] = SPTools.get(this, "token", "").toString()
        val params = Gson().toJson(paramsmap);
        val getHttpRequest = OkGo.post<String>(Urls().startLoginTime)
        getHttpRequest.tag(this)
        getHttpRequest.params("",params)
            .upString(params, MediaType.parse("application/json"))
            .execute(object : StringCallback() {
                //请求成功
                override fun onSuccess(s: Response<String>?) {
                }

                //请求失败
                override fun onError(s: Response<String>?) {
                    super.onError(s)
                }
            })
    }

    /**
     * A first back press (repeatCount 0) opens GBMainActivity and closes this screen instead of
     * the default behaviour. Held-key repeats fall through to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            startActivity(Intent(this, GBMainActivity::class.java))
            finish()
            return true

        }
        return super.onKeyDown(keyCode, event)
    }
    private var lastPressBack: Long = 0
}
