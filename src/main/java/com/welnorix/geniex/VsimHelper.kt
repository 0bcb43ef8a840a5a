/*
 * Connects this app to the vsim service of an external app through a bound Android service, keeps
 * its account, state and progress cached, and passes state and progress changes to registered
 * listeners. Callers run init first, then make suspend calls that go through waitForBinder, which
 * binds on an IO thread and waits up to 10 s for onServiceConnected to release a latch. That
 * callback registers vsimListener, whose binder callbacks update the shared userId, user,
 * sessionId, state and progress fields and post listener calls through a MainScope created on
 * first use. login and register block an IO thread on their own latch, then rethrow whatever is
 * left in the shared error field. When the binder path gives no result, enableVsim and buyData
 * open the external app's activities instead, and a missing install sends the user to a store.
 */
package com.welnorix.geniex

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.IBinder
import android.os.Process
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import com.welnorix.geniex.account.LoginActivity
import com.welnorix.geniex.api.ApiException
import com.welnorix.geniex.api.AssetUseCase
import com.welnorix.geniex.api.data.Account
import com.welnorix.geniex.api.data.Asset
import com.welnorix.geniex.api.data.Maintenance
import com.welnorix.geniex.api.data.Result
import com.welnorix.geniex.api.data.SlotState
import com.welnorix.geniex.api.data.State
import com.welnorix.geniex.api.response.AssetDetail
import com.welnorix.geniex.utils.Analytics
import com.welnorix.geniex.utils.Logger
import com.welnorix.geniex.utils.getAppVersion
import com.welnorix.geniex.utils.getProp
import com.welnorix.geniex.utils.isAutoStart
import com.welnorix.geniex.utils.setAutoStartEnable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The fields below are read and written by callers, binder callbacks and coroutines; only
 * bindService is synchronized.
 */
class VsimHelper {
    companion object {
        /**
         * Returns the helper held by VsimManager, so init must be called on that same instance
         * before any method reads context.
         */
        fun get(): VsimHelper {
            return VsimManager.get().helper
        }
    }

    /**
     * Listeners are notified on the main dispatcher, in the order they were registered.
     */
    internal val listeners = arrayListOf<VsimManager.StateChangeListener>()
    /**
     * Set by bindService just before binding, then counted down and cleared by onServiceConnected;
     * disconnect and binding death only clear the field, so a thread already waiting runs out its
     * own timeout.
     */
    @Volatile
    private var countDownLatch: CountDownLatch? = null
    /**
     * enableVsim tries the binder path only while this is 2; parseInfo sets it to 2 whenever the
     * user JSON has a hasLogin key.
     */
    private var flag = 2
    /**
     * Cleared before each login or register call and rethrown once that call's wait ends.
     */
    internal var error: Throwable? = null
    var isNewUser: Boolean = false
    /**
     * Holds the polling loop from waitForEnd; it is cancelled before a new one starts, so only one
     * loop started by this helper runs at a time.
     */
    private var job: Job? = null
    @Volatile
    internal var remote: IVsimManager? = null
    /**
     * Holds the last progress reported; listeners are called only when the value changes.
     */
    var progress = 0
    /**
     * Holds the last known state, written by getState, vsimListener and the waitForEnd loop.
     */
    internal var state: State? = null
    var user: Account? = null
    var sessionId: String? = null
    var mcc: String? = null
    var appId: String? = null

    lateinit var context: Context
    /**
     * A single lazily built connection, so clean passes unbindService the same instance that
     * bindService used.
     */
    private val connect by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                Logger.d("onServiceConnected")
                try {
                    // The listener is registered before the latch is released, so a caller that
                    // wakes in bindService already receives callbacks.
                    remote = IVsimManager.Stub.asInterface(service)
                    remote?.registerListener(vsimListener)
                    countDownLatch?.countDown()
                    countDownLatch = null
                    // This runs off the binder thread; getState's waitForBinder returns at once
                    // here because remote now holds a live binder.
                    core?.launch(Dispatchers.IO) {
                        getState()
                        activateOnServiceConnected()
                    }
                } catch (e: Throwable) {
                    Logger.d("onServiceConnected", e)
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                Logger.d("onServiceDisconnected")
                countDownLatch = null
                remote = null
            }

