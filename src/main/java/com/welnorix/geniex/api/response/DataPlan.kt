/*
 * Holds one data plan parsed by Gson, mapping the JSON fields surplusAmount and timingActiveTime
 * onto remainingAmount and activeTime.
 */
package com.welnorix.geniex.api.response

import com.google.gson.annotations.SerializedName

data class DataPlan(
    val skuId: Long,
    val subsId: Long,
    val skuName: String,
    val amount: Long,
    @SerializedName(value = "surplusAmount")
    val remainingAmount: Long,
    val isFree: Boolean,
    @SerializedName(value = "timingActiveTime")
    val activeTime: Long?,
    val expireTime: Long?,
    val timeLiness: String? = null,
) {
    /**
     * True when activeTime is null or 0; any other value gives false.
     */
    fun active(): Boolean {
        return activeTime?.let {
            it == 0L
        } ?: true
    }
}
