/*
 * Stores and reads single values in one private preferences file, picking the typed put or get
 * call from the runtime type of the value or default passed in. A key must be read back with a
 * default of the type it was written with, since the platform's typed getters throw
 * ClassCastException on a mismatch.
 */
package com.cyf.nfcproject.tools

import android.content.Context

/**
 * 本地存储：SharedPreferences 读写，值的类型由传入的值（或默认值）决定
 */
object SPTools {
    private const val FILE_NAME = "share_data"

    fun put(context: Context, key: String, value: Any?) {
        val editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            // A null value deletes the key, so a later get returns the caller's default.
            null -> editor.remove(key)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun get(context: Context, key: String, defaultValue: Any): Any {
        val sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        // Any default that isn't Boolean, Int, Long or Float is read as a string: a Double default
        // of 3.5 comes back as the stored string or "3.5", never as a Double.
        return when (defaultValue) {
            is Boolean -> sp.getBoolean(key, defaultValue)
            is Int -> sp.getInt(key, defaultValue)
            is Long -> sp.getLong(key, defaultValue)
            is Float -> sp.getFloat(key, defaultValue)
            else -> sp.getString(key, defaultValue.toString()) ?: defaultValue
        }
    }

    fun clear(context: Context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
