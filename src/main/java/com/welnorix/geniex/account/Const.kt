/*
 * Length limits, colors, policy page URLs, numeric codes and scene names shared by the account
 * screens.
 */
package com.welnorix.geniex.account

import android.graphics.Color
import androidx.annotation.ColorInt

const val MAX_ACCOUNT_LENGTH = 11
const val MAX_PASSWORD_LENGTH = 12
const val LINE_HEIGHT_DP_VALUE = 1

@ColorInt
val cNotFocus = Color.parseColor("#E2E2E2")

@ColorInt
val cFocus = Color.parseColor("#A1A1A1")

const val URL_PRIVACY = "https://policy.vendor.example/termsOfServiceV2-dark.html?id=privacyPolicy&c="
const val URL_SERVICE = "https://policy.vendor.example/termsOfServiceV2-dark.html?c="
const val LOGIN_PHONE_NOT_REGISTER = 113058447
const val LOGIN_WRONG_PASSWORD = 110472446

/**
 * These strings are passed as the scene to captcha requests and CaptchaActivity to tell the flows
 * apart.
 */
const val REGISTER = "firstRegister"
const val FORGETPASSWORD = "forgetPassword"
const val LOGIN = "captchaLogin"
