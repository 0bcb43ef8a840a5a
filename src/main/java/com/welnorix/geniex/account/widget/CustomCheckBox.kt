/*
 * Image view acting as a checkbox: each click flips isChecked and swaps between the true and false
 * selector drawables.
 */
package com.welnorix.geniex.account.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.welnorix.geniex.R

class CustomCheckBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    AppCompatImageView(context, attrs) {

    private var isChecked = false

    init {
        // isChecked is still false here, so the unchecked image is shown first.
        setImageResource(
            if (isChecked) R.drawable.gx_ic_selector_true else R.drawable.gx_ic_selector_false
        )
        setOnClickListener {
            setChecked(!isChecked)
        }
    }

    fun isChecked() = isChecked

    /**
     * Also callable from code; it updates the image but notifies no one of the change.
     */
    fun setChecked(value: Boolean) {
        isChecked = value
        setImageResource(if (isChecked) R.drawable.gx_ic_selector_true else R.drawable.gx_ic_selector_false)
    }
}