            override fun onBindingDied(name: ComponentName?) {
                super.onBindingDied(name)
                Logger.d("onBindingDied")
                countDownLatch = null
                remote = null
                // Rebinding is scheduled on IO rather than done on the callback thread.
                core?.launch(Dispatchers.IO) {
                    retryBindAfterDelay()
                }
            }
        }
    }

    var userId: String = ""
    var distinctId: String? = null
    var appVersion: Int = 0
    // created on first use
    private var core: CoroutineScope? = null
        get() {
            if (field == null) {
                try {
                    field = MainScope()
                } catch (e: Throwable) {

                }
            }
            return field
        }


    /**
     * Must run before any method that reads the lateinit context; only the application context is
     * kept, so no Activity is held.
     */
    fun init(context: Context, appId: String) {
        this.context = context.applicationContext
        this.appId = appId
        this.appVersion = getAppVersion(context.packageManager, context.packageName)
        Config.initCode(context)
    }

    /**
     * Exceptions are ignored, for example when the service was never bound; the listener is not
     * unregistered here.
     */
    fun clean() {
        try {
            context.unbindService(connect)
            remote = null
        } catch (e: Throwable) {

        }
    }

    /**
     * Synchronized, so concurrent callers bind one at a time, and a caller that enters after a
     * bind succeeds returns at the first check. It blocks its thread for up to 10 s; in this class
     * it is called from waitForBinder on Dispatchers.IO.
     */
    @Synchronized
    internal fun bindService() {
        if (remote?.asBinder()?.isBinderAlive == true) return

        try {
            // Unregistering from an earlier binder may throw if that binder is dead, so the
            // failure is ignored.
            remote?.unRegisterListener(vsimListener)
        } catch (e: Throwable) {

        }
        remote = null
        Config.initCode(context)
        val isSupport = Config.isSupport(context)
        if (!isSupport.success()) {
            Logger.d("isSupport " + isSupport.code)
            return
        }
        // An explicit intent to the external app's service, with this package passed as the
        // calling extra.
        val intent = Intent()
        intent.setClassName(Config.GENIEX_APP, Config.GENIEX_SERVICE)
        intent.setPackage(Config.GENIEX_APP)
        intent.putExtra("calling", context.packageName)
        try {
            Logger.d("start service")
            startGeniex()
            // The latch exists before bindService, so an onServiceConnected that runs at once
            // still releases it. The wait is at most 10 s, and a timeout is not treated as an error.
            val latch = CountDownLatch(1).also { countDownLatch = it }
            val rst = context.bindService(intent, connect, Context.BIND_AUTO_CREATE)
            Logger.d("bind service " + rst)
            // When bindService returns false, no callback can arrive, so there is no wait.
            if (rst) {
                latch.await(10L, TimeUnit.SECONDS)
            }
        } catch (e: Throwable) {
            Logger.d("bind service", e)
        }
    }

    /**
     * Auto-start is enabled first and then checked again; only if it is still off does the
     * external app's permission screen open, with NEW_TASK because context is the application
     * context.
     */
    private fun startGeniex() {
        if (!isAutoStart(context, Config.GENIEX_APP)) {
            setAutoStartEnable(context, Config.GENIEX_APP, true)
        }
        if (!isAutoStart(context, Config.GENIEX_APP)) {
            try {
                val intent = Intent()
                intent.setClassName(Config.GENIEX_APP, Config.GENIEX_PERMIT)
                intent.setPackage(Config.GENIEX_APP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Throwable) {
                Logger.d("startGeniex", e)
            }
        }
    }

    /**
     * Returns early when the binder is alive or the device is unsupported; in the unsupported case
     * remote stays null, so callers' remote?. calls give null.
     */
    private suspend fun waitForBinder() {
        if (remote?.asBinder()?.isBinderAlive == true) return
        val isSupport = Config.isSupport(context)
        if (!isSupport.success()) {
            Logger.d("isSupport " + isSupport.code)
            return
        }
        withContext(Dispatchers.IO) {
            try {
                bindService()
            } catch (e: Throwable) {

            }
        }
    }

    /**
     * Each of the three codes shows a toast and returns false, and NO_GENIEX and MIN_GENIEX also
     * open a store; every other code returns true.
     */
    fun isSupport(context: Context): Boolean {
        val isSupport = Config.isSupport(context)
        when (isSupport.code) {
            Result.NO_VSIM -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.gx_vsim_unsupport),
                    Toast.LENGTH_SHORT
                ).show()
                return false
            }
            Result.NO_GENIEX -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.gx_geniex_uninstall),
                    Toast.LENGTH_SHORT
                ).show()
                gotoMarket()
                return false
            }
            Result.MIN_GENIEX -> {
                Toast.makeText(
                    context,
                    context.getString(R.string.gx_sdk_unsupport),
                    Toast.LENGTH_SHORT
                ).show()
                gotoMarket()
                return false
            }
        }
        return true
    }

    /**
     * Reads the state JSON from the service and caches the result. A payload with state CONNECTED
     * and code 7 yields State(CONNECTED, 0), because the code is forced to 0 while connecting or
     * connected. An empty or null string, or any exception, gives and caches State(INACTIVE, 0).
     */
    suspend fun getState(): State? {
        try {
            waitForBinder()
            val str = remote?.state
            Logger.d("getState: $str")
            if (!str.isNullOrEmpty()) {
                val json = JSONObject(str)
                val status = json.optInt("state", State.INACTIVE)
                val code = if (status == State.CONNECTING || status == State.CONNECTED) 0 else json.optInt("code")
                return State(status, code).apply { this@VsimHelper.state = this }
            }
        } catch (e: Throwable) {
            Logger.d("getState", e)
        }
        return State(State.INACTIVE, 0).apply { this@VsimHelper.state = this }
    }

    /**
     * Returns NO_GENIEX when the app is missing (checkInstall may open a store). Otherwise, while
     * flag is 2, the binder result is returned as is, and SUCCESS also starts the waitForEnd poll.
     * A null result or an exception falls through to opening the external app with a start or stop
     * command, and the method then returns SUCCESS. The activity argument is used only for its
     * package manager.
     */
    suspend fun enableVsim(activity: Context, enable: Boolean): Int {
        try {
            if (!checkInstall()) return VsimManager.NO_GENIEX
            else if (flag == 2) {
                try {
                    waitForBinder()
                    val rst = remote?.enableVsim(enable)
                    if (rst != null) {
                        if (rst == VsimManager.SUCCESS)
                            waitForEnd()
                        return rst
                    }
                } catch (e: Throwable) {

                }
            }
            Logger.d("enableVsim view activity")
            var intent: Intent? =
                activity.packageManager.getLaunchIntentForPackage(Config.GENIEX_APP)
            if (intent == null) {
                intent = Intent()
                intent.setClassName(Config.GENIEX_APP, Config.GENIEX_LAUNCHER)
            }
            intent.setPackage(Config.GENIEX_APP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("from", appId)
            intent.putExtra("command", if (enable) "startvsim" else "stopvsim")
            intent.putExtra("page", 0)
            intent.putExtra("dialog", -1)
            intent.putExtra("notice", "back")
            intent.putExtra("noticeMode", 2)
            context.startActivity(intent)
        } catch (e: Throwable) {
            Logger.d("enableVsim", e)
        }
        return VsimManager.SUCCESS
    }

    /**
     * Any failure, whether binding or parsing, returns null.
     */
    suspend fun getMaintenance(): Maintenance? {
        try {
            waitForBinder()
        } catch (e: Throwable) {
            Logger.d("getMaintenance", e)
            return null
        }
        try {
            val str = remote?.getMaintenance()
            if (!str.isNullOrEmpty()) {
                val json = JSONObject(str)
                val startTime = json.optLong("startTime")
                val endTime = json.optLong("endTime")
                // A window is returned only when both times are positive and endTime is still
                // ahead of now. For example, startTime 1000 and endTime 2000 yield a
                // Maintenance only until the clock is past 2000 ms.
                if (startTime > 0 && endTime > 0 && endTime > System.currentTimeMillis()) {
                    return Maintenance(startTime, endTime)
                }
            }
        } catch (e: Throwable) {
            Logger.d("getMaintenance", e)
            return null
        }
        return null
    }


    fun registerStateListener(listener: VsimManager.StateChangeListener) {
        listeners.add(listener)
    }

    fun unRegisterStateListener(listener: VsimManager.StateChangeListener) {
        listeners.remove(listener)
    }


    fun getPackageName(): String {
        return context.packageName
    }

    /**
     * Unsupported devices get null before any binding is tried; any error from AssetUseCase is
     * logged and turned into null.
     */
    suspend fun getAsset(): Asset? {
        try {
            if (!Config.isSupport(context).success()) return null
            waitForBinder()
        } catch (e: Throwable) {
            Logger.d("getAsset", e)
            return null
        }
        return try {
            AssetUseCase.getAsset()
        } catch (e: Throwable) {
            Logger.d("getAsset", e)
            null
        }
    }


    /**
     * Follows the same pattern as getAsset: null when unsupported, and null with a log entry on
     * any failure.
     */
    suspend fun queryAssetDetail(subsId: Long): AssetDetail? {
        try {
            if (!Config.isSupport(context).success()) return null
            waitForBinder()
        } catch (e: Throwable) {
            Logger.d("queryAssetDetail", e)
            return null
        }
        return try {
            AssetUseCase.queryAssetDetail(subsId)
        } catch (e: Throwable) {
            Logger.d("queryAssetDetail", e)
            null
        }
    }

    /**
     * Asks the service for user info only when nothing is cached or first is true; vsimListener
     * passes true after the user id changes. On failure the cached user, possibly null, is
     * returned.
     */
    suspend fun getAccount(first: Boolean = false): Account? {
        try {
            waitForBinder()
            if (user == null || first) {
                parseInfo(remote?.userInfo)
            }
        } catch (e: Throwable) {
            Logger.d("getAccount", e)
        }
        return user
    }

    fun gotoLogin(launcher: ActivityResultLauncher<Intent>) {
        try {
            val intent = Intent()
            intent.setClass(context, LoginActivity::class.java)
            launcher.launch(intent)
        } catch (e: Throwable) {
            Logger.d("gotoLogin", e)
        }
    }

    /**
     * Blocks an IO thread for up to 30 s. If remote is null, nothing is sent, the latch is never
     * counted down, and the call ends with a login timeout error.
     */
    suspend fun login(cc: String, phone: String, passOrCaptcha: String, type: Int) {
        withContext(Dispatchers.IO) {
            waitForBinder()
            val countDownLatch = CountDownLatch(1)
            error = null
            remote?.login(
                appId, Config.VERSION, cc, phone, passOrCaptcha, type,
                VsimLoginCallback(this@VsimHelper, countDownLatch))
            try {
                if (!countDownLatch.await(30, TimeUnit.SECONDS)) error = ApiException("login timeout")
            } catch (e: Throwable) {
                error = ApiException(e.message)
            }
            // Any error left by the callback, or by a wait that timed out or was interrupted, is
            // rethrown to the caller.
            error?.let { throw it }
        }
    }


    /**
     * Opens the buy URI only inside the external app's package, as a new, cleared task; the
     * analytics record is added only when startActivity did not throw.
     */
    fun buyData() {
        if (!checkInstall()) return
        try {
            val uri = Uri.parse(Config.GENIEX_BUY)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                setPackage(Config.GENIEX_APP)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                putExtra("from", appId)
            }
            context.startActivity(intent)
            Analytics.instance.addData()
        } catch (e: Throwable) {
            Logger.e("buyData", e)
        }
    }


    // 发放资产
    suspend fun reward(): Int {
        // Returns -2 when appId is null or empty (init not run), 0 on success, 1 for the API code
        // that the log reports as an existing asset, and -1 for any other failure.
        return try {
            if (appId.isNullOrEmpty()) {
                Logger.d("please init() first")
                return -2
            }
            AssetUseCase.sendAssets()
            0
        } catch (e: ApiException) {
            if (e.code == 109190260) {
                Logger.e("reward, asset has exist")
                1
            } else {
                Logger.e("reward", e)
                -1
            }
        } catch (e: Throwable) {
            Logger.e("reward", e)
            -1
        }
    }


    /**
     * Follows the same latch and 30 s timeout pattern as login, and ends with a register timeout
     * error when remote is null.
     */
    suspend fun register(cc: String, phone: String, pass: String, captcha: String) {
        withContext(Dispatchers.IO) {
            waitForBinder()
            val countDownLatch = CountDownLatch(1)
            error = null
            remote?.register(
                appId,
                Config.VERSION,
                cc,
                phone,
                pass,
                captcha,
                VsimRegisterCallback(this@VsimHelper, countDownLatch)
            )
            try {
                if (!countDownLatch.await(30, TimeUnit.SECONDS)) error = ApiException("register timeout")
            } catch (e: Throwable) {
                error = ApiException(e.message)
            }
            error?.let { throw it }
        }
    }


    /**
     * Parses count, sims and slot, each defaulting to 0 when missing; an empty reply or any
     * exception gives null with no log entry.
     */
    suspend fun getSimSlot(): SlotState? {
        try {
            waitForBinder()
            val rst = remote?.getSimSlot()
            if (!rst.isNullOrEmpty()) {
                val json = JSONObject(rst)
                val count = json.optInt("count")
                val sim = json.optInt("sims")
                val slot = json.optInt("slot")
                return SlotState(count, sim, slot)
            }
        } catch (e: Throwable) {
        }
        return null
    }

    /**
     * Returns false when remote is null, because the elvis operator then applies, or when the call
     * throws.
     */
    suspend fun setSimSlot(slot: Int): Boolean {
        try {
            waitForBinder()
            remote?.setSimSlot(slot) ?: return false
        } catch (e: Throwable) {
            Logger.d("setSimSlot", e)
            return false
        }
        return true
    }

    /**
     * The user id comes from id, or from sid when id is empty; user becomes null when both are
     * empty. isGeniex is 1 only when source equals this package. Fields missing from the JSON
     * become empty strings through optString and overwrite cached values. A parse failure is
     * logged, and nothing is assigned because the constructor throws first.
     */
    internal fun parseInfo(rst: String?) {
        if (!rst.isNullOrEmpty()) {
            try {
                val json = JSONObject(rst)
                userId = json.optString("id")
                if (userId.isEmpty()) {
                    userId = json.optString("sid")
                }
                val isGeniex =
                    if (context.packageName == json.optString("source")) 1 else 0
                val name = json.optString("name")
                val avatar = json.optString("avatar")
                if (json.has("hasLogin")) {
                    flag = 2
                }
                val isHasLogin = json.optBoolean("hasLogin")
                sessionId = json.optString("session")
                mcc = json.optString("mcc")
                distinctId = json.optString("distinctId")
                user = if (userId.isEmpty()) null
                else Account(userId, name, avatar, isHasLogin, isGeniex)
            } catch (e: Throwable) {
                Logger.e("getAccount", e)
            }
        }
    }

    /**
     * These callbacks run on binder threads, so every listener notification is posted to the main
     * dispatcher.
     */
    private val vsimListener by lazy {
        object : IVsimStateListener.Stub() {
            override fun onStateChange(id: String, status: Int, code: Int) {
                Logger.d("onStateChange: $userId, $id, $status, $code")
                // Any id other than the cached one clears the account and refetches it; at start
                // userId is empty, so the first callback with a non-empty id triggers a fetch.
                if (id != userId) {
                    userId = ""
                    user = null
                    sessionId = null
                    core?.launch {
                        getAccount(true)
                    }
                }
                // Listeners are notified only when status or code differs from the cached state,
                // and the code is stored as 0 while connecting or connected.
                if (state?.state != status || state?.code != code) {
                    val c = if (status == State.CONNECTING || status == State.CONNECTED) 0
                    else code
                    state = State(status, c)
                    core?.launch(Dispatchers.Main) {
                        state?.let { s -> listeners.forEach { it.onStateChange(s) } }
                    }
                }
                // Non-zero codes are reported to analytics in every status except CONNECTING,
                // including CONNECTED.
                if (code != 0 && status != State.CONNECTING) {
                    try {
                        core?.launch(Dispatchers.IO) {
                            stats("enableVsim", JSONObject().put("code", code))
                        }
                    } catch (e: Throwable) {
                        Logger.d("enableVsim failed:" + e.message)
                    }
                }
                // Any state other than connecting or connected resets progress through onProgress,
                // so listeners see a single 0 if progress was non-zero.
                if (state?.state != State.CONNECTED && state?.state != State.CONNECTING) {
                    onProgress(0)
                }
            }

            override fun onProgress(progress: Int) {
                Logger.d("onProgress: $progress")
                if (this@VsimHelper.progress != progress) {
                    this@VsimHelper.progress = progress
                    // The coroutine reads the field when it runs, so listeners may receive a value
                    // that arrived after this one.
                    core?.launch(Dispatchers.Main) {
                        listeners.forEach { it.onProgress(this@VsimHelper.progress) }
                    }
                }
            }
        }
    }

    /**
     * Each store is tried in turn. If the first launch succeeds the second is not tried, so only
     * one store opens.
     */
    private fun gotoMarket() {
        // The store intent opens the details page for the external app's package.
        val uri = Uri.parse("market://details?id=${Config.GENIEX_APP}")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            intent.setPackage(Config.PLAM_STORE)
            context.startActivity(intent)
            return
        } catch (e: Throwable) {

        }
        try {
            intent.setPackage("com.android.vending")
            context.startActivity(intent)
        } catch (e: Throwable) {

        }
    }

    /**
     * The app counts as installed when its package version is above 0.
     */
    private fun checkInstall(): Boolean {
        if (getAppVersion(context.packageManager, Config.GENIEX_APP) > 0) {
            return true
        } else {
            // The system uid is excluded from opening the store.
            if (Process.myUid() != Process.SYSTEM_UID) {
                gotoMarket()
            }
        }
        return false
    }


    /**
     * Fire-and-forget; nothing is sent if core could not be created.
     */
    fun stats(event: String, json: JSONObject) {
        core?.launch(Dispatchers.IO) {
            Analytics.instance.track(event, json)
        }
    }


    // polls the service until the vsim switch leaves the opening/closing state
    private fun waitForEnd() {
        try {
            job?.cancel()
        } catch (e: Throwable) {

        }
        // The first check comes 2250 ms after enabling. Each pass sends a handshake; if it throws
        // while the cached state is CONNECTING or STOPPING, the system property is read instead.
        // Only a CONNECTED, FAIL or DISCONNECT result that differs from the cached value is
        // adopted. The loop repeats every 2250 ms until the state leaves CONNECTING and STOPPING
        // or the job is cancelled.
        job = core?.launch(Dispatchers.IO) {
            delay(2250L)
            loop@ while (true) {
                Logger.d("check state loop")
                var isException = false
                try {
                    waitForBinder()
                    remote?.handShake()
                } catch (e: Throwable) {
                    isException = true
                }
                if (isException) {
                    val cachedState = state?.state
                    if (state?.state == State.CONNECTING ||
                        state?.state == State.STOPPING
                    ) {
                        val rst = readState()
                        if (rst != null && (cachedState == null || cachedState != rst.state)) {
                            if (rst.state == State.CONNECTED || rst.state == State.FAIL || rst.state == State.DISCONNECT) {
                                state = rst
                                withContext(Dispatchers.Main) {
                                    listeners.forEach { it.onStateChange(rst) }
                                }
                            }
                        }
                    }
                }
                if (!isActive) {
                    Logger.d("end state loop")
                    break@loop
                }
                if (state?.state == State.CONNECTING || state?.state == State.STOPPING) {
                    delay(2250L)
                } else {
                    Logger.d("end state loop")
                    break@loop
                }
            }
        }
    }

    /**
     * Maps the system property to a state; any other value, including an empty one, gives null, so
     * the loop keeps polling.
     */
    private fun readState(): State? {
        return when (getProp("sys.skyroam.vsim.status")) {
            "USING_NORMAL" -> State(State.CONNECTED, 0)
            "STOPPED", "INIT_SUCCESS" -> State(State.DISCONNECT, 0)
            "START_EXCEPTION", "TIMEOUT" -> State(State.FAIL, 0)
            else -> null
        }
    }

}
