/*
 * Test helpers: the example's device setup on a fresh store, with the library's process-wide state
 * from earlier tests cleared, and a way to run calls off the main thread while its looper runs.
 */
package com.welnorix.geniex

import android.content.SharedPreferences
import android.os.Looper
import com.welnorix.geniex.api.AssetUseCase
import com.welnorix.geniex.example.Example
import com.welnorix.geniex.stubs.AccountStore
import com.welnorix.geniex.stubs.VsimServiceStub
import com.welnorix.geniex.utils.SpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

fun setUpDevice(store: AccountStore = AccountStore(), geniexVersion: Int = Config.VERSION_V2): VsimServiceStub {
    VsimManager.get().helper.apply {
        // the coroutines an earlier test left running (state polls, activation) end here
        VsimHelper::class.java.getDeclaredField("core").apply { isAccessible = true }.also {
            (it.get(this) as CoroutineScope?)?.cancel()
            it.set(this, null)
        }
        remote = null
        user = null
        sessionId = null
        userId = ""
        state = null
        progress = 0
        isNewUser = false
        listeners.clear()
    }
    AssetUseCase.asset = null
    val service = Example.setUp(RuntimeEnvironment.getApplication(), store, geniexVersion)
    (SpUtil::class.java.getDeclaredField("preferences").apply { isAccessible = true }
        .get(SpUtil.instance) as SharedPreferences).edit().clear().commit()
    return service
}

/** Runs a call on an IO thread, as a host app would, while the main looper keeps running. */
fun <T> call(block: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    waitFor { result.isCompleted }
    return runBlocking { result.await() }
}

fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "not met within 30 s" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
}
