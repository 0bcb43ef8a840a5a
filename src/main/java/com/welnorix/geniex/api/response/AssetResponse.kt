/*
 * Pairs the direct bundle list with the flow data plan list.
 */
package com.welnorix.geniex.api.response

class AssetResponse(val directAssetList: MutableList<AppBundle>, val flowAssetList: MutableList<DataPlan>)
