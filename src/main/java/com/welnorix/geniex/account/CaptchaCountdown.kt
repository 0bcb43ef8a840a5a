/*
 * Every second, pushes the seconds left since last to the captcha screen on the main thread, until
 * the coroutine is cancelled.
 */
package com.welnorix.geniex.account

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.runCountdown(
    last: Long,
    activity: CaptchaActivity,
) {
    while (isActive) {
        // Seconds left of the 60 s resend window
        val countRemain = 60 - (System.currentTimeMillis() - last) / 1000
        // For example, last set 15 s ago gives 45; values keep falling below zero while the loop
        // runs.
        withContext(Dispatchers.Main) {
            activity.updateCountdown(countRemain)
        }
        delay(1000)
    }
}
