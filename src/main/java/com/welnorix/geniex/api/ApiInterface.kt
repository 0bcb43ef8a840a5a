/*
 * Declares the Retrofit endpoints for asset queries and password recovery, each a suspend method
 * returning the server's Response wrapper typed by its payload. getAsset alone uses GET, sending
 * its map as query parameters and the remote header from the Boolean argument. The recovery calls
 * form a sequence: sendCaptcha, then checkCaptcha, then retrievePassword.
 */
package com.welnorix.geniex.api

import com.welnorix.geniex.api.request.CaptchaRequest
import com.welnorix.geniex.api.request.CheckCaptchaRequest
import com.welnorix.geniex.api.request.RetrievePassRequest
import com.welnorix.geniex.api.response.AssetDetail
import com.welnorix.geniex.api.response.AssetResponse
import com.welnorix.geniex.api.response.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface ApiInterface {

    /**
     * 查询用户名下资产  /simo/assets/queryUserAllAssets
     */
    @GET("simo/assets/queryUserAllAssets")
    suspend fun getAsset(@Header("remote") remote: Boolean, @QueryMap params: Map<String, String>): Response<AssetResponse>

    /**
     * 找回密码发送验证码
     */
   @Headers(
        "Content-Type: application/json","Accept: application/json"
   )
    @POST("simo/user/userDetail/sendCaptcha")
    suspend fun sendCaptcha(@Body request: CaptchaRequest): Response<Any>

    @Headers(
        "Content-Type: application/json","Accept: application/json"
    )
    @POST("simo/user/account/checkCaptcha")
    suspend fun checkCaptcha(@Body request: CheckCaptchaRequest): Response<Any>

    /**
     * 验证验证码返回的token校验通过后，修改密码
     */
    @Headers(
        "Content-Type: application/json","Accept: application/json"
    )
    @POST("simo/user/userDetail/retrievePassword")
    suspend fun retrievePassword(@Body request: RetrievePassRequest): Response<Any>

    /**
     * 查询资产详情
     */
    @Headers(
        "Content-Type: application/json","Accept: application/json"
    )
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments of the base URL, unlike the relative simo/... paths above.
     */
    @POST("/simo/assets/queryAssetDetail")
    suspend fun queryAssetDetail(@Body params: Map<String, String>): Response<AssetDetail>

    /**
     * 发生资产更新广播
     */
    @Headers(
        "Content-Type: application/json","Accept: application/json"
    )
    /**
     * Resolved from the host root like queryAssetDetail; the map is sent as the JSON body, not as
     * query parameters.
     */
    @POST("/simo/activity/ota/sendAssets")
    suspend fun sendAssets(@Body params: Map<String, String>): Response<Any>
}
