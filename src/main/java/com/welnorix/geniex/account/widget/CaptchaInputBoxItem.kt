/*
 * Draws one captcha slot: a rounded grey box with a centered bold character and a thin cursor bar
 * at the same center. startTwinkle runs a coroutine on the hosting activity's lifecycleScope that
 * flips the cursor every 500 ms until stopTwinkle or the scope cancels it. showCursor records the
 * current state so each tick can invert it.
 */
package com.welnorix.geniex.account.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.welnorix.geniex.R
import com.welnorix.geniex.utils.DrawableUtils
import com.welnorix.geniex.utils.dp2pxInt
import com.welnorix.geniex.utils.gone
import com.welnorix.geniex.utils.visible
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class CaptchaInputBoxItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    private val tv = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }
        setTextColor(resources.getColor(R.color.gx_text_title, null))
        textSize = 22f
        setTypeface(
            null, Typeface.BOLD
        )
    }
    private val cursor = View(context).apply {
        layoutParams =
            LayoutParams(2.5f.dp2pxInt, 25.dp2pxInt).apply {
                gravity = Gravity.CENTER
            }
        background = ColorDrawable(resources.getColor(R.color.gx_primary, null))
    }
    /**
     * Kept in step with the TextView by setText.
     */
    private var text: String = ""
    private var showCursor = false
    private var twinkleJob: Job? = null

    init {
        background =
            DrawableUtils.getRoundRect(Color.parseColor("#F5F5F5"), 8f)
        cursor.gone()
        addView(tv)
        addView(cursor)
    }

    fun getText() = text

    fun setText(value: String) {
        text = value
        tv.text = value
    }

    private fun setShowCursor(show: Boolean) {
        showCursor = show
        if (show) {
            cursor.visible()
        } else {
            cursor.gone()
        }
    }

    /**
     * Never consumes touches, so taps on the slot are left to the enclosing layout.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    fun startTwinkle() {
        // Cancels any running loop first so two loops never toggle the same cursor; if the context
        // is not an AppCompatActivity, nothing blinks.
        twinkleJob?.cancel()
        (context as? AppCompatActivity)?.let {
            twinkleJob = it.lifecycleScope.launch {
                // Shown at once, then hidden and shown on alternate 500 ms ticks, giving a
                // one-second blink cycle.
                setShowCursor(true)
                while (isActive) {
                    delay(500)
                    setShowCursor(!showCursor)
                }
            }
        }
    }

    fun stopTwinkle() {
        twinkleJob?.cancel()
        // Hides the cursor even when no loop was running.
        setShowCursor(false)
    }
}
