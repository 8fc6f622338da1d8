/*
 * Shows the signed-in user's profile from stored preferences and opens pages to change the
 * password, phone and email. initView reads the name, phone, email, user type and avatar URL from
 * SPTools and fills the views. It runs in onCreate and again in onResume, so values changed on the
 * edit pages show on return. onClick matches the clicked view id against each row. Logout asks for
 * confirmation, then finishes each activity in MyApp.activities, clears the stored preferences and
 * opens LoginActivity. up_head opens AvatarStudio and shows the picked image in iv_head.
 */
package com.example.lsproject.activity.main

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.cyf.nfcproject.tools.SPTools
import com.example.lsproject.R
import com.example.lsproject.app.MyApp
import com.example.lsproject.base.BaseActivity
import com.example.lsproject.tools.APKVersionCodeUtils
import com.squareup.picasso.Picasso
import com.wyp.avatarstudio.AvatarStudio
import kotlinx.android.synthetic.main.activity_personal.*

import java.io.File

class PersonalActivity : BaseActivity(),View.OnClickListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        setLeftBtn(true)
        setTextTitle("个人中心")
        initView()
    }
    private fun initView(){
        tv_name.text=SPTools.get(this, "yhmc", "").toString()
        // When the stored phone reads back as the text "null", a dash is shown instead. An empty
        // stored value is shown as empty.
        tv_phone.text=if(SPTools.get(this,"sjhm","").toString()=="null"){
            "-"
        }else{
            SPTools.get(this, "sjhm", "").toString()
        }
        tv_email.text=if(SPTools.get(this,"email","").toString()=="null"){
            "-"
        }else{
            SPTools.get(this, "email", "").toString()
        }
        tv_version.text=APKVersionCodeUtils.getVerName(this)
        // A usertype of "1" gets the administrator label and "2" the teacher label. Any other
        // value, including an empty one, gets the student (parent) label.
        tv_sign.text= if(SPTools.get(this, "usertype", "").toString()=="1"){
            "管理员"
        }else if(SPTools.get(this, "usertype", "").toString()=="2"){
            "教师"
        }else{
            "学生（家长）"
        }
        // An empty avatar URL loads the bundled default image. Otherwise the URL is loaded, with
        // that same image used as the placeholder and on error.
        if(SPTools.get(this,"yhtx","").toString()==""){
            Picasso.get().load(R.mipmap.j_usertxbg).placeholder(R.mipmap.j_usertxbg).error(R.mipmap.j_usertxbg).into(iv_head)
        }else{
            Picasso.get().load(SPTools.get(this, "yhtx", "").toString()).placeholder(R.mipmap.j_usertxbg).error(R.mipmap.j_usertxbg).into(iv_head)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here lets edits made on the change pages appear as soon as this screen is back
        // in front.
        initView()
    }
    override fun onClick(view: View) {
        if(view.id==ll_changpw.id){//修改密码
            startActivity(Intent(this,ChangePwdActivity::class.java))
        }else if(view.id==ll_changphone.id){//修改手机号码
            startActivity(Intent(this,ChangePhoneActivity::class.java))
        }else if(view.id==ll_email.id){//修改邮箱
            startActivity(Intent(this,ChangeEmailActivity::class.java))
        }else if(view.id==ll_update.id){//检测更新
        }else if(view.id==tv_logout.id){//退出登录
            val build = AlertDialog.Builder(this)
            build.setTitle("提示")
            build.setMessage("确定退出当前账号？")
            build.setPositiveButton("确定"){dialog,which->
                hideSoftInput()
                dialog.dismiss()
                // Each tracked activity is finished, this one included, before preferences are
                // cleared and the login screen is started.
                MyApp.activities.indices.forEach {
                    MyApp.activities[it].finish()
                }
                SPTools.clear(this)
                startActivity(Intent(this,LoginActivity::class.java))
            }
            build.setNegativeButton("取消"){dialog,which->
                dialog.dismiss()
            }
            build.show()
        }
    }
    private fun up_head(){
        // Cropping is off, the aspect is 1:1 and the output is 200 by 200. The callback's string
        // is loaded as a local File into iv_head only; nothing is stored or uploaded here.
        AvatarStudio.Builder(this).needCrop(false).setTextColor(Color.BLACK).dimEnabled(true)
                .setAspect(1, 1).setOutput(200, 200)
                .setText("打开相机","从相册中选取", "取消")
                .show(object : AvatarStudio.CallBack {
                    override fun callback(uri: String) {
                        Picasso.get().load(File(uri)).into(iv_head)
                    }
                })
    }
}
