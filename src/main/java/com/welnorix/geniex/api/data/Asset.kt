/*
 * Bundles data plans and app bundles with an update time, and derives the total remaining data and
 * a bundle count each time they are read.
 */
package com.welnorix.geniex.api.data

import com.welnorix.geniex.api.response.AppBundle
import com.welnorix.geniex.api.response.DataPlan
import com.welnorix.geniex.utils.formatBytes

data class Asset(
    val dataPlan: List<DataPlan>,
    val appBundle: List<AppBundle>,
    val updateTime: Long
) {
    val remainingDataPlan: Long
        get() {
            var total: Long = 0
            // Sums remainingAmount over all plans on every read; an empty list gives 0.
            dataPlan.forEach {
                total += it.remainingAmount
            }
            return total
        }

    val remainingDataPlanFormat: String
        get() {
            // Formats that freshly summed total, so it also tracks the list.
            return formatBytes(remainingDataPlan)
        }

    val appBundles: Int
        get() {
            return appBundle.size
        }
}
