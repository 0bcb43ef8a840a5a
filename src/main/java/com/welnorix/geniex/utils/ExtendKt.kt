/*
 * Adds Kotlin extensions for converting between dp and px with the system display metrics, for
 * changing a view's visibility, and for styling keywords inside a TextView's text.
 */
@file:JvmName("ExtendKt")

package com.welnorix.geniex.utils

import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/**
 * Uses Resources.getSystem(), so density comes from the system display metrics, not from an app's
 * configuration; e.g. 8 at density 2.0 gives 16f.
 */
val Int.dp2px: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        )
    }

/**
 * toInt truncates: 3 dp at density 1.5 is 4.5 px, returned as 4.
 */
val Int.dp2pxInt: Int
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

val Float.dp2pxInt: Int
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

/**
 * Divides by density, the inverse of dp2px; e.g. 30f at density 3.0 gives 10f.
 */
val Float.px2dp: Float
    get() {
        return this / Resources.getSystem().displayMetrics.density
    }

val Float.dp2px: Float
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            Resources.getSystem().displayMetrics
        )
    }


fun View.visible() {
    // Assigns visibility only when it differs from the current value.
    if (visibility != View.VISIBLE)
        visibility = View.VISIBLE
}

fun View.invisible() {
    if (visibility != View.INVISIBLE)
        visibility = View.INVISIBLE
}

fun View.gone() {
    if (visibility != View.GONE)
        visibility = View.GONE
}

/**
 * Only the first occurrence of each trimmed keyword is styled, and every span in customSpans is
 * set on each match. Because setSpan moves a span object that is already attached, a span shared
 * by several matched keywords ends up on the last one.
 */
fun TextView.setSpecificSpan(keyWords: List<String>, customSpans: List<Any>) {
    if (keyWords.isEmpty())
        return
    if (text.isEmpty())
        return
    var isClick = false
    val span = SpannableStringBuilder.valueOf(text)
    for (word in keyWords) {
        val keyWord = word.trim()
        val index = span.indexOf(keyWord)
        if (index >= 0) {
            customSpans.forEach { styleSpan ->
                if (styleSpan is ClickableSpan) {
                    isClick = true
                }
                // A failing setSpan is logged and skipped, so the remaining spans and keywords are
                // still applied.
                try {
                    span.setSpan(
                        styleSpan,
                        index,
                        index + keyWord.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    // Clickable spans need LinkMovementMethod to receive taps; the transparent highlight hides the
    // press background.
    if (isClick) {
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }
    // The text is replaced with the copy even when no keyword matched.
    text = span
}
