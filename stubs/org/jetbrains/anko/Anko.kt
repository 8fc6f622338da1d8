// Stand-in for the parts of Anko (org.jetbrains.anko, not served by Maven Central) that the app calls.
@file:JvmName("Anko")
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).apply {
        // A Parcelable, Bundle or non-String CharSequence value throws here, unlike Anko, which
        // stores it as an extra.
        params.forEach { (key, value) ->
            when (value) {
                null -> putExtra(key, null as java.io.Serializable?)
                is String -> putExtra(key, value)
                is Int -> putExtra(key, value)
                is Boolean -> putExtra(key, value)
                is java.io.Serializable -> putExtra(key, value)
                else -> throw IllegalArgumentException("extra $key has type ${value.javaClass.name}")
            }
        }
    })
