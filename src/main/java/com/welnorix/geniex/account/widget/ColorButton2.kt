/*
 * Text button on a primary-colour rounded background that dims to 40% opacity while pressed and
 * while disabled.
 */
package com.welnorix.geniex.account.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.welnorix.geniex.R
import com.welnorix.geniex.utils.DrawableUtils

class ColorButton2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    AppCompatTextView(context, attrs) {

    init {
        background = DrawableUtils.getRoundRect(resources.getColor(R.color.gx_primary, null), Float.MAX_VALUE)
        setOnTouchListener { v, event ->
            if (!isEnabled) return@setOnTouchListener false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    alpha = 0.4f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    alpha = 1.0f
                }
            }
            // Returning false lets the normal click handling still run.
            false
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Re-enabling restores full opacity.
        alpha = if (enabled) 1.0f else 0.4f
    }

}
