/*
 * Fetches assets through the shared API client, with the response unwrapped by Service.call.
 */
package com.welnorix.geniex.api

import com.welnorix.geniex.api.request.Request

suspend fun sendAssetsCall(msg: String): Any? {
    return Service.call(msg) {
        Service.get().sendAssets(Request().toMap())
    }
}
