package com.zalrobex.sdk.stats.view.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A bar split into coloured layers, each as wide as its segment's share of the sum of segments.
 */
class HorizontalStackedCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface Layer {
        val color: Int
        val segment: Long
    }

    private val paint = Paint()
    private var widths: List<Pair<Int, Float>> = listOf()

    /**
     * Sizes the layers over totalWidth pixels; a list whose segments sum to 0 draws nothing.
     */
    fun setRawData(layers: List<Layer>, totalWidth: Int) {
        val total = layers.sumOf { it.segment }
        widths = if (total <= 0) listOf() else layers.map { it.color to totalWidth * it.segment.toFloat() / total }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        var left = 0f
        widths.forEach { (color, width) ->
            paint.color = color
            canvas.drawRect(left, 0f, left + width, height.toFloat(), paint)
            left += width
        }
    }
}
