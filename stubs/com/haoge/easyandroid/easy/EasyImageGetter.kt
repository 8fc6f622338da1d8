// Stands in for EasyAndroid's EasyImageGetter (not served): HTML into a TextView, images loaded by Glide.
package com.haoge.easyandroid.easy

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class EasyImageGetter {

    fun loadHtml(html: String, textView: TextView) {
        textView.text = Html.fromHtml(html, { source ->
            // 先占位，图片到了再重设文字
            val holder = LevelListDrawable()
            Glide.with(textView).load(source).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    holder.addLevel(1, 1, resource)
                    holder.setBounds(0, 0, resource.intrinsicWidth, resource.intrinsicHeight)
                    holder.level = 1
                    textView.text = textView.text
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
            holder
        }, null)
    }

    companion object {
        fun create() = EasyImageGetter()
    }
}
