package com.welnorix.geniex.account

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.welnorix.geniex.R
import com.welnorix.geniex.VsimHelper
import com.welnorix.geniex.account.widget.LoadingDialog
import com.welnorix.geniex.account.widget.LocalPickerDialog
import com.welnorix.geniex.account.widget.NoticeDialog
import com.welnorix.geniex.databinding.GxActivityLoginBinding
import com.welnorix.geniex.utils.AreaCodes
import com.welnorix.geniex.utils.getIcon
import com.welnorix.geniex.utils.locale
import com.welnorix.geniex.utils.setSpecificSpan
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class LoginActivity:AppCompatActivity() {

    internal lateinit var viewmodel: AccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model must be assigned before initView runs, because initView ends with
        // checkBtnEnable, which calls the view model's validators.
        viewmodel = ViewModelProvider(this).get(AccountViewModel::class.java)
        binding = GxActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from CaptchaActivity. If the account is
        // logged in, the result is RESULT_OK only for a new user and RESULT_CANCELED otherwise.
        // The flag is cleared so that later logins report canceled.
        lifecycleScope.launch {
            VsimHelper.get().getAccount()?.run {
                if (this.hasLogin){
                    setResult(if(VsimHelper.get().isNewUser) Activity.RESULT_OK else Activity.RESULT_CANCELED)
                    VsimHelper.get().isNewUser = false
                    finish()
                }
            }
        }
    }

    /**
     * Assigned in onCreate before initView and initObserver, which both read it.
     */
    internal lateinit var binding: GxActivityLoginBinding
    private fun initView() {
        window.statusBarColor = Color.WHITE
        binding.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.tvForget.setOnClickListener { startActivity(Intent(this, ForgetActivity::class.java)) }
        binding.account.setCC(AreaCodes.get(this@LoginActivity))
        // The first lambda opens the country-code picker. The second receives each account text
        // change and revalidates it against the current password.
        binding.account.setUp({onCcClick()
        }) { checkBtnEnable(it, binding.password.text) }
        binding.password.setUp {
            checkBtnEnable(binding.account.account, it)
        }

        // Login starts only when VsimHelper reports support for this context; otherwise the click
        // does nothing here.
        binding.btnConfirm.setOnClickListener {
            if (VsimHelper.get().isSupport(this)) {
                login()
            }
        }

        // Styles the first keyword in the primary colour without an underline. It opens the terms
        // page in a browser, with the current area code and locale as query parameters.
        binding.tvPolicy.setSpecificSpan(listOf(getString(R.string.gx_desc_keywords_1)), customSpans = listOf(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = getColor(R.color.gx_primary)
            }

            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://policy.app-vendor.example/termsOfServiceV2-dark.html?c=${AreaCodes.get(this@LoginActivity)}&lan=${locale()}")
                    )
                )
            }
        }))
        // Same styling as the first keyword, but it opens the privacy-policy variant, selected by
        // an extra id parameter.
        binding.tvPolicy.setSpecificSpan(listOf(getString(R.string.gx_desc_keywords_2)), customSpans = listOf(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = getColor(R.color.gx_primary)
            }

            override fun onClick(widget: View) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://policy.app-vendor.example/termsOfServiceV2-dark.html?id=privacyPolicy&c=${AreaCodes.get(this@LoginActivity)}&lan=${locale()}")
                    )
                )
            }
        }))

        // Only a positive resource id replaces the logo; a result of 0 or less keeps the layout's
        // default image.
        getIcon(applicationContext).run {if (this > 0) binding.logo2.setImageResource(this) }

        // Sets the button's initial state, so prefilled or empty fields leave it disabled until
        // both validators pass.
        checkBtnEnable(binding.account.account, binding.password.text)
    }

    private fun initObserver(){
        // The loading dialog is created on its first use here.
        viewmodel.showLoading.observe(this){
            if (it) loadingDialog.show() else loadingDialog.dismiss()
        }
        viewmodel.toast.observe(this){
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
        // result codes posted by the view model
        viewmodel.msg.observe(this){
            // Code 1 opens the registration captcha and carries the password. Code 5 opens the
            // captcha login without it. Code 2 proceeds only if the privacy checkbox is ticked.
            // Code 4 shows the wrong-password dialog, and code 7 closes the screen. Any other
            // value is ignored.
            when(it){
                AccountViewModel.CAPTCHA_SENT_REGISTER ->{
                    CaptchaActivity.launch(this, binding.account.getCC(), binding.account.account, REGISTER, binding.password.text)
                }
                AccountViewModel.CAPTCHA_SENT_LOGIN ->{
                    CaptchaActivity.launch(this, binding.account.getCC(), binding.account.account, LOGIN)
                }
                AccountViewModel.NOT_REGISTERED -> {
                    if(binding.checkbox.isChecked()){
                        sendAndGotoCaptchaForRegister()
                    }else{
                        Toast.makeText(this, getString(R.string.gx_without_privacy), Toast.LENGTH_SHORT).show()
                    }
                }
                AccountViewModel.WRONG_PASSWORD ->{
                    captchaLoginDialog.show()
                }
                AccountViewModel.LOGIN_SUCCESS ->{
                    finish()
                }
            }
        }
    }

    /**
     * For example, a valid phone with an invalid password leaves the button disabled.
     */
    private fun checkBtnEnable(account: String, password: String){
        binding.btnConfirm.isEnabled = viewmodel.isPhoneValid(account) && viewmodel.isPasswordValid(password)
    }

    private fun onCcClick() {
        localPickerDialog.show()
    }

    /**
     * The result returns only through the observed LiveData (loading, toast and msg), not as a
     * return value the caller uses.
     */
    private fun login() = viewmodel.login(binding.account.getCC(), binding.account.account, binding.password.text)

    /**
     * A new registration captcha is sent only once a minute has passed for this account, area code
     * and type. Otherwise the captcha screen opens directly without sending again, with the
     * password.
     */
    private fun sendAndGotoCaptchaForRegister() = lifecycleScope.launch {
        if (viewmodel.hadPastOneMinute(binding.account.account, binding.account.getCC(), REGISTER)) {
            viewmodel.sendCaptcha(binding.account.account, binding.account.getCC(), REGISTER)
        } else
            CaptchaActivity.launch(this@LoginActivity, binding.account.getCC(), binding.account.account, REGISTER, binding.password.text)
    }

    /**
     * Built on first use; LazyThreadSafetyMode.NONE skips locking, so it must only be touched from
     * the main thread. The picker's callback writes the chosen area code back into the account
     * field and closes the picker, and the picker starts at the stored code.
     */
    internal val localPickerDialog by lazy (LazyThreadSafetyMode.NONE){ (LocalPickerDialog(this, LoginCcPicked(this))).apply {
        setCc(AreaCodes.get(this@LoginActivity))
    } }

    /**
     * 密码错误先提示重置密码
     */
    private val captchaLoginDialog by lazy (LazyThreadSafetyMode.NONE){NoticeDialog(this, getString(R.string.gx_wrong_password_dialog_title),
        getString(R.string.gx_wrong_password_dialog_content), getString(R.string.gx_wrong_password_dialog_positive),
        getString(R.string.gx_wrong_password_dialog_negative), { startActivity(Intent(this, ForgetActivity::class.java)) }, LoginCaptchaSend(this))}

    /**
     * Shared by the showLoading observer for both show and dismiss, so one instance toggles.
     */
    private val loadingDialog by lazy (LazyThreadSafetyMode.NONE){LoadingDialog(this)}

}
