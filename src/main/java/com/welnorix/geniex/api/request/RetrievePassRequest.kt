/*
 * Password recovery request built without a session id; it keeps only the uppercased md5 result,
 * not the plain password.
 */
package com.welnorix.geniex.api.request

import com.welnorix.geniex.utils.md5

class RetrievePassRequest(
    private val account: String,
    private val cc: String,
    private val captcha: String,
    pass: String,
    private val type: String = CaptchaType.PHONE
) : Request(false) {
    private val password = md5(pass).uppercase()
}
