/*
 * Draws one line of bold, white, anti-aliased text as a Drawable, with the two public constants
 * giving the notification icon size. Each subclass fixes only the text, its size and its vertical
 * offset. Alpha and color filter calls go straight to the shared Paint, so they take effect on the
 * next draw.
 */
package com.zalrobex.mythroughput.service

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

sealed class NotificationTextDrawable(
        private val text: String,
        private val size: Float,
        private val offset: Float = 0f) : Drawable() {

    companion object {
        const val NOTIFICATION_WIDTH_SIZE = 100
        const val NOTIFICATION_HEIGHT_SIZE = 110
        private const val THROUGHPUT_TEXT_SIZE = 55f
        private const val UNIT_TEXT_SIZE = 45f
    }

    private val paint = Paint().apply {
        typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        color = Color.WHITE
        textSize = size
        isAntiAlias = true
        style = Paint.Style.FILL
        textAlign = Paint.Align.LEFT
    }

    override fun draw(canvas: Canvas) {
        // The y coordinate is the text baseline, so size plus offset puts it one text height down;
        // for Unit that is 45 + 55 = 100, inside the height of 110.
        canvas.drawText(text, 0f, size + offset, paint)
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * With no offset, the baseline of this text falls at 55.
     */
    class Throughput(text: String) : NotificationTextDrawable(text, THROUGHPUT_TEXT_SIZE)

    // Drawn below the throughput value, hence the offset by its text size
    class Unit(text: String) : NotificationTextDrawable(text = "$text/s", size = UNIT_TEXT_SIZE, offset = THROUGHPUT_TEXT_SIZE)
}
