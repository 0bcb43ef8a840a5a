/*
 * Holds package names, version thresholds and the API host, and caches the installed versions of
 * the GenieX app and the Silver helper, read through the package manager. initCode fills both
 * caches. isSupport and isSupportV2 reread the GenieX version whenever the cached value is below
 * VERSION_V2, so a later install or upgrade is picked up; a value at or above it stays cached.
 * HOST is resolved lazily from a system property on first read.
 */
package com.welnorix.geniex

import android.content.Context
import com.welnorix.geniex.api.data.Result
import com.welnorix.geniex.utils.getAppVersion
import com.welnorix.geniex.utils.getProp
import com.welnorix.geniex.utils.support

object Config {
    const val ASSET_REQUEST_LIMIT = 30 * 1000

    const val MIN_VERSION = 6100 // 要求的最低版本

    const val VERSION_V2 = 7120  // 使用V2接口版本号

    const val PLAM_STORE: String = "com.transsnet.store"
    const val GENIEX_APP: String = "com.welnorix.geniex"
    const val GENIEX_LAUNCHER: String = "$GENIEX_APP.LaunchActivity" // 应用启动器
    const val GENIEX_PERMIT: String = "$GENIEX_APP.PermitActivity"   // 权限申请界面
    const val GENIEX_SERVICE = "$GENIEX_APP.VsimService"             // Vsim 服务
    const val GENIEX_BUY: String = "geniex://app/mall"                // GenieX购买页面

    const val VERSION = 130  // 定制版本号


    private const val PRO_HOST = "https://api.vendor.example"
    private const val TEST_HOST = "https://test-api.vendor.example"
    /**
     * An empty field means unresolved. A property equal to the test address selects TEST_HOST, and
     * any other value selects PRO_HOST. Assigning "" forces a new lookup on the next read.
     */
    var HOST = ""
        get() {
            if ("" == field) {
                val address: String = getProp("sys.skyroam.address.simo").trim()
                field = if ("https://sim-test.vendor.example" == address) {
                    TEST_HOST
                } else PRO_HOST
            }
            return field
        }

    private var silverSupport = false       // Silver助手是否就绪
    private var geniexCode = 0              // GenieX 应用版本


    // 定制专属配置
    private const val GENIEX_SILVER_NEW = "com.geniex.vsimhelper"      // 新的Silver助手包名
    private const val GENIEX_SILVER_OLD = "com.skyroam.silverhelper"   // 旧的Silver助手包名

    fun initCode(context: Context) {
        silver(context)
        geniex(context)
    }

    val isReady: Boolean
        get() {
            return "1" == getProp("sys.skyroam.support.simo")
        }

    fun geniexServiceSupport(context: Context): Boolean {
        // Only a false result is rechecked, so a helper installed later turns support on, while a
        // true result stays cached.
        if (!silverSupport) {
            silver(context)
        }
        return silverSupport
    }

    /**
     * Checks run in order. For example, a reread geniexCode of 5000 passes the install check but
     * fails against MIN_VERSION 6100, returning MIN_GENIEX.
     */
    fun isSupport(context: Context): Result {
        if (!support) {   // 1. 检测是否支持vsim
            return Result(Result.NO_VSIM, "unsupport vsim")
        }
        if (geniexCode < VERSION_V2) {  // 2. 版本低于V2时重新读取
            geniex(context)
        }
        if (geniexCode <= 0) {    // 3. 检测是否安装
            return Result(Result.NO_GENIEX, "geniex isn't installed")
        }
        if (geniexCode < MIN_VERSION) { // 4. 检测版本
            return Result(Result.MIN_GENIEX, "geniex need to upgrade")
        }
        return Result(Result.SUCCESS, "")
    }

    fun isSupportV2(context: Context): Boolean {
        if (geniexCode < VERSION_V2) {
            geniex(context)
        }
        return geniexCode >= VERSION_V2
    }

    /**
     * 不同版本的Silver助手包名不一样
     */
    private fun silver(context: Context) {
        // Either package qualifies against its own threshold: the new helper at 5079 or above, or
        // the old one at 30080 or above.
        silverSupport =
            getAppVersion(context.packageManager, GENIEX_SILVER_NEW) >= 5079                // 当前版本
                    || getAppVersion(context.packageManager, GENIEX_SILVER_OLD) >= 30080    // 老版本
    }

    private fun geniex(context: Context) {
        geniexCode = getAppVersion(context.packageManager, GENIEX_APP)
    }
}
