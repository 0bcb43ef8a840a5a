/*
 * Binder callback for registration that parses the returned data or stores an ApiException; only
 * success also flags the user as new.
 */
package com.welnorix.geniex

import com.welnorix.geniex.api.ApiException
import java.util.concurrent.CountDownLatch

internal class VsimRegisterCallback(
    private val helper: VsimHelper,
    private val countDownLatch: CountDownLatch,
) : ICallback.Stub() {
    override fun onSuccess(data: String?) {
        helper.parseInfo(data)
        helper.isNewUser = true
        countDownLatch.countDown()
    }

    override fun onFail(code: Int, reason: String?) {
        // Counted down on failure too, releasing the waiter either way.
        helper.error = ApiException(code, reason ?: "")
        countDownLatch.countDown()
    }
}
