/*
 * A text view that draws its glyphs both filled and stroked, using a configurable stroke width, so
 * the text looks heavier than the font alone.
 */
package com.meldemex.duanju.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.meldemex.hongbao.R

class TextViewBold constructor(
    context: Context,
    attrs: AttributeSet?
) : AppCompatTextView(context, attrs) {
    private var strokeWidth = .5f

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewBold)
        strokeWidth = typedArray.getFloat(R.styleable.TextViewBold_strokeWidth, strokeWidth)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Paint is reset on every draw, so setStroke only has to store the width and invalidate.
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }

    fun setStroke(stroke: Float) {
        strokeWidth = stroke
        invalidate()
    }
}
