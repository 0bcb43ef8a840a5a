/*
 * Forgot-password entry screen: the user chooses an area code and types a phone number, and
 * confirm either asks the view model for a captcha or opens CaptchaActivity straight away.
 * AccountViewModel drives the loading dialog, the toasts and a numeric msg, where 6 opens
 * CaptchaActivity for the forget-password scene and closes this screen. The confirm button is
 * enabled only while the view model accepts the number.
 */
package com.welnorix.geniex.account

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.account.widget.LoadingDialog
import com.welnorix.geniex.account.widget.LocalPickerDialog
import com.welnorix.geniex.databinding.GxActivityForgetBinding
import com.welnorix.geniex.utils.AreaCodes
import com.welnorix.geniex.utils.getIcon

class ForgetActivity : AppCompatActivity() {
    private lateinit var viewmodel: AccountViewModel
    internal lateinit var binding: GxActivityForgetBinding
    /**
     * Built on first use with the stored area codes; picking one writes it into the account field,
     * and the dialog dismisses itself through this same property.
     */
    internal val localPickerDialog: LocalPickerDialog by lazy(LazyThreadSafetyMode.NONE) {
        LocalPickerDialog(this) {
            binding.account.setCC(it)
            localPickerDialog.dismiss()
        }.apply { setCc(AreaCodes.get(this@ForgetActivity)) }
    }
    private val loadingDialog: LoadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewmodel = ViewModelProvider(this)[AccountViewModel::class.java]
        binding = GxActivityForgetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.statusBarColor = Color.WHITE

        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.account.apply {
            this.setCC(AreaCodes.get(this@ForgetActivity))
            // The second callback takes an account string and recomputes whether confirm is
            // enabled.
            this.setUp({ onCcClick() }, ::checkBtnEnable)
        }
        binding.btnConfirm.setOnClickListener {
            // If VsimHelper reports no support for this context, the tap does nothing.
            if (VsimHelper.get().isSupport(this)) confirm()
        }
        val logo = getIcon(applicationContext)
        if (logo > 0) binding.logo2.setImageResource(logo)
        // Sets the button state for whatever account is already in the field.
        checkBtnEnable(binding.account.account)

        viewmodel.showLoading.observe(this) {
            if (it) loadingDialog.show() else loadingDialog.dismiss()
        }
        viewmodel.toast.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        viewmodel.msg.observe(this) {
            if (it == AccountViewModel.CAPTCHA_SENT_FORGET) {
                CaptchaActivity.launch(
                    context = this,
                    cc = binding.account.getCC(),
                    account = binding.account.account,
                    operator = FORGETPASSWORD
                )
                finish()
            }
        }
    }

    private fun checkBtnEnable(account: String) {
        binding.btnConfirm.isEnabled = viewmodel.isPhoneValid(account)
    }

    private fun onCcClick() {
        localPickerDialog.show()
    }

    private fun confirm() {
        val account = binding.account.account
        val cc = binding.account.getCC()
        // Past the one-minute window a new captcha is sent and navigation waits for msg 6; within
        // it, CaptchaActivity opens at once and this screen stays open.
        if (viewmodel.hadPastOneMinute(
                account = account,
                cc = cc,
                operator = FORGETPASSWORD
            )
        ) viewmodel.sendCaptcha(
            account = account,
            cc = cc,
            operator = FORGETPASSWORD
        ) else CaptchaActivity.launch(
            context = this,
            cc = cc,
            account = account,
            operator = FORGETPASSWORD
        )
    }
}
