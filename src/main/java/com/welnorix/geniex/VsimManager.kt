/*
 * Exposes the vSIM features through one shared object whose instance methods each forward straight
 * to a single VsimHelper, so account, state, slot, asset and login calls all act on the same
 * helper. The companion object adds static checks that defer to Config and a helper that opens web
 * pages inside the GENIEX_APP package. LoginActivityResult turns the outcome of a launched login
 * intent into a Boolean.
 */
package com.welnorix.geniex

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

import com.welnorix.geniex.api.data.Account
import com.welnorix.geniex.api.data.Asset
import com.welnorix.geniex.api.data.Maintenance
import com.welnorix.geniex.api.data.Result
import com.welnorix.geniex.api.data.SlotState
import com.welnorix.geniex.api.data.State
import com.welnorix.geniex.api.response.AssetDetail
import com.welnorix.geniex.utils.Logger
import com.welnorix.geniex.utils.getImei2

class VsimManager {
    /**
     * Internal so code elsewhere in the module can reach the same helper that backs every public
     * method here.
     */
    internal val helper = VsimHelper()

    fun init(context: Context ,appId: String) {
        helper.init(context,appId)
    }

    fun clean() {
        helper.clean()
    }

    suspend fun getAccount(): Account? = helper.getAccount()

    suspend fun getState(): State? = helper.getState()

    fun getProgress() = helper.progress

    fun registerStateListener(listener: StateChangeListener) {
        helper.registerStateListener(listener)
    }

    fun unRegisterStateListener(listener: StateChangeListener) {
        helper.unRegisterStateListener(listener)
    }

    suspend fun setEnable(activity: Context, enable: Boolean) = helper.enableVsim(activity,enable)

    suspend fun getMaintenance(): Maintenance? = helper.getMaintenance()

    suspend fun getSimSlot(): SlotState? = helper.getSimSlot()

    suspend fun setSimSlot(slot: Int) = helper.setSimSlot(slot)

    suspend fun getAsset(): Asset? = helper.getAsset()

    suspend fun getAssetDetail(subsId: Long): AssetDetail? = helper.queryAssetDetail(subsId)

    suspend fun reward() = helper.reward()

    fun login(launcher: ActivityResultLauncher<Intent>) = helper.gotoLogin(launcher)

    fun buyData() = helper.buyData()

    interface StateChangeListener {
        fun onStateChange(state: State)
        // The default does nothing, so a listener only has to implement onStateChange.
        fun onProgress(value: Int) = Unit
    }

    companion object {
        const val INITIALING = -1
        const val SUCCESS = 0
        const val NO_GENIEX = 1
        const val NEED_LOGIN = 10
        const val IN_CALL = 11
        const val AIRPLANE = 12
        const val EXCEPTION = 13

        /**
         * Created once with the companion object, so get() always returns this same instance,
         * although the public constructor still allows others.
         */
        private val instance = VsimManager()
        @JvmStatic
        fun get() = instance

        fun isReady() = Config.isReady

        @JvmStatic
        fun isSupport(context: Context): Result = Config.isSupport(context)


        @JvmStatic
        fun isSupportV2(context: Context) = Config.isSupportV2(context)

        @JvmStatic
        fun geniexServiceSupport(context: Context) = Config.geniexServiceSupport(context)

        // An IMEI made only of zeros counts as missing
        @JvmStatic
        fun imei2NotEmpty(context: Context) =
            !getImei2(context).let { it.isNullOrEmpty() || it.matches("^0+$".toRegex()) }

        @JvmStatic
        fun gotoWeb(context: Context, url: String) =
            try {
                val data = Uri.Builder()
                    .scheme("geniex")
                    .authority("web")
                    .appendQueryParameter("l", url)
                    .build()
                Intent(Intent.ACTION_VIEW, data).run {
                    // The intent is limited to GENIEX_APP, so if that app is missing,
                    // startActivity throws ActivityNotFoundException, which the catch below turns
                    // into false.
                    context.startActivity(setPackage(Config.GENIEX_APP))
                }
                true
            } catch (t: Throwable) {
                Logger.e("gotoWeb", t)
                false
            }

    }


    class LoginActivityResult: ActivityResultContract<Intent, Boolean>() {

        /**
         * The caller supplies the complete intent, and it is launched unchanged.
         */
        override fun createIntent(context: Context, input: Intent): Intent = input

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Any other code, including RESULT_CANCELED, gives false, and the returned intent's
            // data is ignored.
            return resultCode == Activity.RESULT_OK
        }
    }

}
