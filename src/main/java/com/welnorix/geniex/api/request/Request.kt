/*
 * Base request that reads device, app and user values once at construction and flattens them into
 * a string map. The constructor flag chooses whether a session id is attached. toMap always writes
 * nine fixed keys, and adds sessionId, skyroamId and distinctId only when they are non-empty.
 */
package com.welnorix.geniex.api.request

import android.os.Build
import android.text.TextUtils
import com.welnorix.geniex.Config
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.utils.locale
import com.welnorix.geniex.utils.timezone

open class Request(needSessionId: Boolean = true) {
    /**
     * A null appId becomes an empty string, so the merchantId key is still sent, with an empty
     * value.
     */
    private val merchantId: String = VsimHelper.get().appId ?: ""
    private val sdkVersion: Int = Config.VERSION
    private val locale: String = locale()
    var mcc: String = VsimHelper.get().mcc ?: ""
    val model: String = Build.MODEL
    private val pkgName: String = VsimHelper.get().getPackageName()
    val vendorSign: String = Build.BRAND
    private val timeZone: String = timezone()
    private val versionCode: Int = VsimHelper.get().appVersion
    private val skyroamId: String = VsimHelper.get().userId
    /**
     * Recorded at construction; toMap does not put it into the map.
     */
    val timestamp :Long = System.currentTimeMillis()
    private val distinctId : String? = VsimHelper.get().distinctId
    /**
     * Null when needSessionId is false or the helper's session id is empty, so toMap then leaves
     * the key out.
     */
    private val sessionId: String? = if (needSessionId && !TextUtils.isEmpty(VsimHelper.get().sessionId)) VsimHelper.get().sessionId else null

    open fun toMap(): HashMap<String, String> {
        val map = HashMap<String, String>()
        map["merchantId"] = merchantId
        map["sdkVersion"] = sdkVersion.toString()
        map["locale"] = locale
        map["mcc"] = mcc
        map["model"] = model
        map["pkgName"] = pkgName
        map["vendorSign"] = vendorSign
        map["timeZone"] = timeZone
        map["versionCode"] = versionCode.toString()
        if (!sessionId.isNullOrEmpty()){
            map["sessionId"] = sessionId
        }
        if (!skyroamId.isNullOrEmpty()){
            map["skyroamId"] = skyroamId
        }
        if (!distinctId.isNullOrEmpty()){
            map["distinctId"] = distinctId
        }
        return map
    }
}
