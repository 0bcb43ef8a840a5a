/*
 * Captcha request that also holds the entered code and passes every other field to CaptchaRequest
 * unchanged.
 */
package com.welnorix.geniex.api.request

class CheckCaptchaRequest(
    account: String,
    private val captcha: String,
    operationType: String,
    cc: String?,
    type: String = CaptchaType.PHONE
) : CaptchaRequest(account, operationType, cc, type)
