/*
 * Lets the user change their email address. The submit button checks that both the email and
 * password fields are filled, then net_updateEmail posts a JSON body with the saved token and
 * username to the update endpoint. When the response code is "0", the new email is saved to
 * preferences and the screen closes. The server's msg is shown as a toast in every successful
 * response, and a failed request shows the response itself.
 */
package com.example.lsproject.activity.main

import android.os.Bundle
import android.util.Log
import com.cyf.nfcproject.bean.BaseBean
import com.cyf.nfcproject.tools.SPTools
import com.example.lsproject.R
import com.example.lsproject.base.BaseActivity
import com.example.lsproject.url.Urls
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_change_email.*
import okhttp3.MediaType
import org.jetbrains.anko.toast
import org.json.JSONObject

/**
 * 修改邮箱地址
 */

class ChangeEmailActivity: BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_email)
        setLeftBtn(true)
        setTextTitle("修改邮箱")
        initView()
    }
    private fun initView() {
        btn_submit.setOnClickListener {
            // et_phone holds the new email, not a phone number; these locals shadow the view
            // fields only for the emptiness checks.
            val et_phone= et_phone.text!!
            if (et_phone.isEmpty()){
                toast("邮箱不能为空")
                return@setOnClickListener
            }
            val et_pw = et_pw.text!!
            if (et_pw.isEmpty()){
                toast("请输密码")
                return@setOnClickListener
            }
            net_updateEmail()

        }
    }


    private fun net_updateEmail() {
        val jo = HashMap<String, String>()
        jo["token"] = SPTools.get(this, "token", "").toString()
        jo["newEmail"] = et_phone!!.text.toString().trim()
        jo["userName"] = SPTools.get(this,"yhbm","").toString()
        jo["userPassword"] = et_pw.text.toString().trim()
        // The map becomes a flat JSON object, for example
        // {"token":…,"newEmail":…,"userName":…,"userPassword":…}, which upString sends as the raw
        // request body.
        val json = Gson().toJson(jo)
        OkGo.post<String>(Urls().updateEmail)
            .tag(this)
            .params("", json)
            .upString(json, MediaType.parse("application/json"))
            .execute(object : StringCallback() {
                override fun onSuccess(response: Response<String>?) {
                    Log.e("hsao", "" + response)
                    val result = response?.body().toString()
                    val resultData = JSONObject(result)
                    val baseBean = BaseBean()
                    baseBean.code =resultData.optString("code")
                    baseBean.msg = resultData.optString("msg")
                    baseBean.data = resultData.optString("data")
                    // The toast below still runs after finish(), so msg appears on success as well
                    // as on a rejected change.
                    if (baseBean.code == "0"){
                        SPTools.put(this@ChangeEmailActivity,"email",jo["newEmail"].toString())
                        finish()
                    }
                    toast("${baseBean.msg}")
                }

                override fun onError(response: Response<String>?) {
                    super.onError(response)
                    toast("$response")
                }
            })
    }
}
