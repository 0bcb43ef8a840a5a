/*
 * Top-level helpers that read device and app facts and call hidden platform methods. Most reach
 * ActivityManager or SystemProperties by reflection, log any failure through Logger and return a
 * fallback (empty string, false, 0 or null) instead of throwing. The helpers share no state and
 * need no call order. The support property reads two system properties on every access through
 * getProp.
 */
package com.welnorix.geniex.utils

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.annotation.RequiresPermission
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

@RequiresApi(Build.VERSION_CODES.N)
fun locale(): String {
    // Only the first entry of the default LocaleList is used, giving "en_US" when a country is set
    // and "en" when it is not.
    val locale = LocaleList.getDefault()[0]
    return if (TextUtils.isEmpty(locale.country)) locale.language
    else "${locale.language}_${locale.country}"
}

/**
 * Shortens the default zone's short display name to its hour offset and drops minutes: "GMT+05:30"
 * gives "GMT+5" and "GMT-03:00" gives "GMT-3". A name with no sign, or any exception, gives "".
 */
fun timezone(): String {
    return try {
        val timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        if (!TextUtils.isEmpty(timeZone)) {
            if (timeZone.contains("+")) {
                var gmt = timeZone.replace("GMT+", "").split(":")[0]
                if (gmt.startsWith("0")) {
                    // This replace removes every '0', not just the leading one; for "05" it leaves
                    // "5".
                    gmt = gmt.replace("0", "")
                }
                "GMT+$gmt"
            } else if (timeZone.contains("-")) {
                var gmt = timeZone.split("-")[1].split(":")[0]
                if (gmt.startsWith("0")) {
                    gmt = gmt.replace("0", "")
                }
                "GMT-$gmt"
            } else ""
        } else ""
    } catch (e: Exception) {
        ""
    }
}

@SuppressLint("PrivateApi")
fun isAutoStart(context: Context, pkg: String): Boolean {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    var packageList: List<String?>? = null
    val amClass: Class<*> = am.javaClass
    try {
        val method = amClass.getMethod("getAutoStartList")
        packageList =
                method.invoke(am) as List<String?>
    } catch (e: Exception) {
        Logger.d("getAutoStartList", e)
    }
    if(Build.BRAND.contains("ITEL")) {
        try {
            val method =
                    amClass.getMethod("getForbiddenAutoRunPackages")
            packageList =
                    method.invoke(am) as List<String?>
        } catch (e: Exception) {
            Logger.d("getForbiddenAutoRunPackages", e)
        }
    }
    if (packageList == null) {
        packageList = ArrayList()
    }
    return packageList.contains(pkg)
}

@SuppressLint("PrivateApi")
fun setAutoStartEnable(
    context: Context,
    pkg: String?,
    enable: Boolean
): Boolean {
    // Returns true as soon as one reflective call completes without throwing.
    // setForbiddenAutoRunPackages is tried only on ITEL brands, and only after setAutoStartEnable
    // has failed.
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val amClass: Class<*> = am.javaClass
    try {
        val method =
            amClass.getMethod(
                "setAutoStartEnable",
                String::class.java,
                Boolean::class.javaPrimitiveType
            )
        method.invoke(am, pkg, enable)
        return true
    } catch (e: Exception) {
        Logger.d("setAutoStartEnable", e)
        if (Build.BRAND.contains("ITEL")) {
            try {
                val method =
                    amClass.getMethod(
                        "setForbiddenAutoRunPackages",
                        String::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                method.invoke(am, pkg, enable)
                return true
            } catch (e: Exception) {
                Logger.d("setForbiddenAutoRunPackages", e)
            }
        }
        return false
    }
}

fun getAppVersion(pm: PackageManager, pkg: String): Int {
    return try {
        val pi = pm.getPackageInfo(pkg, 0)
        // Reads the int versionCode field. A package that is not installed, or any other error,
        // yields 0.
        pi.versionCode
    } catch (e: Exception) {
        0
    }
}

/**
 * Calls the hidden SystemProperties.get(String) through reflection. It returns "" when the call
 * fails or the result is not a String.
 */
fun getProp(property: String): String {
    try {
        val clz = Class.forName("android.os.SystemProperties")
        val get = clz.getDeclaredMethod("get", String::class.java)
        val result = get.invoke(null, property)
        if (result is String) {
            return result
        }
    } catch (exception: Exception) {
        Logger.e("getprop", exception)
    }
    return ""
}

/**
 * Calls the hidden ActivityManager.setAppMode with mode 1 for the given uid.
 */
@SuppressLint("DiscouragedPrivateApi")
fun setAppMode(context: Context, uid: Int) {
    try {
        val ac = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val cls = ac.javaClass
        val mth = cls.getDeclaredMethod("setAppMode", Integer.TYPE, Integer.TYPE)
        val appMode = 1
        mth.invoke(ac, uid, appMode)
    } catch (e: Throwable) {
        // Throwable is caught, so even linkage errors from the hidden method are only logged.
        Logger.d("setAppMode", e)
    }
}

/**
 * Gives the 32-character uppercase hex MD5 of the string's UTF-8 bytes. Empty input returns ""
 * without hashing.
 */
fun md5(src: String): String {
    if (TextUtils.isEmpty(src)) {
        return ""
    }
    return try {
        val md = MessageDigest.getInstance("MD5")
        val digest: ByteArray = md.digest(src.toByteArray())
        val sb = StringBuilder()
        for (b in digest) {
            sb.append(String.format("%02x", b))
        }
        sb.toString().toUpperCase()
    } catch (ex: Exception) {
        ""
    }
}

/**
 * Units are chosen by thresholds rounded to the nearest unit, but the printed value comes from the
 * next smaller unit. For 1,600,000 bytes, kb is 1562 and mb is (1562+512)/1024 = 2, so the result
 * is 1562/1024 printed as "1.5MB". Under 1024 bytes, the result is "0MB", or "0KB" when precise is
 * set.
 */
fun formatBytes(size: Long, precise: Boolean = false): String {
    val kb = size / 1024
    val mb = if (kb >= 1024) (kb + 512) / 1024 else 0
    val gb = if (mb >= 1024) (mb + 512) / 1024 else 0
    return when {
        gb > 0 -> String.format(Locale.ENGLISH,"%.1f", mb / 1024f) + "GB"
        mb > 0 -> String.format(Locale.ENGLISH,"%.1f", kb / 1024f) + "MB"
        kb > 0 -> "$kb" + "KB"
        else -> if (precise) "0KB" else "0MB"
    }
}

fun getIcon(context: Context): Int {
    return try {
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).run {
                // A missing metadata bundle or key ends in the catch below, or in getInt's default
                // of 0.
                metaData.getInt("com.welnorix.geniex.slogan_icon")
            }
    } catch (e: Throwable) {
        0
    }
}

@RequiresPermission("android.permission.READ_PHONE_STATE")
fun getImei2(context: Context): String? {
    return try {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Asks for the IMEI of slot index 1. Below Android O, the result is always null.
            telephonyManager.getImei(1)
        } else null
    } catch (e: Throwable) {
        Logger.e("getDeviceId", e)
        null
    }
}

/**
 * Recomputed on each read. A first property that is empty, "1" or "3" defers to whether
 * persist.sys.skyroam.support.simo equals "1". Any other value gives false.
 */
val support: Boolean get() = getProp("sys.skyroam.support.client").let {
    if (TextUtils.isEmpty(it) || it == "1" || it == "3")  {
        "1" == getProp("persist.sys.skyroam.support.simo")
    } else {
        false
    }
}
