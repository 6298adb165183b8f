package com.meldemex.duanju.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * 分格输入框（验证码 / 青少年模式密码）：格数取 android:maxLength，默认 4 位；输满后回调 [OnTextInputListener.onCompleted]
 */
class SplitEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    fun interface OnTextInputListener {
        fun onCompleted(code: String)
    }

    /**
     * Read straight from the XML attribute because the filters assignment below replaces any
     * filter built from android:maxLength; 4 when absent or when there are no attrs.
     */
    private val boxCount = attrs?.getAttributeIntValue(ANDROID_NS, "maxLength", 4) ?: 4
    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val boxRect = RectF()
    private var onTextInputListener: OnTextInputListener? = null

    init {
        // Caps the text at boxCount so it never outruns the drawn boxes.
        filters = arrayOf(InputFilter.LengthFilter(boxCount))
        // The numeric keyboard is applied only when the layout sets no inputType, so a password
        // variation given in XML is kept.
        if (attrs?.getAttributeValue(ANDROID_NS, "inputType") == null) {
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        isCursorVisible = false
        isLongClickable = false
        background = null
        minHeight = (48 * density).toInt()
    }

    fun setOnTextInputListener(listener: OnTextInputListener) {
        onTextInputListener = listener
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // 构造过程中 boxCount 尚未初始化（为 0）
        if (boxCount > 0 && lengthAfter > 0 && text?.length == boxCount) {
            onTextInputListener?.onCompleted(text.toString())
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val length = text?.length ?: 0
        // The cursor is pinned to the end, so edits can only append or remove the last character,
        // box by box.
        if (selStart != length || selEnd != length) {
            setSelection(length)
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val content = text?.toString().orEmpty()
        val gap = 10 * density
        val available = width - paddingLeft - paddingRight - gap * (boxCount - 1)
        // Boxes are square: the side is the smaller of per-box width and content height. With
        // density 2, width 400, no padding and 4 boxes, the gap is 20, available is 340 and each
        // box is 85; with a height of 96 the side is 85.
        val boxSize = minOf(available / boxCount, (height - paddingTop - paddingBottom).toFloat())
        // Centres the row. In the example above, 400 - (340 + 60) leaves 0 to split.
        val startX = paddingLeft + (width - paddingLeft - paddingRight - (boxSize * boxCount + gap * (boxCount - 1))) / 2
        val top = paddingTop + (height - paddingTop - paddingBottom - boxSize) / 2
        textPaint.textSize = textSize
        textPaint.color = currentTextColor
        // The number-password variation draws a dot in place of each character.
        val masked = (inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_NUMBER_VARIATION_PASSWORD
        for (i in 0 until boxCount) {
            val left = startX + i * (boxSize + gap)
            boxRect.set(left, top, left + boxSize, top + boxSize)
            // Highlights the box where the next character goes; when the input is full, no index
            // equals content.length, so no box is highlighted.
            boxPaint.color = if (isFocused && i == content.length) currentTextColor else Color.LTGRAY
            canvas.drawRoundRect(boxRect, 6 * density, 6 * density, boxPaint)
            if (i < content.length) {
                // Shifting the baseline by half of ascent plus descent centres the glyph
                // vertically in the box.
                val baseline = boxRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                canvas.drawText(if (masked) "●" else content[i].toString(), boxRect.centerX(), baseline, textPaint)
            }
        }
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
