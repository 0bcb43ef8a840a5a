/*
 * Input row with a tappable cc label and drop-down icon, a clear button and a 1dp underline
 * coloured by the text field's focus. setUp sends taps on both the label and the icon to one
 * listener supplied by the caller and registers the text-change callback. setCC and getCC write
 * and read the label text directly, and account returns the typed text.
 */
package com.welnorix.geniex.account.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.welnorix.geniex.account.LINE_HEIGHT_DP_VALUE
import com.welnorix.geniex.account.cFocus
import com.welnorix.geniex.account.cNotFocus
import com.welnorix.geniex.databinding.GxLayoutPhoneInputBinding
import com.welnorix.geniex.utils.dp2px
import com.welnorix.geniex.utils.dp2pxInt
import com.welnorix.geniex.utils.gone
import com.welnorix.geniex.utils.visible

class PhoneInputBox @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	private val binding: GxLayoutPhoneInputBinding
	private var onEditTextChangeListener: ((String) -> Unit)? = null
	private var startX = 0f
	private var startY = 0f
	private var endX = 0f
	private var endY = 0f
	private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.FILL
		color = cNotFocus
		strokeWidth = LINE_HEIGHT_DP_VALUE.dp2px.toFloat()
	}
	/**
	 * Here paint is declared before this field. The custom setter runs only on later focus
	 * changes, where it recolours the underline and triggers a redraw.
	 */
	private var hasFocus = false
		set(value) {
			field = value
			paint.color = if (field) cFocus else cNotFocus
			invalidate()
		}

	fun setUp(
		onCcClickListener: View.OnClickListener,
		onEditTextChangeListener: (String) -> Unit) {
		binding.ccTextView.setOnClickListener(onCcClickListener)
		binding.dropDownIcon.setOnClickListener(onCcClickListener)
		this.onEditTextChangeListener = onEditTextChangeListener
	}

	fun setCC(cc: String) {
		binding.ccTextView.text = cc
	}

	/**
	 * Returns whatever text the label shows now, whether it came from setCC or from the layout.
	 */
	fun getCC(): String = binding.ccTextView.text.toString()

	val account get() = binding.editText.text.toString()

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		startX = 0f
		// Same underline geometry as PassWordInputBox: the line spans the full width, half a dp
		// above the bottom edge, rounded down in pixels.
		startY = (height - LINE_HEIGHT_DP_VALUE.dp2pxInt / 2).toFloat()
		endX = width.toFloat()
		endY = startY
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		canvas.drawLine(startX, startY, endX, endY, paint)
	}

	init {
		binding = GxLayoutPhoneInputBinding.inflate(LayoutInflater.from(context))
		binding.editText.isSingleLine = true
		binding.editText.maxLines = 1
		binding.clearIcon.setOnClickListener {
			binding.editText.text.clear()
		}
		binding.editText.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				s: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(
				s: CharSequence?,
				start: Int,
				before: Int,
				count: Int
			) {
			}

			override fun afterTextChanged(s: Editable?) {
				if (s.toString().isEmpty()) {
					binding.clearIcon.gone()
				} else {
					binding.clearIcon.visible()
				}
				// Passed on after the clear icon is updated, with an empty string when the field
				// is cleared; nothing is reported until setUp has been called.
				onEditTextChangeListener?.invoke(s.toString())
			}
		})
		binding.editText.setOnFocusChangeListener { view, hasFocus ->
			this.hasFocus = hasFocus
		}
		// Needed so the FrameLayout calls onDraw and paints the underline.
		setWillNotDraw(false)
		addView(binding.root)
	}

}
