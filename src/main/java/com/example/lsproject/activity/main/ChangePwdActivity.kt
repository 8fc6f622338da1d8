/*
 * Lets a signed-in user change their password. The submit button checks the three fields in turn
 * and shows a toast at the first failed check. Only when all checks pass does it post the old and
 * new passwords, with the stored token and user code, as a JSON body. The type field works as an
 * in-flight flag: it is set to 1 when the request starts and reset to 0 on any failure, so
 * repeated taps cannot send a second request. On success every tracked activity is finished,
 * stored preferences are cleared and the login screen opens.
 */
package com.example.lsproject.activity.main

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.cyf.nfcproject.bean.BaseBean
import com.cyf.nfcproject.tools.SPTools
import com.example.lsproject.R
import com.example.lsproject.app.MyApp
import com.example.lsproject.base.BaseActivity
import com.example.lsproject.tools.StringUtils
import com.example.lsproject.url.Urls
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_change_pwd.*
import okhttp3.MediaType
import org.jetbrains.anko.toast
import org.json.JSONObject

class ChangePwdActivity : BaseActivity() {
    /**
     * Request-in-progress flag: 0 means idle and a submit may send; 1 means a change request is
     * outstanding. It stays 1 after success because this screen finishes.
     */
    var type = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pwd)
        setLeftBtn(true)
        setTextTitle("修改密码")
        initView()
    }

    private fun initView() {
        // Checks run in order and the first failure wins; for example, an empty confirm field with
        // a valid new password shows only the confirm prompt. Only the six-character minimum is
        // checked here, and the digit-and-letter rule is left to StringUtils.ispsd.
        btn_submit.setOnClickListener {
            //旧密码
            if (et_oldPw.text!!.length == 0) {
                toast("密码不能为空")
                return@setOnClickListener
            }
            //新密码
            if (et_newPw1.text!!.length == 0) {
                toast("请输入新密码")
                return@setOnClickListener
            }
            if (et_newPw1.text!!.length < 6) {//最短六位
                toast("请输入6-12位新密码！")
                return@setOnClickListener
            }
            if (!StringUtils.ispsd(et_newPw1.text.toString())) { //新密码数字加字母
                toast("密码需要数字与字母组合！")
                return@setOnClickListener
            }
            //确认密码
            if (et_newPw2.text!!.length == 0) {
                toast("请输入确认密码")
                return@setOnClickListener
            }
            // The texts are compared untrimmed, but the request sends trimmed values, so "abc123 "
            // and "abc123" fail this check although both would send "abc123".
            if (et_newPw1.text.toString() != et_newPw2.text.toString()) {
                toast("新密码两次输入不相同")
                return@setOnClickListener
            }
            // Ignores taps while a change request is pending.
            if (type == 0) {
                net_updatePassword()
            }
        }
    }
    /**
     * Posts only the stored token to the yk_listXK address and toasts whatever msg the server
     * returns; both code branches are empty.
     */
    private fun net_test(){
        val paramsmap = HashMap<String, String>()
        paramsmap["token"] = SPTools.get(this, "token", "").toString()
        val params = Gson().toJson(paramsmap);
        val getHttpRequest = OkGo.post<String>(Urls().yk_listXK)
        getHttpRequest.tag(this)
        getHttpRequest.upString(params, MediaType.parse("application/json"))
            .execute(object : StringCallback() {
                //请求成功
                override fun onSuccess(s: Response<String>?) {
                    Log.e("hsao", s.toString() + "")
                    var msg = s?.body().toString()
                    // The reply is read as an object with code, msg and data fields. optString
                    // yields an empty string for a missing key, so msg and data are never null.
                    var boobean = JSONObject(msg)
                    var basebean = BaseBean()
                    basebean.code = boobean.optString("code")
                    basebean.msg = boobean.optString("msg")
                    basebean.data = boobean.optString("data")
                    if (basebean.code == "0") {

                    } else {

                    }
                    toast(basebean.msg+"")
                }

                //请求失败
                override fun onError(s: Response<String>?) {
                    super.onError(s)
                    toast(s.toString() + "")
                }
            })
    }
    /**
     * 修改密码接口
     */
    private fun net_updatePassword() {
        // Set before sending, so the click handler skips further taps until onError or a non-zero
        // code resets it.
        type = 1
        val paramsmap = HashMap<String, String>()
        paramsmap["token"] = SPTools.get(this, "token", "").toString()
        paramsmap["userPassword"] = et_oldPw.text.toString().trim()
        paramsmap["newPassword"] = et_newPw1.text.toString().trim()
        // userName is the user code LoginActivity saved under yhbm, not the typed login name.
        paramsmap["userName"] = SPTools.get(this, "yhbm", "").toString()
        val params= Gson().toJson(paramsmap)
        val getHttpRequest = OkGo.post<String>(Urls().updatePassword)
        getHttpRequest.tag(this)
        // The JSON string goes out as the application/json request body through upString.
        getHttpRequest.params("",params)
            .upString(params, MediaType.parse("application/json"))
            .execute(object : StringCallback() {
                //请求成功
                override fun onSuccess(s: Response<String>?) {
                    Log.e("hsao", s.toString() + "")
                    var msg = s?.body().toString()
                    var boobean = JSONObject(msg)
                    var basebean = BaseBean()
                    basebean.code = boobean.optString("code")
                    basebean.msg = boobean.optString("msg")
                    basebean.data = boobean.optString("data")
                    // Code "0" is success; any other code shows the server's msg and re-enables
                    // submitting.
                    if (basebean.code == "0") {
                        hideSoftInput()
                        // Finishes each entry of MyApp.activities by index from 0 to size - 1;
                        // with three entries, size is 2 and indices 0, 1 and 2 are finished.
                        var size = MyApp.activities.size - 1
                        for (i in 0..size) {
                            MyApp.activities.get(i).finish()
                        }
                        // Runs before LoginActivity starts, whose onCreate skips straight to the
                        // main screen whenever a non-empty token is stored.
                        SPTools.clear(this@ChangePwdActivity)
                        startActivity(Intent(this@ChangePwdActivity, LoginActivity::class.java))
                        finish()
                        // On success the toast shows the data field rather than msg.
                        toast(basebean.data+"")
                    } else {
                        toast("" + basebean.msg)
                        type = 0
                    }
                }

                //请求失败
                override fun onError(s: Response<String>?) {
                    super.onError(s)
                    // On a network or HTTP failure, shows the response's toString text and
                    // re-enables submitting.
                    toast(s.toString() + "")
                    type = 0
                }
            })
    }
}
