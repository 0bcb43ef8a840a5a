/*
 * Checks the public VsimManager calls against the GenieX service stub and the REST stub. Each test
 * starts from the fresh, cleared state that setUpDevice builds in setUp. Calls go through call,
 * which runs them on an IO thread while the main looper is idled, so callbacks posted to the main
 * thread still arrive. waitFor polls for effects that land later, such as listener states or the
 * stats the service records. State changes are injected with service.push and seen through the
 * listener, which appends each one to states.
 */
package com.welnorix.geniex

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import com.welnorix.geniex.api.AssetUseCase
import com.welnorix.geniex.api.data.Maintenance
import com.welnorix.geniex.api.data.SlotState
import com.welnorix.geniex.api.data.State
import com.welnorix.geniex.api.request.CaptchaRequest
import com.welnorix.geniex.api.request.Request
import com.welnorix.geniex.api.response.AppBundle
import com.welnorix.geniex.example.Example
import com.welnorix.geniex.stubs.AccountStore
import com.welnorix.geniex.stubs.VsimServiceStub
import com.welnorix.geniex.utils.SpUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class VsimManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val vsim = VsimManager.get()
    private val store = AccountStore()
    private lateinit var service: VsimServiceStub
    private val states = mutableListOf<State>()
    private val listener = object : VsimManager.StateChangeListener {
        override fun onStateChange(state: State) {
            states += state
        }
    }

    @Before
    fun setUp() {
        service = setUpDevice(store)
    }

    /**
     * The store's signIn result is nullable, hence the !!. The getAccount call after it has the
     * library fetch the account before the test goes on.
     */
    private fun signIn() = store.signIn(store.add("+234", "8031234567", "secret1"))!!.also {
        call { vsim.getAccount() }
    }

    /** The activities started, the latest first. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /**
     * Blocks until the service has recorded the event, then parses the payload of its first
     * recording as JSON.
     */
    private fun stat(event: String): JSONObject {
        waitFor { service.stats.any { it.first == event } }
        return JSONObject(service.stats.first { it.first == event }.second)
    }

    @Test
    fun initKeepsTheAppAndCleanUnbinds() {
        assertSame(app, vsim.helper.context)
        assertEquals(Example.APP_ID, vsim.helper.appId)
        // remote is only checked after a call, because that call is what binds the service; clean
        // then drops it back to null.
        call { vsim.getState() }
        assertNotNull(vsim.helper.remote)
        vsim.clean()
        assertNull(vsim.helper.remote)
    }

    @Test
    fun supportChecks() {
        assertEquals(0, VsimManager.isSupport(app).code)
        assertTrue(VsimManager.isSupportV2(app))
        assertTrue(VsimManager.geniexServiceSupport(app))
        assertTrue(VsimManager.isReady())
        // The permission is granted first so the IMEI read is allowed. An IMEI of zeros in slot 1
        // counts as empty, while a real-looking one counts as present.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        telephony.setImei(1, "000000000000000")
        assertFalse(VsimManager.imei2NotEmpty(app))
        telephony.setImei(1, "356938035643809")
        assertTrue(VsimManager.imei2NotEmpty(app))
    }

    @Test
    fun supportCodes() {
        // Each code marks a different gap: -1 when the support property is 0, -2 with GenieX
        // version 0, and -3 one below Config.MIN_VERSION. setUpDevice sets the property back to 1,
        // so the later checks test only the version.
        ShadowSystemProperties.override("persist.sys.skyroam.support.simo", "0")
        assertEquals(-1, VsimManager.isSupport(app).code)
        setUpDevice(store, 0)
        assertEquals(-2, VsimManager.isSupport(app).code)
        setUpDevice(store, Config.MIN_VERSION - 1)
        assertEquals(-3, VsimManager.isSupport(app).code)
        assertFalse(VsimManager.isSupportV2(app))
    }

    @Test
    fun stateAndProgressReachTheListeners() {
        vsim.registerStateListener(listener)
        assertEquals(State(0, 0), call { vsim.getState() })
        // Pushing state 1 with progress 50 reaches the listener as State(1, 0); the progress is
        // read separately through getProgress.
        service.push(1, 50)
        waitFor { states == listOf(State(1, 0)) && vsim.getProgress() == 50 }
        vsim.unRegisterStateListener(listener)
        // Once the listener is unregistered, progress still updates to 100 but states gets nothing
        // more.
        service.push(2, 100)
        waitFor { vsim.getProgress() == 100 }
        assertEquals(listOf(State(1, 0)), states)
    }

    @Test
    fun stateRules() {
        vsim.registerStateListener(listener)
        call { vsim.getState() }
        // An error code pushed with state 2 is not kept: both the listener and getState see
        // State(2, 0).
        service.push(2, 100, errorCode = 7)
        waitFor { states.size == 1 }
        assertEquals(State(2, 0), call { vsim.getState() })
        // Repeating state 2 does not reach the listener, so only two states arrive. State 4 keeps
        // its error 13, and progress reads 0 afterwards.
        service.push(2)
        service.push(4, errorCode = 13)
        waitFor { states.size == 2 }
        assertEquals(listOf(State(2, 0), State(4, 13)), states)
        assertEquals(0, vsim.getProgress())
        assertEquals(State(4, 13), call { vsim.getState() })
    }

    @Test
    fun setEnableThroughTheService() {
        // Both directions return 0 while the service is bound. Enabling leaves the helper at
        // State(2, 0), and disabling reads back State(0, 0).
        assertEquals(0, call { vsim.setEnable(app, true) })
        assertEquals(State(2, 0), vsim.helper.state)
        assertEquals(0, call { vsim.setEnable(app, false) })
        assertEquals(State(0, 0), call { vsim.getState() })
    }

    @Test
    fun setEnableWithNoServiceStartsGeniex() {
        // With the service unbindable, disabling still returns 0. It starts GenieX instead, with a
        // stopvsim command and the host app id as from.
        shadowOf(app).declareComponentUnbindable(ComponentName(Config.GENIEX_APP, Config.GENIEX_SERVICE))
        assertEquals(0, call { vsim.setEnable(app, false) })
        val intent = started().first()
        assertEquals("stopvsim", intent.getStringExtra("command"))
        assertEquals(Example.APP_ID, intent.getStringExtra("from"))
    }

    @Test
    fun setEnableWithoutGeniexOpensOneStore() {
        // GenieX version 0 makes setEnable return 1 and open the Config.PLAM_STORE package.
        setUpDevice(store, 0)
        assertEquals(1, call { vsim.setEnable(app, true) })
        assertEquals(listOf(Config.PLAM_STORE), started().map { it.`package` })
    }

    @Test
    fun getAccount() {
        val account = signIn()
        val got = call { vsim.getAccount() }!!
        assertEquals(account.id, got.id)
        assertTrue(got.hasLogin)
    }

    @Test
    fun maintenanceWindowsStillAhead() {
        val now = System.currentTimeMillis()
        // A window that began a minute ago and ends in an hour is returned. One that ended an hour
        // ago gives null.
        service.maintenance = now - 60000 to now + 3600000
        assertEquals(Maintenance(now - 60000, now + 3600000), call { vsim.getMaintenance() })
        service.maintenance = now - 7200000 to now - 3600000
        assertNull(call { vsim.getMaintenance() })
    }

    @Test
    fun simSlot() {
        assertTrue(call { vsim.setSimSlot(1) })
        assertEquals(SlotState(2, 1, 1), call { vsim.getSimSlot() })
    }

    @Test
    fun assetsAreCachedFor30Seconds() {
        val account = signIn()
        account.plans += Example.REWARD
        account.bundles += AppBundle(2, 601, "Video", 1L shl 29, 1L shl 29, false, null, null, "AB", "", "Video", "org.video")
        val asset = call { vsim.getAsset() }!!
        // The plan's 1L shl 30 bytes format as 1.0GB, and the single bundle is counted.
        assertEquals("1.0GB", asset.remainingDataPlanFormat)
        assertEquals(1, asset.appBundles)
        account.plans.clear()
        // Clearing the plans changes nothing while the cached asset is under 30 s old, so the same
        // object comes back.
        assertSame(asset, call { vsim.getAsset() })
        // Backdating updateTime by 31 s forces a refetch, which finds no plan and reports 0.
        AssetUseCase.asset = asset.copy(updateTime = System.currentTimeMillis() - 31000)
        assertEquals(0L, call { vsim.getAsset() }!!.remainingDataPlan)
    }

    @Test
    fun assetDetail() {
        signIn().plans += Example.REWARD
        assertEquals(Example.REWARD.skuName, call { vsim.getAssetDetail(Example.REWARD.subsId) }!!.name)
        // An unknown subscription id gives null.
        assertNull(call { vsim.getAssetDetail(999) })
    }

    @Test
    fun rewardGrantsOnce() {
        call { vsim.getAccount() }
        // The reward call answers -1 before sign-in, 0 for the first grant, 1 once already
        // granted, and -2 with no app id.
        assertEquals(-1, call { vsim.reward() })
        signIn()
        assertEquals(0, call { vsim.reward() })
        assertEquals(1, call { vsim.reward() })
        vsim.helper.appId = null
        assertEquals(-2, call { vsim.reward() })
    }

    @Test
    fun buyDataOpensTheMallAndReportsTheClick() {
        call { vsim.getState() }
        vsim.buyData()
        // buyData opens Config.GENIEX_BUY and records an AppElementClick stat with element_name
        // add_data and the host app id.
        assertEquals(Uri.parse(Config.GENIEX_BUY), started().first().data)
        val json = stat("AppElementClick")
        assertEquals("add_data", json.getString("element_name"))
        assertEquals(Example.APP_ID, json.getString("from"))
    }

    @Test
    fun gotoWebOpensThePageInGeniex() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(VsimManager.gotoWeb(host, "https://example.org/a"))
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(Config.GENIEX_APP, intent.`package`)
        // The page URL travels as the l query parameter of the intent data, inside the GenieX
        // package.
        assertEquals("https://example.org/a", intent.data!!.getQueryParameter("l"))
    }

    @Test
    fun statsCarryServiceErrorsAndTheDailyActivation() {
        call { vsim.getState() }
        // The first state call records SDKActive and clears SpUtil's first flag. A pushed error 13
        // is then reported as enableVsim with that code and sdk_version 130.
        stat("SDKActive")
        assertFalse(SpUtil.instance.first())
        service.push(4, errorCode = 13)
        val json = stat("enableVsim")
        assertEquals(13, json.getInt("code"))
        assertEquals(130, json.getInt("sdk_version"))
    }

    @Test
    fun parseInfoFallsBackToSidAndClearsAnEmptyUser() {
        // With no id in the JSON, sid becomes the user id; hasLogin false clears the user.
        vsim.helper.parseInfo("""{"sid":"77","name":"n","hasLogin":true}""")
        assertEquals("77", vsim.helper.user!!.id)
        vsim.helper.parseInfo("""{"hasLogin":false}""")
        assertNull(vsim.helper.user)
    }

    @Test
    fun requestsCarryTheCommonFields() {
        vsim.helper.userId = "1001"
        vsim.helper.sessionId = "s1"
        // Request fills merchantId from the app id, sdkVersion with 130 and the package name, and
        // takes skyroamId and sessionId from the helper. A CaptchaRequest leaves sessionId out,
        // and an empty userId drops skyroamId.
        val map = Request().toMap()
        assertEquals(Example.APP_ID, map["merchantId"])
        assertEquals("130", map["sdkVersion"])
        assertEquals(app.packageName, map["pkgName"])
        assertEquals("1001", map["skyroamId"])
        assertEquals("s1", map["sessionId"])
        assertFalse(CaptchaRequest("8031234567", "firstRegister", "+234").toMap().containsKey("sessionId"))
        vsim.helper.userId = ""
        assertFalse(Request().toMap().containsKey("skyroamId"))
    }
}
