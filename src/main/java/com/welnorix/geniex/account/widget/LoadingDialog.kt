/*
 * Modal loading dialog: a white rounded card with an indicator that spins a full turn each second
 * for as long as the dialog is attached to a window. The animator starts in onAttachedToWindow and
 * is cancelled in onDetachedFromWindow, so it runs only while the dialog is shown.
 */
package com.welnorix.geniex.account.widget

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.welnorix.geniex.R
import com.welnorix.geniex.databinding.GxLayoutLoadingBinding
import com.welnorix.geniex.utils.DrawableUtils
import kotlin.LazyThreadSafetyMode

class LoadingDialog(context: Context) : Dialog(context, R.style.GxTransparentBGDialog) {

    private val binding = GxLayoutLoadingBinding.inflate(LayoutInflater.from(context))
    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so this must be read from one thread only,
     * here the main thread through the window callbacks.
     */
    private val anim: ObjectAnimator by lazy(LazyThreadSafetyMode.NONE) {
        ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f).apply {
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
            duration = 1000
            interpolator = LinearInterpolator()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the dialog window lay out under the system bars.
        window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.realContainer.background =
            DrawableUtils.getRoundRect(Color.WHITE, 16f)
        // Consumes taps on the card so they do nothing.
        binding.realContainer.setOnClickListener { /*拦截一些意外的点击事件，卡死*/ }
        // Back presses and outside touches cannot dismiss it; callers must call dismiss.
        setCancelable(false)
        setContentView(binding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        anim.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim.cancel()
    }
}
