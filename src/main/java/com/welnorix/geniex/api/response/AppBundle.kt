/*
 * Gson-mapped bundle entry in which two fields read differently named JSON keys; helpers tell
 * whether it is a DP fee type and whether it is active.
 */
package com.welnorix.geniex.api.response

import com.google.gson.annotations.SerializedName

data class AppBundle(
    val skuId: Int,
    val subsId: Int,
    val skuName: String,
    val amount: Long,
    var remainingAmount: Long,
    val isFree: Boolean,
    @SerializedName("timingActiveTime")
    val activeTime: Long?,
    val expireTime: Long?,
    val feeType: String,
    val appIcon: String,
    val appName: String,
    @SerializedName("pacakges")
    val packageName: String,
    val timeLiness: String? = null
) {
    val isDp: Boolean
        get() = "DP" == feeType

    /**
     * For example, an activeTime of null or 0L gives true, and 1000L gives false.
     */
    fun active(): Boolean {
        return activeTime == null || activeTime == 0L
    }
}
