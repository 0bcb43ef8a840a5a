/*
 * Password field that wraps an inflated layout with a visibility toggle and a clear button. It
 * draws its own 1dp underline, whose colour follows the text field's focus. Every text change
 * updates the clear button and is passed to the listener given to setUp; changes made before setUp
 * are not reported. The underline's end points are computed in onSizeChanged and drawn in onDraw.
 */
package com.welnorix.geniex.account.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.welnorix.geniex.R
import com.welnorix.geniex.account.LINE_HEIGHT_DP_VALUE
import com.welnorix.geniex.account.cFocus
import com.welnorix.geniex.account.cNotFocus
import com.welnorix.geniex.databinding.GxLayoutPasswordInputBinding
import com.welnorix.geniex.utils.dp2px
import com.welnorix.geniex.utils.dp2pxInt
import com.welnorix.geniex.utils.gone
import com.welnorix.geniex.utils.visible

class PassWordInputBox @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	private val binding: GxLayoutPasswordInputBinding
	private var onEditTextChangeListener: ((String) -> Unit)? = null
	private var startX = 0f
	private var startY = 0f
	private var endX = 0f
	private var endY = 0f

	/**
	 * The initial false goes straight into the backing field, because Kotlin property initializers
	 * skip custom setters, so paint, declared below, is not touched before it exists.
	 */
	private var hasFocus = false
		set(value) {
			field = value
			paint.color = if (field) cFocus else cNotFocus
			invalidate()
		}

	private var paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		style = Paint.Style.FILL
		color = cNotFocus
		strokeWidth = LINE_HEIGHT_DP_VALUE.dp2px.toFloat()
	}

	/**
	 * A later call replaces the listener rather than adding a second one.
	 */
	fun setUp(@StringRes hintId: Int = R.string.gx_pw_hint, onEditTextChangeListener: (String) -> Unit) {
		binding.editText.setHint(hintId)
		this.onEditTextChangeListener = onEditTextChangeListener
	}

	val text get() = binding.editText.text.toString()

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		startX = 0f
		// Centres the 1dp line on the bottom edge using integer division; for example, with 1dp at
		// 3px and a height of 100, 100 - 3/2 gives 99.
		startY = (height - LINE_HEIGHT_DP_VALUE.dp2pxInt / 2).toFloat()
		endX = width.toFloat()
		endY = startY
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		canvas.drawLine(startX, startY, endX, endY, paint)
	}

	init {
		binding = GxLayoutPasswordInputBinding.inflate(LayoutInflater.from(context))
		binding.visibilityIcon.setOnClickListener {
			// A null transformation means the text is shown in clear. Each branch switches the
			// mode and the icon together and puts the caret back at the end of the text.
			if (binding.editText.transformationMethod != null) {
				binding.visibilityIcon.setImageResource(R.drawable.gx_ic_text_visible)
				binding.editText.transformationMethod = null
				binding.editText.setSelection(binding.editText.text.length)
			} else {
				binding.visibilityIcon.setImageResource(R.drawable.gx_ic_text_invisible)
				binding.editText.transformationMethod = PasswordTransformationMethod()
				binding.editText.setSelection(binding.editText.text.length)
			}
		}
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
				onEditTextChangeListener?.invoke(s.toString())
			}
		})
		binding.editText.setOnFocusChangeListener { view, hasFocus ->
			this.hasFocus = hasFocus
		}
		binding.visibilityIcon.setImageResource(R.drawable.gx_ic_text_invisible)
		binding.editText.transformationMethod = PasswordTransformationMethod()
		// FrameLayout skips onDraw by default, and without this the underline would never be
		// painted.
		setWillNotDraw(false)
		addView(binding.root)
	}

}
