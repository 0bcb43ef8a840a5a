/*
 * A no-argument callback whose invocation does nothing.
 */
package com.welnorix.geniex.account

internal object LoginCaptchaNoOp : () -> Unit {
    override fun invoke() {}
}
