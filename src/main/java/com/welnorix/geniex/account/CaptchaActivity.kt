/*
 * Screen where the user enters a four-character verification code and asks AccountViewModel to
 * check it, either automatically once four characters are typed or through the confirm button, in
 * both cases only when VsimHelper reports support. The companion launcher packs country code,
 * account, operator and an optional register password into the intent, and onCreate reads them
 * back. View model LiveData drive the result: message codes refresh the resend state, open
 * password reset or close the screen, while toasts and a loading dialog mirror its other signals.
 * Resending is gated by a per-account send time stored in SpUtil, enforcing a sixty-second wait
 * with a live countdown.
 */
package com.welnorix.geniex.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welnorix.geniex.R
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.account.widget.LoadingDialog
import com.welnorix.geniex.databinding.GxActivityCaptchaBinding
import com.welnorix.geniex.utils.SpUtil
import com.welnorix.geniex.utils.getIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CaptchaActivity : AppCompatActivity() {
    companion object {
        fun launch(
            context: Context,
            cc: String,
            account: String,
            operator: String,
            passwordForRegister: String? = null,
        ) {
            val intent = Intent(context, CaptchaActivity::class.java)
            intent.putExtra("cc", cc)
            intent.putExtra("account", account)
            intent.putExtra("operator", operator)
            // The password extra is added only when non-null, so onCreate reads null for flows
            // that are not registration.
            passwordForRegister?.let { password -> intent.putExtra("password", password) }
            context.startActivity(intent)
        }
    }

    lateinit var viewmodel: AccountViewModel

    lateinit var binding: GxActivityCaptchaBinding
    var cc: String = ""
    var account: String = ""
    var operator = ""
    private var passwordForRegister: String? = null
    var counterJob: Job? = null
    /**
     * Created on first use by the showLoading observer, which runs on the main thread, so no lock
     * is taken.
     */
    private val loadingDialog by lazy(LazyThreadSafetyMode.NONE) {
        LoadingDialog(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning right after finish skips all later setup, including the view model, binding
        // and observers, when any of the three required extras is missing.
        cc = intent.getStringExtra("cc") ?: kotlin.run {
            finish(); return
        }
        account = intent.getStringExtra("account") ?: kotlin.run {
            finish(); return
        }
        operator = intent.getStringExtra("operator") ?: kotlin.run {
            finish(); return
        }
        passwordForRegister = intent.getStringExtra("password")

        viewmodel = ViewModelProvider(this).get(AccountViewModel::class.java)

        binding = GxActivityCaptchaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // set the status bar color to white
        window.statusBarColor = Color.WHITE
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // The callback receives the current text; on reaching length 4 verification starts without
        // pressing confirm.
        binding.captcha.setUp(){
            checkBtnEnable()
            if(it.length == 4 && VsimHelper.get().isSupport(this)){
                viewmodel.checkCaptcha(it, account, cc, operator, passwordForRegister)
            }
        }

        binding.btnConfirm.setOnClickListener {
            if(VsimHelper.get().isSupport(this)){
                viewmodel.checkCaptcha(
                    binding.captcha.getText(),
                    account,
                    cc,
                    operator,
                    passwordForRegister
                )
            }
        }
        val logo = getIcon(applicationContext)
        if (logo > 0) {
            binding.logo2.setImageResource(logo)
        }
        checkResendCount()
        checkBtnEnable()
        initObserver()
        // Runs in lifecycleScope on the main thread, so the delayed input request is dropped if
        // the activity is destroyed within 500 ms.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(500)
            binding.captcha.showInput()
        }
    }

    private fun initObserver() {
        viewmodel.msg.observe(this) {
            when (it) {
                // Codes 1, 5 and 6 re-evaluate the resend state, restarting the countdown if a
                // newer send time was stored; other unlisted codes are ignored.
                AccountViewModel.CAPTCHA_SENT_REGISTER, AccountViewModel.CAPTCHA_SENT_LOGIN, AccountViewModel.CAPTCHA_SENT_FORGET -> {
                    checkResendCount()
                }
                AccountViewModel.CAPTCHA_VERIFIED_SUCCESS_RESET_PASSWORD -> {
                    // The typed code is handed to ResetPasswordActivity before this screen closes.
                    ResetPasswordActivity.launch(this, account, cc, binding.captcha.getText())
                    finish()
                }
                AccountViewModel.LOGIN_SUCCESS -> {
                    finish()
                }
            }
        }
        viewmodel.toast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewmodel.showLoading.observe(this){
            if(it){
                loadingDialog.show()
            }else {
                loadingDialog.dismiss()
            }
        }
    }

    private fun checkBtnEnable() {
        // Confirm is enabled only at exactly four characters.
        binding.btnConfirm.setEnabled(binding.captcha.getText().length == 4)
    }

    private fun checkResendCount() {
        // The stored time is keyed by account concatenated with cc, together with operator.
        val lastCaptcha = SpUtil.instance.getLastCaptcha(account + cc, operator)
        // Example: a code sent 45 s ago gives 45,000 ms, not over 60,000, so the countdown starts
        // instead of the resend link.
        if (System.currentTimeMillis() - lastCaptcha > 60 * 1000) {
            binding.tvResend.setTextColor(resources.getColor(R.color.gx_primary, null))
            binding.tvResend.setText(getString(R.string.gx_resend))
            binding.tvResend.setOnClickListener {
                viewmodel.sendCaptcha(account, cc, operator)
            }
        } else {
            startCounter(lastCaptcha)
        }
    }

    private fun startCounter(lastCaptcha: Long) {
        // Cancelling any earlier loop keeps two countdowns from writing the same label.
        counterJob?.cancel()
        // updates the resend countdown once a second until the wait is over
        counterJob = lifecycleScope.launch(Dispatchers.IO) {
            runCountdown(lastCaptcha, this@CaptchaActivity)
        }
    }

    internal fun updateCountdown(countRemain: Long) {
        if (countRemain < 0) {
            binding.tvResend.text = getString(R.string.gx_resend)
            binding.tvResend.setOnClickListener {
                viewmodel.sendCaptcha(account, cc, operator)
            }
            // Cancelling from inside the loop takes effect when the loop next suspends, ending it.
            counterJob?.cancel()
        } else {
            // Clearing the listener during the countdown keeps the label from sending
            // a code early.
            binding.tvResend.setOnClickListener(null)
            binding.tvResend.text = getString(R.string.gx_resend_2, countRemain.toString())
        }
    }
}
