/*
 * Stamps a stats event with app id, SDK version and app version, then forwards it as JSON text
 * through remote.
 */
package com.welnorix.geniex

import com.welnorix.geniex.utils.Logger
import org.json.JSONObject

internal fun VsimHelper.sendStats(json: JSONObject, event: String) {
    // Any exception is logged rather than thrown, and the puts change the caller's json object.
    runCatching {
        json.put("from", appId)
        json.put("sdk_version", Config.VERSION)
        json.put("app_version", appVersion)
        remote?.stats(event, json.toString())
    }.onFailure { Logger.d("stats", it) }
}
