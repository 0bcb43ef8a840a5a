/*
 * Area-code picker callback: writes the chosen code into the LoginActivity account field, then
 * closes the picker.
 */
package com.welnorix.geniex.account

internal class LoginCcPicked(private val activity: LoginActivity) : (String) -> Unit {
    override fun invoke(cc: String) {
        activity.apply {
            binding.account.setCC(cc)
            localPickerDialog.dismiss()
        }
    }
}
