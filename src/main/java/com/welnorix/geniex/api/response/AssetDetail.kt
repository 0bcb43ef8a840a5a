/*
 * Read-only holder of asset details; the nullable fields may be absent in the data.
 */
package com.welnorix.geniex.api.response

class AssetDetail(
    val validityPeriod: String,
    val description: String?,
    val name: String,
    val amount: Long,
    val availabilityTime: String?,
    val pollingDataSizeText: String?,
    val pollingSkuFormat: String?,
    val dataSizeText: String?,
    val feeType: String?
)
