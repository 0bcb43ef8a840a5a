/*
 * Binder callback that stores a login result on the helper, either parsed data or an ApiException,
 * and counts the latch down on both paths so the waiter resumes.
 */
package com.welnorix.geniex

import com.welnorix.geniex.api.ApiException
import java.util.concurrent.CountDownLatch

internal class VsimLoginCallback(
    private val helper: VsimHelper,
    private val countDownLatch: CountDownLatch,
) : ICallback.Stub() {
    override fun onSuccess(data: String?) {
        helper.parseInfo(data)
        countDownLatch.countDown()
    }

    override fun onFail(code: Int, reason: String?) {
        // A null reason becomes an empty message.
        helper.error = ApiException(code, reason ?: "")
        countDownLatch.countDown()
    }
}
