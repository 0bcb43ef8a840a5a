/*
 * Stores small values in the private "geniex_config" preferences through one shared instance. The
 * companion builds that instance from VsimHelper's context when it first loads.
 */
package com.welnorix.geniex.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateFormat
import com.welnorix.geniex.VsimHelper

class SpUtil private constructor(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences("geniex_config", Context.MODE_PRIVATE)

    /**
     * Returns true on the first call of each local calendar day and records that day; e.g. calls
     * at 09:00 and 18:00 on the same day return true, then false.
     */
    fun first(): Boolean {
        val dayFormat = "yyyyMMdd"
        val lastDay = preferences.getString(TODAY_FIRST, "")
        val now = System.currentTimeMillis()
        val today = DateFormat.format(dayFormat, now).toString()
        return if (today != lastDay) {
            // apply writes to disk in the background, but reads see the new value at once, so an
            // immediate second call returns false.
            preferences.edit().putString(TODAY_FIRST, today).apply()
            true
        } else {
            false
        }
    }

    fun getLastCaptcha(ac: String, op: String): Long {
        // The key joins the prefix, op and ac with no separator; 0 means no time has been stored.
        val preKey = LAST_CAPTCHA + op + ac
        return preferences.getLong(preKey, 0)
    }

    fun setLastCaptcha(ac: String, op: String, time: Long) {
        val preKey = LAST_CAPTCHA + op + ac
        preferences.edit().putLong(preKey, time).apply()
    }

    companion object {
        val instance: SpUtil

        private const val TODAY_FIRST = "day_first"
        private const val LAST_CAPTCHA = "last_captcha"

        init {
            instance = SpUtil(VsimHelper.get().context)
        }
    }
}
