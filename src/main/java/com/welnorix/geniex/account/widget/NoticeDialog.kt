/*
 * Full-screen confirmation dialog with two buttons. onCreate fills in the title, message and
 * button labels from the constructor values and wires each button to run its callback and then
 * dismiss. A tap on the area around the white card dismisses without running either callback.
 */
package com.welnorix.geniex.account.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.welnorix.geniex.R
import com.welnorix.geniex.databinding.GxLayoutDialogBinding
import com.welnorix.geniex.utils.DrawableUtils

class NoticeDialog(
	context: Context,
	val title: String,
	val message: String,
	val positiveButton: String,
	val negativeButton: String,
	val onPositiveClick: () -> Unit,
	val onNegativeClick: () -> Unit,
) : Dialog(context, R.style.GxTransparentBGDialog) {

	/**
	 * Inflated at construction with no parent and attached only at the end of onCreate by
	 * setContentView.
	 */
	private val binding = GxLayoutDialogBinding.inflate(LayoutInflater.from(context))

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// These flags let the window lay out behind the system bars, so the root view covers the
		// whole screen and receives the taps around the card.
		window?.addFlags(
			WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
		)
		window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

		binding.realContainer.background = DrawableUtils.getRoundRect(Color.WHITE, 16f)
		// Consume clicks on the content so only taps outside it dismiss the dialog
		binding.realContainer.setOnClickListener {}
		binding.root.setOnClickListener {
			dismiss()
		}
		binding.title.setText(title)
		binding.message.setText(message)
		binding.cancel.setText(negativeButton)
		binding.ok.setText(positiveButton)

		binding.cancel.setOnClickListener {
			onNegativeClick.invoke()
			dismiss()
		}
		binding.ok.setOnClickListener {
			onPositiveClick.invoke()
			dismiss()
		}

		setContentView(binding.root)
	}

}
