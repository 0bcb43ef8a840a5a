/*
 * Sends analytics events through VsimHelper from one shared instance that the companion builds
 * when it first loads. The two fixed events, active and addData, are dropped when the system
 * reports a monkey test run.
 */
package com.welnorix.geniex.utils

import android.app.ActivityManager
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.sendStats
import org.json.JSONObject

class Analytics private constructor() {

    /**
     * Read once at construction and fixed for the life of the instance.
     */
    private val isMonkey: Boolean

    init {
        isMonkey = ActivityManager.isUserAMonkey()
    }

    fun active() {
        if (isMonkey) return
        val properties = JSONObject()
        VsimHelper.get().stats(
            "SDKActive",
            properties,
        )
    }

    fun addData() {
        if (isMonkey) return
        val properties = JSONObject().apply {
            put("page_name", "SDK")
            put("element_name", "add_data")
        }
        VsimHelper.get().stats(
            "AppElementClick",
            properties,
        )
    }

    /**
     * Unlike active and addData, this sends even during monkey runs. It goes through the sendStats
     * extension with the arguments in the order json, event.
     */
    fun track(event: String, json: JSONObject) {
        VsimHelper.get().sendStats(json, event)
    }

    companion object {
        val instance: Analytics

        init {
            instance = Analytics()
        }
    }
}
