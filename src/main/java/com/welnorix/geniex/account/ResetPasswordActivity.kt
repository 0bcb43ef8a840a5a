/*
 * Sets a new password for the account, cc and captcha passed in by the caller, then submits it
 * through AccountViewModel. launch packs the three strings as extras, and onCreate reads them back
 * and closes the screen if any is missing, before the view or view model is built. Both password
 * fields re-run checkBtnEnable on each change, so the confirm button follows their validity. The
 * view model's showLoading flag drives a dialog, and a msg value of 7 closes the activity.
 */
package com.welnorix.geniex.account

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.welnorix.geniex.R
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.account.widget.LoadingDialog
import com.welnorix.geniex.databinding.GxActivityResetBinding
import com.welnorix.geniex.utils.getIcon
import kotlin.LazyThreadSafetyMode

class ResetPasswordActivity : AppCompatActivity() {

    companion object {
        /**
         * The extra keys must match those read in onCreate, and all three are required or the
         * screen finishes at once.
         */
        fun launch(context: Context, account: String, cc: String, captcha: String) {
            val intent = Intent(context, ResetPasswordActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("cc", cc)
            intent.putExtra("captcha", captcha)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: GxActivityResetBinding
    private lateinit var viewmodel: AccountViewModel
    /**
     * NONE skips locking, since the dialog is only created from the main thread on the first
     * showLoading update.
     */
    private val loadingDialog by lazy(LazyThreadSafetyMode.NONE) { LoadingDialog(this) }

    private var account = ""
    private var cc = ""
    private var captcha = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentAccount = intent.getStringExtra("account")
        // These early returns come before binding and viewmodel are assigned and before the
        // observers are registered, so nothing later touches the uninitialised lateinit fields.
        if (intentAccount == null) {
            finish()
            return
        } else {
            account = intentAccount
        }
        val intentCC = intent.getStringExtra("cc")
        if (intentCC == null) {
            finish()
            return
        } else {
            cc = intentCC
        }
        val intentCaptcha = intent.getStringExtra("captcha")
        if (intentCaptcha == null) {
            finish()
            return
        } else {
            captcha = intentCaptcha
        }
        viewmodel = ViewModelProvider(this).get(AccountViewModel::class.java)
        binding = GxActivityResetBinding.inflate(layoutInflater)

        setContentView(binding.root)
        window.statusBarColor = Color.WHITE

        binding.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.password.setUp(R.string.gx_reset_et_hint_1) { checkBtnEnable() }
        binding.passwordConfirm.setUp(R.string.gx_reset_et_hint_2) { checkBtnEnable() }
        binding.btnConfirm.setOnClickListener {
            onConfirm()
        }

        // The icon is applied only when getIcon returns a positive id; otherwise the layout's own
        // image stays.
        getIcon(applicationContext).takeIf { it > 0 }
            ?.apply { binding.logo2.setImageResource(this) }

        // Sets the button state from the fields' starting text, before any edit callback fires.
        checkBtnEnable()

        viewmodel.showLoading.observe(this) {
            if (it) {
                loadingDialog.show()
            } else {
                loadingDialog.dismiss()
            }
        }

        viewmodel.msg.observe(this) {
            if (it == AccountViewModel.LOGIN_SUCCESS) {
                finish()
            }
        }
    }

    private fun checkBtnEnable() {
        // Each field is checked on its own here; whether the two entries match is checked only in
        // onConfirm.
        binding.btnConfirm.isEnabled = viewmodel.isPasswordValid(binding.password.text) &&
                viewmodel.isPasswordValid(binding.passwordConfirm.text)
    }

    private fun onConfirm() {
        val password = binding.password.text
        val passwordConfirm = binding.passwordConfirm.text

        // A mismatch shows a toast and sends nothing. If isSupport returns false, neither a toast
        // nor a request follows.
        if (password != passwordConfirm) {
            Toast.makeText(
                this,
                "two password set above should not be different",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            if (VsimHelper.get().isSupport(this)) {
                viewmodel.retrievePassword(cc, account, binding.password.text, captcha)
            }
        }
    }
}
