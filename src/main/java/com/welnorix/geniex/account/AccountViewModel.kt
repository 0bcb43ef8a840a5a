/*
 * Drives account actions: password or captcha login, sending and checking captchas, registration
 * and password reset. Each action launches a coroutine on a private supervisor scope and runs its
 * body inside loadWrap, which allows one action at a time and toggles showLoading around it.
 * Outcomes go to msg as the companion codes, while uncaught failures reach the exception handler
 * and go to toast as their message. hadPastOneMinute reads the send time that sendCaptcha stores
 * per account, country code and operator.
 */
package com.welnorix.geniex.account

import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.api.ApiException
import com.welnorix.geniex.api.Repository
import com.welnorix.geniex.utils.SpUtil
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AccountViewModel : ViewModel() {

    companion object {
        const val CAPTCHA_SENT_REGISTER = 1
        const val NOT_REGISTERED = 2
        const val CAPTCHA_VERIFIED_SUCCESS_RESET_PASSWORD = 3
        const val WRONG_PASSWORD = 4
        const val CAPTCHA_SENT_LOGIN = 5
        const val CAPTCHA_SENT_FORGET = 6
        const val LOGIN_SUCCESS = 7
    }

    val msg = MutableLiveData<Int>()
    val toast = MutableLiveData<String>()
    val showLoading = MutableLiveData<Boolean>(false)

    /**
     * Busy flag behind loadWrap; compareAndSet makes the check and claim one atomic step across
     * coroutines.
     */
    private val loading = AtomicBoolean(false)
    /**
     * Receives any exception escaping a launched block, including a rethrown ApiException, and
     * posts its message, which may be null.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        toast.postValue(throwable.message)
    }
    /**
     * SupervisorJob keeps one failed action from cancelling the scope, so later actions still
     * launch; the scope is independent of viewModelScope, so onCleared cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + exceptionHandler)

    fun login(cc: String, account: String, password: String) : Job {
        return scope.launch {
            loadWrap {
                try {
                    VsimHelper.get().login(cc, account, password, 0)
                    msg.postValue(LOGIN_SUCCESS)
                } catch (e: ApiException) {
                    // Only these two codes become msg values; any other code is rethrown to the
                    // exception handler.
                    when(e.code) {
                        LOGIN_PHONE_NOT_REGISTER -> {
                            msg.postValue(NOT_REGISTERED)
                        }
                        LOGIN_WRONG_PASSWORD -> {
                            msg.postValue(WRONG_PASSWORD)
                        }
                        else -> throw e
                    }
                }

            }
        }
    }

    /**
     * 两次发送验证码间隔时间是否超过60秒
     */
    fun hadPastOneMinute(account: String, cc: String, operator: String): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // The key is account and cc joined, kept separately per operator.
        val lastCaptcha = SpUtil.instance.getLastCaptcha(account+cc, operator)
        // Integer division truncates, so 59,999 ms gives 59 and false, and 60,000 ms gives 60 and
        // true.
        val intervalSeconds = (currentTimeMillis - lastCaptcha) / 1000
        return intervalSeconds.toInt() >= 60
    }

    fun sendCaptcha(account: String, cc: String, operator: String) : Job {
        return scope.launch {
            loadWrap {
                Repository.sendCaptcha(cc, account, operator)
                // The time is stored only after sendCaptcha returns without throwing, so a failed
                // send starts no wait.
                SpUtil.instance.setLastCaptcha(
                    account+cc,
                    operator,
                    System.currentTimeMillis()
                )
                // An operator matching none of these branches posts nothing.
                when(operator) {
                    REGISTER -> {
                        msg.postValue(CAPTCHA_SENT_REGISTER)
                    }
                    FORGETPASSWORD -> {
                        msg.postValue(CAPTCHA_SENT_FORGET)
                    }
                    LOGIN -> {
                        msg.postValue(CAPTCHA_SENT_LOGIN)
                    }
                }
            }
        }
    }

    fun checkCaptcha(
        captcha: String,
        account: String,
        cc: String,
        operator: String,
        passwordForRegister: String? = null
    ) : Job {
        return scope.launch {
            loadWrap {
                when (operator) {
                    FORGETPASSWORD -> {
                        Repository.checkCaptcha(cc, account, operator, captcha)
                        msg.postValue(CAPTCHA_VERIFIED_SUCCESS_RESET_PASSWORD)
                    }
                    LOGIN -> {
                        // The captcha goes in the password position, with a last argument of 1
                        // where password login passes 0.
                        VsimHelper.get().login(cc, account, captcha, 1)
                        msg.postValue(LOGIN_SUCCESS)
                    }
                    REGISTER -> {
                        Repository.checkCaptcha(cc, account, operator, captcha)
                        // With a null password the captcha is still checked, but nothing is
                        // posted.
                        if (null != passwordForRegister) {
                            VsimHelper.get().register(cc, account, passwordForRegister, captcha)
                            msg.postValue(LOGIN_SUCCESS)
                        }
                    }
                }
            }
        }
    }

    fun retrievePassword(
        cc: String,
        phone: String,
        pass: String,
        captcha: String
    ) : Job {
        return scope.launch {
            loadWrap {
                Repository.retrievePassword(
                    cc, phone, pass, captcha
                )
                // Logs in with the new password once the reset call has returned; a login failure
                // then goes to the exception handler.
                VsimHelper.get().login(cc, phone, pass, 0)
                msg.postValue(LOGIN_SUCCESS)
            }
        }
    }

    private inline fun loadWrap(block: () -> Unit) {
        // When another action holds the flag, block is skipped and the job ends without posting to
        // msg, toast or showLoading.
        if (!loading.compareAndSet(false, true)) return
        try {
            showLoading.postValue(true)
            block()
        } finally {
            loading.set(false)
            showLoading.postValue(false)
        }
    }

    fun isPasswordValid(str: String): Boolean {
        // Checks length only; both bounds are inclusive.
        return str.length in 6..MAX_PASSWORD_LENGTH
    }

    fun isPhoneValid(str: String): Boolean {
        // Both the length range and Patterns.PHONE must pass.
        return str.length in 9..MAX_ACCOUNT_LENGTH && Patterns.PHONE.matcher(str).matches()
    }

    override fun onCleared() {
        // Stops running actions so they no longer post to the LiveData after clearing.
        scope.cancel()
        super.onCleared()
    }
}
