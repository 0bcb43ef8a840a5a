package com.welnorix.geniex

import kotlinx.coroutines.delay

// Waits a second before binding to the service again after the binding died.
internal suspend fun VsimHelper.retryBindAfterDelay() {
    // The binding has just died, so the pause gives the service time to come back before
    // rebinding.
    delay(1000)
    bindService()
}
