/*
 * Caches the user's asset lists in a process-wide singleton and passes detail and broadcast calls
 * straight to Repository. getAsset serves the cached Asset while its age is within
 * Config.ASSET_REQUEST_LIMIT, otherwise refetches and stamps the result with the current time.
 */
package com.welnorix.geniex.api

import com.welnorix.geniex.Config
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.api.data.Asset
import com.welnorix.geniex.api.response.AssetDetail

object AssetUseCase {

    var asset: Asset? = null

    suspend fun getAsset(): Asset? {
        asset?.let {
            // The cached asset is reused while it is at most 30 seconds old
            if (System.currentTimeMillis() - it.updateTime in 0L..Config.ASSET_REQUEST_LIMIT) {
                return asset
            }
        }
        // Passes true as the second argument.
        val apiResult = Repository.getAsset(VsimHelper.get().getPackageName(), true)
        // A failed fetch stores null, so the next call retries instead of serving the older lists.
        asset = if (apiResult != null) {
            Asset(apiResult.flowAssetList, apiResult.directAssetList, System.currentTimeMillis())
        } else {
            null
        }
        return asset
    }

    suspend fun queryAssetDetail(subsId: Long): AssetDetail? {
        return Repository.queryAssetDetail(subsId = subsId)
    }

    suspend fun sendAssets() = Repository.sendAssets()
}
