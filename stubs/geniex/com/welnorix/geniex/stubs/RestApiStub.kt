/*
 * Stand-in (tests and the example only, not the library) for the REST API at Config.HOST, a server
 * that can't be had here: the endpoints of api/ApiInterface.kt, answering {"code","msg","data"} as
 * api/response/Response.kt reads it. okhttp's MockWebServer does the HTTP; this Dispatcher does the
 * work on the shared AccountStore. sendAssets grants `reward` once per user.
 */
package com.welnorix.geniex.stubs

import com.google.gson.Gson
import com.welnorix.geniex.account.FORGETPASSWORD
import com.welnorix.geniex.api.ApiException
import com.welnorix.geniex.api.response.AssetDetail
import com.welnorix.geniex.api.response.DataPlan
import com.welnorix.geniex.utils.formatBytes
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject

/**
 * Each request is answered at once from the shared store. A parameter is taken from the query
 * string, or failing that from a POST's JSON body. The caller is the account whose id and live
 * session match skyroamId and sessionId. Failures still come back as HTTP 200 with a nonzero
 * "code", and only paths it does not know give 404.
 */
class RestApiStub(private val store: AccountStore, private val reward: DataPlan) : Dispatcher() {
    private val gson = Gson()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val body = if (request.method == "POST") JSONObject(request.body.readUtf8()) else JSONObject()
        val param = { name: String -> url.queryParameter(name) ?: body.optString(name, null) }
        val cc = param("cc") ?: ""
        val phone = param("account") ?: ""
        val user = store.findSignedIn(param("skyroamId"), param("sessionId"))
        return when (url.encodedPath) {
            "/simo/user/userDetail/sendCaptcha" -> {
                store.issueCode(cc, phone, param("operationType") ?: "")
                reply(0, null)
            }
            "/simo/user/account/checkCaptcha" ->
                if (store.check(cc, phone, param("operationType") ?: "", param("captcha"))) reply(0, null)
                else reply(VsimServiceStub.WRONG_CODE, null, "wrong code")
            "/simo/user/userDetail/retrievePassword" -> {
                val account = store.find(cc, phone)
                when {
                    account == null -> reply(VsimServiceStub.NOT_REGISTERED, null, "not registered")
                    !store.matches(cc, phone, FORGETPASSWORD, param("captcha")) ->
                        reply(VsimServiceStub.WRONG_CODE, null, "wrong code")
                    else -> reply(0, null).also { account.password = param("password") ?: "" }
                }
            }
            "/simo/assets/queryUserAllAssets" -> user?.let {
                reply(0, mapOf("directAssetList" to it.bundles, "flowAssetList" to it.plans))
            } ?: reply(INVALID_SESSION, null, "invalid session")
            "/simo/assets/queryAssetDetail" -> user?.let { detail(it, param("subsId")?.toLong()) }
                ?: reply(INVALID_SESSION, null, "invalid session")
            "/simo/activity/ota/sendAssets" -> when {
                user == null -> reply(INVALID_SESSION, null, "invalid session")
                user.rewarded -> reply(ASSET_EXISTS, null, "asset has exist")
                else -> reply(0, null).also {
                    user.rewarded = true
                    user.plans += reward
                }
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun detail(user: AccountStore.Account, subsId: Long?): MockResponse {
        user.plans.find { it.subsId == subsId }?.let {
            return reply(0, AssetDetail(it.timeLiness ?: "", null, it.skuName, it.amount, null, null, null, formatBytes(it.amount), "DP"))
        }
        user.bundles.find { it.subsId.toLong() == subsId }?.let {
            return reply(0, AssetDetail(it.timeLiness ?: "", it.appName, it.skuName, it.amount, null, null, null, formatBytes(it.amount), it.feeType))
        }
        return reply(ApiException.NOTHING, null, "nothing")
    }

    private fun reply(code: Int, data: Any?, msg: String = "") =
        MockResponse().setBody(gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)))

    companion object {
        const val INVALID_SESSION = 100667430
        const val ASSET_EXISTS = 109190260
    }
}
