/*
 * Drives the account screens as a host app would. A ComponentActivity registers
 * VsimManager.LoginActivityResult, and login starts LoginActivity for a result. Robolectric
 * records the starts without running them, so the test builds each screen from its started intent.
 * Codes issued by the stub are read back from AccountStore and typed into CaptchaActivity, and
 * passwords are checked against the store as md5 hashes. Screen changes and results arrive later,
 * so opened, enterCode and loginResult poll with waitFor before they act.
 */
package com.welnorix.geniex.account

import android.app.Activity
import android.content.ComponentName
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welnorix.geniex.Config
import com.welnorix.geniex.R
import com.welnorix.geniex.VsimManager
import com.welnorix.geniex.api.ApiException
import com.welnorix.geniex.call
import com.welnorix.geniex.setUpDevice
import com.welnorix.geniex.stubs.AccountStore
import com.welnorix.geniex.utils.SpUtil
import com.welnorix.geniex.utils.md5
import com.welnorix.geniex.waitFor
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = AccountStore()
    private val cc = "+234"
    private val phone = "8031234567"
    private lateinit var host: ComponentActivity
    private lateinit var loginScreen: ActivityController<LoginActivity>
    /**
     * Stays null until the launcher callback runs. The tests expect false after signing in to an
     * existing account and true after a registration.
     */
    private var result: Boolean? = null

    @Before
    fun setUp() {
        setUpDevice(store)
    }

    /** The host app opens the login screen through its launcher. */
    private fun openLogin(): LoginActivity {
        // The launcher is registered between create and start, because the activity result API
        // requires registration before the activity is started.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        host = controller.get()
        val launcher = host.registerForActivityResult(VsimManager.LoginActivityResult()) { result = it }
        controller.start().resume()
        VsimManager.get().login(launcher)
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        // setup runs create, start and resume on the login screen built from the recorded intent.
        loginScreen = Robolectric.buildActivity(LoginActivity::class.java, intent).setup()
        return loginScreen.get()
    }

    /** Hands the login screen's result back to the host app once it has finished. */
    private fun loginResult(login: LoginActivity): Boolean? {
        // The host only sees the result once the login screen has finished. The result code and
        // intent are then fed back by hand, which fires the launcher callback that sets result.
        waitFor { login.isFinishing }
        shadowOf(host).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        return result
    }

    /** Opens the screen of the given type once it is the latest one started. */
    private fun <T : Activity> opened(type: Class<T>): T {
        // peek does not consume, so polling keeps the intent queued until the matching screen is
        // on top; the next line then takes it.
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == type.name }
        return Robolectric.buildActivity(type, shadowOf(app).nextStartedActivity).setup().get()
    }

    /**
     * Both input widgets keep their field under R.id.editText, so one helper types into the phone
     * and password boxes alike.
     */
    private fun type(box: View, text: String) = box.findViewById<EditText>(R.id.editText).setText(text)

    private fun login(password: String): LoginActivity = openLogin().apply {
        type(binding.account, phone)
        type(binding.password, password)
        binding.btnConfirm.performClick()
    }

    /** A wrong password for a registered phone: the screen shows its dialog. */
    private fun wrongPassword(): LoginActivity {
        store.add(cc, phone, "secret1")
        // The phone is registered with secret1 but logged in with secret2, so the screen shows its
        // dialog. Its ok and cancel buttons lead to the two recovery paths tested below.
        return login("secret2").also { waitFor { ShadowDialog.getLatestDialog()?.isShowing == true } }
    }

    private fun enterCode(scene: String): CaptchaActivity {
        // Waits until the stub has issued a code for this scene, then types it into the first
        // child of the code widget.
        waitFor { store.code(cc, phone, scene) != null }
        return opened(CaptchaActivity::class.java).apply {
            (binding.captcha.getChildAt(0) as EditText).setText(store.code(cc, phone, scene))
        }
    }

    /**
     * True only when getAccount reports a signed-in user; a null account counts as false.
     */
    private fun signedIn() = call { VsimManager.get().getAccount() }?.hasLogin == true

    @Test
    fun passwordLoginWithThePickedAreaCode() {
        // The account exists only under +86, so the login succeeds only if the picker really
        // switches the area code away from the default.
        store.add("+86", phone, "secret1")
        val login = openLogin()
        login.binding.account.findViewById<View>(R.id.ccTextView).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.list)
        // RecyclerView makes no view holders until it is measured and laid out. The width is
        // exactly 1080 and the height spec 0 leaves it unbounded. Row 3 picks +86, and the click
        // also closes the dialog.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals("+86", login.binding.account.getCC())
        assertFalse(dialog.isShowing)
        type(login.binding.account, phone)
        type(login.binding.password, "secret1")
        login.binding.btnConfirm.performClick()
        // Signing in to an existing account hands false back to the host.
        assertEquals(false, loginResult(login))
        assertTrue(signedIn())
    }

    @Test
    fun fieldChecksAndPolicyLinks() {
        val login = openLogin()
        type(login.binding.account, phone)
        // With a valid phone typed, five password characters keep confirm disabled and six enable
        // it.
        type(login.binding.password, "12345")
        assertFalse(login.binding.btnConfirm.isEnabled)
        type(login.binding.password, "123456")
        assertTrue(login.binding.btnConfirm.isEnabled)
        val spans = (login.binding.tvPolicy.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // Clicking every span opens its link. One carries id=privacyPolicy and two carry the
        // default area code as c=+234.
        spans.forEach { it.onClick(login.binding.tvPolicy) }
        val links = generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.dataString }.toList()
        assertEquals(1, links.count { "id=privacyPolicy" in it })
        assertEquals(2, links.count { "c=+234" in it })
    }

    @Test
    fun phoneAndPasswordRules() {
        val viewmodel = AccountViewModel()
        // Phones of 9 to 11 digits pass, while 8 or 12 fail. Passwords of 6 to 12 characters pass,
        // while 5 or 13 fail.
        assertEquals(listOf(false, true, true, false), listOf("80312345", "803123456", "08031234567", "080312345678").map(viewmodel::isPhoneValid))
        assertEquals(listOf(false, true, true, false), listOf("12345", "123456", "123456789012", "1234567890123").map(viewmodel::isPasswordValid))
    }

    @Test
    fun wrongPasswordOffersAReset() {
        wrongPassword()
        // ok in the wrong-password dialog leads to ForgetActivity, while cancel below leads to
        // signing in by SMS code.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        opened(ForgetActivity::class.java)
    }

    @Test
    fun wrongPasswordThenLoginBySmsCode() {
        val login = wrongPassword()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel).performClick()
        val captcha = enterCode(LOGIN)
        waitFor { captcha.isFinishing }
        // Pausing and resuming the login screen mimics it returning to the front after the code
        // screen closes. The test then waits for it to finish.
        loginScreen.pause().resume()
        assertEquals(false, loginResult(login))
        assertTrue(signedIn())
    }

    @Test
    fun notRegisteredWithTheTermsTickedRegisters() {
        val login = login("secret1")
        // An unregistered phone with the terms unticked only shows the gx_without_privacy toast.
        // Ticking the box and confirming again moves on to the REGISTER code.
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals(app.getString(R.string.gx_without_privacy), ShadowToast.getTextOfLatestToast())
        login.binding.checkbox.performClick()
        login.binding.btnConfirm.performClick()
        val captcha = enterCode(REGISTER)
        waitFor { captcha.isFinishing }
        loginScreen.pause().resume()
        assertEquals(true, loginResult(login))
        // The new account's password is stored as the md5 of what was typed, and the host gets
        // true.
        assertEquals(md5("secret1"), store.find(cc, phone)!!.password)
    }

    @Test
    fun notRegisteredWithinAMinuteStillRegisters() {
        // The last REGISTER code is marked as sent just now and one is already issued, so
        // enterCode finds it at once. The registration still completes within the resend minute.
        SpUtil.instance.setLastCaptcha(phone + cc, REGISTER, System.currentTimeMillis())
        store.issueCode(cc, phone, REGISTER)
        val login = openLogin().apply {
            binding.checkbox.performClick()
            type(binding.account, phone)
            type(binding.password, "secret1")
            binding.btnConfirm.performClick()
        }
        val captcha = enterCode(REGISTER)
        waitFor { captcha.isFinishing }
        assertTrue(signedIn())
        assertEquals(md5("secret1"), store.find(cc, phone)!!.password)
        // No launcher result is checked here, so the login screen is finished by hand.
        login.finish()
    }

    @Test
    fun forgotPasswordResetsAndSignsIn() {
        store.add(cc, phone, "secret1")
        // ForgetActivity is opened directly rather than from the login dialog.
        val forget = Robolectric.buildActivity(ForgetActivity::class.java).setup().get()
        type(forget.binding.account, phone)
        forget.binding.btnConfirm.performClick()
        val captcha = enterCode(FORGETPASSWORD)
        waitFor { captcha.isFinishing }
        val reset = opened(ResetPasswordActivity::class.java)
        val fields = listOf(R.id.password, R.id.passwordConfirm).map { reset.findViewById<View>(it) }
        type(fields[0], "newpass1")
        type(fields[1], "newpass2")
        // Different passwords are rejected with a toast and the screen stays open; matching ones
        // reset the password and sign in.
        reset.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals("two password set above should not be different", ShadowToast.getTextOfLatestToast())
        type(fields[1], "newpass1")
        reset.findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { reset.isFinishing }
        assertTrue(signedIn())
        assertEquals(md5("newpass1"), store.find(cc, phone)!!.password)
    }

    @Test
    fun resendWaitsOutTheMinuteWithACountdown() {
        // A send 58.5 s ago leaves 1.5 s of the minute. The countdown shows 1, and the label has
        // no click listener until it turns to the plain resend text.
        SpUtil.instance.setLastCaptcha(phone + cc, LOGIN, System.currentTimeMillis() - 58500)
        val intent = android.content.Intent(app, CaptchaActivity::class.java)
            .putExtra("cc", cc).putExtra("account", phone).putExtra("operator", LOGIN)
        val captcha = Robolectric.buildActivity(CaptchaActivity::class.java, intent).setup().get()
        waitFor { captcha.binding.tvResend.text == app.getString(R.string.gx_resend_2, "1") }
        assertFalse(captcha.binding.tvResend.hasOnClickListeners())
        waitFor { captcha.binding.tvResend.text == app.getString(R.string.gx_resend) }
        // Clicking resend issues a new LOGIN code and restarts the minute, so hadPastOneMinute is
        // false again.
        captcha.binding.tvResend.performClick()
        waitFor { captcha.binding.tvResend.text != app.getString(R.string.gx_resend) }
        assertNotNull(store.code(cc, phone, LOGIN))
        assertFalse(captcha.viewmodel.hadPastOneMinute(phone, cc, LOGIN))
    }

    @Test
    fun codeRules() {
        val viewmodel = AccountViewModel()
        // 59 s is still inside the minute, while exactly 60 s counts as passed.
        SpUtil.instance.setLastCaptcha(phone + cc, LOGIN, System.currentTimeMillis() - 59000)
        assertFalse(viewmodel.hadPastOneMinute(phone, cc, LOGIN))
        SpUtil.instance.setLastCaptcha(phone + cc, LOGIN, System.currentTimeMillis() - 60000)
        assertTrue(viewmodel.hadPastOneMinute(phone, cc, LOGIN))
        val intent = android.content.Intent(app, CaptchaActivity::class.java)
            .putExtra("cc", cc).putExtra("account", phone).putExtra("operator", LOGIN)
        val captcha = Robolectric.buildActivity(CaptchaActivity::class.java, intent).setup().get()
        val input = captcha.binding.captcha.getChildAt(0) as EditText
        // Three digits keep confirm disabled, and five typed digits are cut to the first four.
        input.setText("123")
        assertFalse(captcha.binding.btnConfirm.isEnabled)
        input.setText("12345")
        assertEquals("1234", captcha.binding.captcha.getText())
        val cursors = listOf(R.id.captcha0, R.id.captcha1, R.id.captcha2, R.id.captcha3)
            .map { captcha.findViewById<ViewGroup>(it).getChildAt(1) }
        // With all four boxes filled, no cursor shows. It stays hidden after 500 ms of looper
        // time, so no blink brings it back.
        assertTrue(cursors.all { it.visibility == View.GONE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(cursors.all { it.visibility == View.GONE })
        assertTrue(captcha.binding.btnConfirm.isEnabled)
        // Opening the code screen and typing did not by themselves issue a code.
        assertNull(store.code(cc, phone, LOGIN))
    }

    @Test
    fun loginAndRegisterFailWhenTheServiceCannotBeBound() {
        val helper = VsimManager.get().helper
        shadowOf(app).declareComponentUnbindable(ComponentName(Config.GENIEX_APP, Config.GENIEX_SERVICE))
        // Login and register run at once on IO threads while the service is unbindable. Each must
        // end in ApiException rather than return a value.
        val results = runBlocking {
            listOf(
                async(Dispatchers.IO) { runCatching { helper.login(cc, phone, "secret1", 0) } },
                async(Dispatchers.IO) { runCatching { helper.register(cc, phone, "secret1", "1234") } },
            ).awaitAll()
        }
        assertTrue(results.all { it.exceptionOrNull() is ApiException })
    }
}
