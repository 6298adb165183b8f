// Stand-in for MagicIndicator's LinePagerIndicator: a line of the given colour and height along the bottom,
// of a fixed width under the middle of the selected title (MODE_EXACTLY), following the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode = MODE_EXACTLY;
    private float mLineHeight;
    private final float mLineWidth;
    private List<Integer> mColors = new ArrayList<>();
    private List<PositionData> mPositions = new ArrayList<>();
    private int mPosition;
    private float mOffset;
    private float mLeft;
    private float mRight;

    public LinePagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = 3 * density;
        mLineWidth = 10 * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public float getLineHeight() {
        return mLineHeight;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = colors == null ? new ArrayList<Integer>() : Arrays.asList(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPositions.isEmpty() || mRight <= mLeft) {
            return;
        }
        mPaint.setColor(color());
        float bottom = getHeight();
        canvas.drawRect(mLeft, bottom - mLineHeight, mRight, bottom, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        update();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList == null ? new ArrayList<PositionData>() : dataList;
        update();
    }

    private void update() {
        if (mPositions.isEmpty()) {
            invalidate();
            return;
        }
        int last = mPositions.size() - 1;
        PositionData current = mPositions.get(Math.max(0, Math.min(mPosition, last)));
        PositionData next = mPositions.get(Math.max(0, Math.min(mPosition + 1, last)));
        float fromLeft = left(current);
        float fromRight = right(current);
        mLeft = fromLeft + (left(next) - fromLeft) * mOffset;
        mRight = fromRight + (right(next) - fromRight) * mOffset;
        invalidate();
    }

    private float left(PositionData p) {
        return (p.mLeft + p.mRight) / 2f - mLineWidth / 2f;
    }

    private float right(PositionData p) {
        return (p.mLeft + p.mRight) / 2f + mLineWidth / 2f;
    }

    private int color() {
        if (mColors.isEmpty()) {
            return Color.BLACK;
        }
        Integer c = mColors.get(Math.max(0, Math.min(mPosition, mPositions.size() - 1)) % mColors.size());
        return c == null ? Color.BLACK : c;
    }
}
