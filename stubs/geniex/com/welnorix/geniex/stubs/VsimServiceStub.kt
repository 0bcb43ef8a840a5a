/*
 * Stand-in (tests and the example only, not the library) for the GenieX app's vSIM service, a
 * device-side program that can't be had here: just the members the library calls, working on the
 * shared AccountStore. Switching the vSIM moves its state at once and tells every listener.
 */
package com.welnorix.geniex.stubs

import com.welnorix.geniex.ICallback
import com.welnorix.geniex.IVsimManager
import com.welnorix.geniex.IVsimStateListener
import com.welnorix.geniex.account.LOGIN
import com.welnorix.geniex.account.LOGIN_PHONE_NOT_REGISTER
import com.welnorix.geniex.account.LOGIN_WRONG_PASSWORD
import com.welnorix.geniex.account.REGISTER
import com.welnorix.geniex.utils.md5
import java.util.Collections
import org.json.JSONObject

class VsimServiceStub(private val store: AccountStore, private val mcc: String) : IVsimManager.Stub() {
    private val listeners = Collections.synchronizedList(mutableListOf<IVsimStateListener>())
    private var state = 0
    private var code = 0
    var maintenance: Pair<Long, Long>? = null
    var simCount = 2
    var sims = 1
    var slot = 0
    val stats: MutableList<Pair<String, String>> = Collections.synchronizedList(mutableListOf())

    override fun registerListener(listener: IVsimStateListener) {
        listeners += listener
    }

    override fun unRegisterListener(listener: IVsimStateListener) {
        listeners -= listener
    }

    override fun getState() = JSONObject().put("state", state).put("code", code).toString()

    override fun enableVsim(enable: Boolean): Int {
        if (enable) {
            push(1, 50)
            push(2, 100)
        } else {
            push(3, 0)
            push(0, 0)
        }
        return 0
    }

    /** A state change on the device, with its error code: every listener hears of it. */
    fun push(newState: Int, progress: Int? = null, errorCode: Int = 0) {
        state = newState
        code = errorCode
        val id = store.signedIn?.id ?: ""
        listeners.toList().forEach {
            it.onStateChange(id, state, code)
            progress?.let(it::onProgress)
        }
    }

    override fun handShake() = Unit

    override fun getMaintenance() = maintenance?.let {
        JSONObject().put("startTime", it.first).put("endTime", it.second).toString()
    } ?: ""

    override fun getUserInfo(): String = info(store.signedIn)

    private fun info(account: AccountStore.Account?): String {
        account ?: return JSONObject().put("hasLogin", false).toString()
        return JSONObject()
            .put("id", account.id)
            .put("name", account.cc + " " + account.phone)
            .put("avatar", "")
            .put("hasLogin", true)
            .put("session", account.session)
            .put("mcc", mcc)
            .put("distinctId", "d" + account.id)
            .put("source", account.source)
            .toString()
    }

    override fun login(appId: String?, sdk: Int, cc: String, phone: String, passOrCaptcha: String?, type: Int, cb: ICallback) {
        val account = store.find(cc, phone) ?: return cb.onFail(NOT_REGISTERED, "not registered")
        when {
            type == 0 && account.password != md5(passOrCaptcha ?: "") -> cb.onFail(WRONG_PASSWORD, "wrong password")
            type == 1 && !store.matches(cc, phone, LOGIN, passOrCaptcha) -> cb.onFail(WRONG_CODE, "wrong code")
            else -> cb.onSuccess(info(store.signIn(account)))
        }
    }

    override fun register(appId: String, sdk: Int, cc: String, phone: String, pass: String, captcha: String?, cb: ICallback) {
        when {
            store.find(cc, phone) != null -> cb.onFail(REGISTERED, "already registered")
            !store.wasChecked(cc, phone, REGISTER, captcha) -> cb.onFail(WRONG_CODE, "wrong code")
            else -> cb.onSuccess(info(store.signIn(store.add(cc, phone, pass, appId))))
        }
    }

    override fun getSimSlot() =
        JSONObject().put("count", simCount).put("sims", sims).put("slot", slot).toString()

    override fun setSimSlot(slot: Int) {
        this.slot = slot
    }

    override fun stats(event: String, json: String) {
        stats += event to json
    }

    companion object {
        const val NOT_REGISTERED = LOGIN_PHONE_NOT_REGISTER
        const val WRONG_PASSWORD = LOGIN_WRONG_PASSWORD
        const val WRONG_CODE = 110472447
        const val REGISTERED = 113058448
    }
}
