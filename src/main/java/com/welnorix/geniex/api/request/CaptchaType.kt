/*
 * String constants passed as the type argument of the captcha and password requests.
 */
package com.welnorix.geniex.api.request

object CaptchaType {
    const val EMAIL = "EMAIL"
    const val PHONE = "PHONE"
    const val  IMEI = "IMEI"
    const val CAPTCHA = "PHONE_CAPTCH"
}
