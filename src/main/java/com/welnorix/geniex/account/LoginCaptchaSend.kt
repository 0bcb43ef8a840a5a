/*
 * Callable that requests a login-scene captcha for the phone number and area code currently in the
 * LoginActivity account field.
 */
package com.welnorix.geniex.account

internal class LoginCaptchaSend(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.apply {
            viewmodel.sendCaptcha(
                account = binding.account.account,
                cc = binding.account.getCC(),
                operator = LOGIN
            )
        }
    }
}
