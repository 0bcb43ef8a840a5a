/*
 * Requests a captcha for a phone number through Service.call, which returns the data or throws
 * ApiException.
 */
package com.welnorix.geniex.api

import com.welnorix.geniex.api.request.CaptchaRequest

suspend fun sendCaptchaCall(msg: String, phone:String, type: String, cc: String): Any? {
    return Service.call(msg) {
        Service.get().sendCaptcha(CaptchaRequest(phone, type, cc))
    }
}
