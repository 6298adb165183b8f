package com.meldemex.hongtang.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 分格验证码输入框（同 jenly1314 SplitEditText 的用法）。
 * 格数取 android:maxLength，未设置时为 4。
 */
public class SplitEditText extends AppCompatEditText {

    private static final int DEFAULT_TEXT_LENGTH = 4;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mTextLength = DEFAULT_TEXT_LENGTH;
    private float mSpace;
    private float mRadius;
    private OnTextInputListener mOnTextInputListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SplitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                mTextLength = ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        if (mTextLength <= 0) {
            mTextLength = DEFAULT_TEXT_LENGTH;
        }
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mTextLength)});
        if (getInputType() == InputType.TYPE_CLASS_TEXT || getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE)) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setSingleLine();
        setCursorVisible(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        mSpace = 8 * density;
        mRadius = 4 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.parseColor("#FF999999"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float boxWidth = (width - mSpace * (mTextLength - 1)) / mTextLength;
        float boxSize = Math.min(boxWidth, height);
        float top = getPaddingTop() + (height - boxSize) / 2f;
        float half = mBorderPaint.getStrokeWidth() / 2f;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize() > 0 ? getTextSize()
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mTextLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + mSpace) + (boxWidth - boxSize) / 2f;
            mRect.set(left + half, top + half, left + boxSize - half, top + boxSize - half);
            mBorderPaint.setColor(i == length ? getCurrentTextColor() : Color.parseColor("#FF999999"));
            canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
            if (i < length) {
                float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(), baseline, mTextPaint);
            }
        }
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mOnTextInputListener != null) {
            String value = text == null ? "" : text.toString();
            mOnTextInputListener.onTextInputChanged(value, value.length());
            if (value.length() == mTextLength) {
                mOnTextInputListener.onTextInputCompleted(value);
            }
        }
        invalidate();
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        mOnTextInputListener = listener;
    }

    public interface OnTextInputListener {
        void onTextInputChanged(String text, int length);

        void onTextInputCompleted(String text);
    }

    public static abstract class OnSimpleTextInputListener implements OnTextInputListener {
        @Override
        public void onTextInputChanged(String text, int length) {
        }
    }
}
