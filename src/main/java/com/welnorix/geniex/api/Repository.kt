/*
 * Wraps each backend call in a suspend function that switches to Dispatchers.IO, builds the
 * request from its arguments, calls the matching method on Service.get() and returns the
 * response's data. Every method takes the same path: a null response, or one whose success() is
 * false, becomes an ApiException. Any other Throwable is logged and rethrown wrapped in an
 * ApiException that carries its message and cause. Callers therefore get either the data, which
 * may itself be null, or an ApiException, and no error is swallowed. The object holds no state, so
 * the calls can run in any order.
 */
package com.welnorix.geniex.api

import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.api.request.CaptchaRequest
import com.welnorix.geniex.api.request.CheckCaptchaRequest
import com.welnorix.geniex.api.request.Request
import com.welnorix.geniex.api.request.RetrievePassRequest
import com.welnorix.geniex.api.response.AssetDetail
import com.welnorix.geniex.api.response.AssetResponse
import com.welnorix.geniex.api.response.Response
import com.welnorix.geniex.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The object keeps no fields, and Service.get() is fetched afresh inside every call rather than
 * cached here.
 */
object Repository {

    /**
     * Returns the asset data for packageName; remote is passed unchanged to service.getAsset.
     */
    suspend fun getAsset(packageName: String, remote: Boolean): AssetResponse? {
        val msg = "getAsset"
        return withContext(Dispatchers.IO) {
            try {
                val service = Service.get()
                // Starts from the common fields that Request().toMap() yields and adds this call's
                // own keys to that map.
                val param = Request().toMap().apply {
                    put("packageName", packageName)
                    // A null mcc from VsimHelper is sent as an empty string, so the currentMcc key
                    // is always present.
                    put("currentMcc", VsimHelper.get().mcc ?: "")
                }
                val response: Response<AssetResponse>? = service.getAsset(remote, param)
                // A null response is reported as a failure, so callers never mistake it for a
                // successful call that returned null data.
                if (response == null) {
                    throw ApiException("no result response")
                }
                // A server-side failure keeps the response's code and msg in the exception, so
                // callers can tell causes apart.
                if (!response.success()) {
                    throw ApiException(response.code, response.msg)
                }
                response.data
            } catch (e: ApiException) {
                Logger.d(msg, e)
                throw e
            } catch (t: Throwable) {
                Logger.d(msg, t)
                throw ApiException(t.message, t)
            }
        }
    }

    /**
     * Looks up one asset by subsId, which is sent as its decimal string; for example, 42 becomes
     * "42".
     */
    suspend fun queryAssetDetail(subsId: Long): AssetDetail? {
        val msg = "queryAssetDetail"
        return withContext(Dispatchers.IO) {
            try {
                val service = Service.get()
                val param = Request().toMap().apply {
                    put("subsId", subsId.toString())
                }
                val response: Response<AssetDetail>? = service.queryAssetDetail(param)
                if (response == null) {
                    throw ApiException("no result response")
                }
                if (!response.success()) {
                    throw ApiException(response.code, response.msg)
                }
                response.data
            } catch (e: ApiException) {
                Logger.d(msg, e)
                throw e
            } catch (t: Throwable) {
                Logger.d(msg, t)
                throw ApiException(t.message, t)
            }
        }
    }


    /**
     * Asks the backend to send a captcha for phone, passing type and cc through unchanged; the
     * result is untyped, so success is signalled by returning rather than by its value.
     */
    suspend fun sendCaptcha(
        cc: String,
        phone: String,
        type: String,
    ): Any? {
        val msg = "sendCaptcha"
        return withContext(Dispatchers.IO) {
            try {
                val service = Service.get()
                // The arguments here are positional, so their order must match CaptchaRequest's
                // constructor.
                val param = CaptchaRequest(phone, type, cc)
                val response: Response<Any>? = service.sendCaptcha(param)
                if (response == null) {
                    throw ApiException("no result response")
                }
                if (!response.success()) {
                    throw ApiException(response.code, response.msg)
                }
                response.data
            } catch (e: ApiException) {
                Logger.d(msg, e)
                throw e
            } catch (t: Throwable) {
                Logger.d(msg, t)
                throw ApiException(t.message, t)
            }
        }
    }

    /**
     * Checks the captcha entered for phone, with the same error handling as sendCaptcha.
     */
    suspend fun checkCaptcha(
        cc: String,
        phone: String,
        type: String,
        captcha: String,
    ): Any? {
        val msg = "checkCaptcha"
        return withContext(Dispatchers.IO) {
            try {
                val service = Service.get()
                // Named arguments keep cc in the cc field, whatever the constructor order is.
                val param = CheckCaptchaRequest(
                    account = phone,
                    operationType = type,
                    captcha = captcha,
                    cc = cc
                )
                val response: Response<Any>? = service.checkCaptcha(param)
                if (response == null) {
                    throw ApiException("no result response")
                }
                if (!response.success()) {
                    throw ApiException(response.code, response.msg)
                }
                response.data
            } catch (e: ApiException) {
                Logger.d(msg, e)
                throw e
            } catch (t: Throwable) {
                Logger.d(msg, t)
                throw ApiException(t.message, t)
            }
        }
    }


    /**
     * Sends the new password together with the captcha in a single request; any failure surfaces
     * as an ApiException, as in every other call.
     */
    suspend fun retrievePassword(
        cc: String,
        phone: String,
        pass: String,
        captcha: String,
    ): Any? {
        val msg = "retrievePassword"
        return withContext(Dispatchers.IO) {
            try {
                val service = Service.get()
                // The phone is sent as account and the new password as pass, the names this
                // request uses.
                val param = RetrievePassRequest(
                    account = phone,
                    cc = cc,
                    captcha = captcha,
                    pass = pass
                )
                val response: Response<Any>? = service.retrievePassword(param)
                if (response == null) {
                    throw ApiException("no result response")
                }
                if (!response.success()) {
                    throw ApiException(response.code, response.msg)
                }
                response.data
            } catch (e: ApiException) {
                Logger.d(msg, e)
                throw e
            } catch (t: Throwable) {
                Logger.d(msg, t)
                throw ApiException(t.message, t)
            }
        }
    }


    /**
     * Sends only the common Request fields, with no call-specific keys added.
     */
    suspend fun sendAssets(): Any? {
        val msg = "sendAssets"
        return withContext(Dispatchers.IO) {
            try {
                val service = Service.get()
                val response: Response<Any>? = service.sendAssets(Request().toMap())
                if (response == null) {
                    throw ApiException("no result response")
                }
                if (!response.success()) {
                    throw ApiException(response.code, response.msg)
                }
                response.data
            } catch (e: ApiException) {
                Logger.d(msg, e)
                throw e
            } catch (t: Throwable) {
                Logger.d(msg, t)
                throw ApiException(t.message, t)
            }
        }
    }

}
