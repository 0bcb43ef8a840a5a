/*
 * Builds solid-colour rectangle drawables with rounded corners. Radii are given in dp and
 * converted to pixels with the system display density.
 */
package com.welnorix.geniex.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt

object DrawableUtils {

    fun getRoundRect(
        @ColorInt bgColor: Int,
        radiusDp: Float
    ): Drawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // One radius applies to all four corners; e.g. 4f at density 2.0 gives 8 px.
        shape.cornerRadius = radiusDp.dp2px
        shape.setColor(bgColor)
        return shape
    }

    fun getRoundRect(
        @ColorInt bgColor: Int,
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomLeftRadius: Float,
        bottomRightRadius: Float
    ): Drawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        // GradientDrawable takes eight values, an x and a y radius per corner, in the order
        // top-left, top-right, bottom-right, bottom-left. The parameters are therefore reordered
        // from the signature, which lists bottom-left before bottom-right.
        shape.cornerRadii =
            floatArrayOf(
                topLeftRadius.dp2px, topLeftRadius.dp2px, // top left radius in px
                topRightRadius.dp2px, topRightRadius.dp2px, // top right radius in px
                bottomRightRadius.dp2px, bottomRightRadius.dp2px, // bottom right radius in px
                bottomLeftRadius.dp2px, bottomLeftRadius.dp2px // bottom left radius in px
            )
        shape.setColor(bgColor)
        return shape
    }

}
