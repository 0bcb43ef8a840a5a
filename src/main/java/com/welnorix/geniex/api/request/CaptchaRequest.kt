/*
 * Base captcha request that holds account, operation type, optional cc and channel type, and is
 * always built without a session id.
 */
package com.welnorix.geniex.api.request

open class CaptchaRequest(
    private val account: String,
    private val operationType: String,
    private val cc: String?,
    private val type: String = CaptchaType.PHONE
) :
    Request(false) {
    /**
     * Values for operationType; the constructor accepts any string and does not check it.
     */
    companion object {
        const val REGISTER = "firstRegister"
        const val FORGETPASSWORD = "forgetPassword"
        const val BIND = "bind"
        const val LOGIN = "captchaLogin"
        const val RESET_PAY_PASS = "restPayPassword"
    }
}
