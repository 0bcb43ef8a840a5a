/*
 * Collects a four-digit numeric code through an invisible EditText and shows it in four slot
 * views, captcha0 to captcha3, drawn over it. Every edit runs afterTextChanged, which copies each
 * character into its slot, moves the blinking cursor to the next empty slot and passes the whole
 * string to the listener given to setUp. Tapping the slot layout calls showInput, which focuses
 * the hidden field and raises the soft keyboard.
 */
package com.welnorix.geniex.account.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.welnorix.geniex.databinding.GxLayoutCaptchaInputBoxBinding

class CaptchaInputBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    /**
     * Inflated with no parent; it becomes a child only at the end of init.
     */
    private val binding: GxLayoutCaptchaInputBoxBinding =
        GxLayoutCaptchaInputBoxBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the real text; the slots only mirror it, and getText reads from here.
     */
    private val editText = EditText(context)

    private var onTextChangeListener: ((text: String) -> Unit)? = null

    init {
        // Caps input at four characters, so afterTextChanged only sees lengths 0 to 4.
        editText.filters = arrayOf(InputFilter.LengthFilter(4))
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Every slot stops, then the slot at index length gets the cursor, so a paste
                    // of several digits leaves no earlier slot blinking. For example, going from 2
                    // to 3 digits stops slot 2 and starts slot 3, and deleting back to 2 stops
                    // slot 3 and restarts slot 2. At length 4 no slot blinks.
                    listOf(binding.captcha0, binding.captcha1, binding.captcha2, binding.captcha3).forEach { it.stopTwinkle() }
                    when (s.length) {
                        0 -> binding.captcha0.startTwinkle()
                        1 -> binding.captcha1.startTwinkle()
                        2 -> binding.captcha2.startTwinkle()
                        3 -> binding.captcha3.startTwinkle()
                    }
                    // getOrNull yields null past the end, so slots beyond the current length are
                    // cleared to an empty string.
                    binding.captcha0.setText(s.toString().getOrNull(0)?.toString() ?: "")
                    binding.captcha1.setText(s.toString().getOrNull(1)?.toString() ?: "")
                    binding.captcha2.setText(s.toString().getOrNull(2)?.toString() ?: "")
                    binding.captcha3.setText(s.toString().getOrNull(3)?.toString() ?: "")
                    onTextChangeListener?.invoke(s .toString())
                }
            }
        })
        binding.root.setOnClickListener { showInput() }
        // The field starts empty, so the first slot blinks from the start.
        binding.captcha0.startTwinkle()
        // Fully transparent, but still focusable, so it keeps receiving keyboard input.
        editText.alpha = 0f
        editText.setOnTouchListener { _, _ -> false }
        // Added before the slot layout, which is therefore drawn above it.
        addView(editText)
        addView(binding.root)
    }

    fun setUp(onTextChangeListener: (text: String) -> Unit) {
        this.onTextChangeListener = onTextChangeListener
    }

    fun getText(): String {
        return editText.text.toString()
    }

    fun showInput() {
        editText.requestFocus()
        // Puts the caret at the end so new digits append.
        editText.setSelection(editText.length())
        val inputMethodManager: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
