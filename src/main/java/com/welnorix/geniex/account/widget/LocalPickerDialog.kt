/*
 * Shows a dialog pinned to the bottom of the screen that lists every entry of AreaCodes.DATA with
 * its flag, label and a check mark on the entry whose cc matches the current one. Tapping a row
 * reports its cc through onCcChange and moves the check mark. setCc moves the check mark without
 * calling the callback. The dialog is built once in init and reused across show and dismiss.
 */
package com.welnorix.geniex.account.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnorix.geniex.R
import com.welnorix.geniex.databinding.GxLayoutLocalItemBinding
import com.welnorix.geniex.utils.Area
import com.welnorix.geniex.utils.AreaCodes
import com.welnorix.geniex.utils.DrawableUtils

class LocalPickerDialog(
	context: Context,
	onCcChange: (String) -> Unit
) {

	private val dialog = Dialog(context, R.style.GxDialogTheme)
	private val adapter = LocalAdapter(onCcChange = onCcChange)
	private val list: RecyclerView

	init {
		// Inflated without a parent; the window is then sized to full width and wrap height and
		// anchored to the bottom.
		val content = LayoutInflater.from(context).inflate(R.layout.gx_dialog_local, null)
		dialog.setContentView(content)
		dialog.window?.apply {
			setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			setGravity(Gravity.BOTTOM)
		}
		dialog.findViewById<View>(R.id.ll)?.background =
			DrawableUtils.getRoundRect(Color.WHITE, 14f)
		// R.id.list must exist in the layout, because the result is assigned to a non-null
		// RecyclerView and a missing view fails here.
		list = dialog.findViewById(R.id.list)
		list.layoutManager = LinearLayoutManager(context)
		list.adapter = adapter
	}

	fun setCc(cc: String) {
		// Rebinds rows only when the value really changes, so setCc with the cc that is already
		// checked does nothing.
		if (cc != adapter.currentCC) {
			adapter.currentCC = cc
			adapter.notifyDataSetChanged()
		}
	}

	fun show() {
		dialog.show()
	}

	/**
	 * Exceptions thrown by Dialog.dismiss are caught and ignored.
	 */
	fun dismiss() {
		try {
			dialog.dismiss()
		} catch (e: Exception) {
		}
	}

	private class LocalAdapter(
		var data: Array<Area> = AreaCodes.DATA,
		var currentCC: String = "",
		val onCcChange: (String) -> Unit) :
		RecyclerView.Adapter<LocalAdapter.ViewHolder>() {

		class ViewHolder(val binding: GxLayoutLocalItemBinding) :
			RecyclerView.ViewHolder(binding.root)

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
			ViewHolder(
				GxLayoutLocalItemBinding.inflate(
					LayoutInflater.from(parent.context),
					parent,
					false
				)
			)

		override fun getItemCount(): Int = data.size

		override fun onBindViewHolder(holder: ViewHolder, position: Int)
		= holder.binding.run {
			val area = data[position]
			title.setText(area.display)
			if (currentCC == area.cc) {
				check.setImageResource(R.drawable.gx_ic_check_box_true)
			} else {
				check.setImageResource(R.drawable.gx_ic_check_box_false)
			}
			flag.setImageResource(area.flagRes)
			root.setOnClickListener {
				// Tapping the row that is already checked does nothing. The callback runs before
				// currentCC is updated, and notifyDataSetChanged then redraws every row so the old
				// check mark clears.
				if (area.cc != currentCC) {
					onCcChange.invoke(area.cc)
					currentCC = area.cc
					notifyDataSetChanged()
				}
			}
		}

	}

}
