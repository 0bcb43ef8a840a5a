/*
 * The example host app: does what a host app and its device do, and no more. The device has the
 * vSIM properties set, GenieX and its helper installed, the GenieX service (stubs/ stand-in) bound
 * and a user signed in there; Config.HOST points at the REST stand-in on this machine. Then it
 * inits VsimManager and prints what a few calls answer. Run it with:
 *   mvn -B test -Dtest=Example -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.welnorix.geniex.example

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import com.welnorix.geniex.Config
import com.welnorix.geniex.VsimManager
import com.welnorix.geniex.api.response.DataPlan
import com.welnorix.geniex.stubs.AccountStore
import com.welnorix.geniex.stubs.RestApiStub
import com.welnorix.geniex.stubs.VsimServiceStub
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class Example {
    companion object {
        const val APP_ID = "example-app"
        val REWARD = DataPlan(1, 501, "Welcome 1GB", 1L shl 30, 1L shl 30, true, null, null, "7 days")
        private val server by lazy { MockWebServer().apply { start() } }

        /** The device and host-app side; returns the bound GenieX service stand-in. */
        fun setUp(app: Application, store: AccountStore, geniexVersion: Int = Config.VERSION_V2): VsimServiceStub {
            ShadowSystemProperties.override("persist.sys.skyroam.support.simo", "1")
            ShadowSystemProperties.override("sys.skyroam.support.simo", "1")
            shadowOf(app.packageManager).getInternalMutablePackageInfo(Config.GENIEX_APP).versionCode = geniexVersion
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.geniex.vsimhelper"
                versionCode = 5079
            })
            val service = VsimServiceStub(store, "621")
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(Config.GENIEX_APP, Config.GENIEX_SERVICE), service)
            server.dispatcher = RestApiStub(store, REWARD)
            Config.HOST = server.url("/").toString()
            VsimManager.get().init(app, APP_ID)
            return service
        }
    }

    @Test
    fun run() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val store = AccountStore()
        store.signIn(store.add("+234", "8031234567", "secret1"))
        setUp(app, store)
        val vsim = VsimManager.get()
        println("isSupport: " + VsimManager.isSupport(app).code)
        println("getState: " + vsim.getState())
        println("setEnable(true): " + vsim.setEnable(app, true))
        println("getState: " + vsim.getState())
        println("getAccount: " + vsim.getAccount())
        println("reward: " + vsim.reward())
        println("getAsset: " + vsim.getAsset()?.let { it.remainingDataPlanFormat + " in " + it.dataPlan })
        vsim.clean()
    }
}
