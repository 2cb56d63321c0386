package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Stand-in for MPAndroidChart's BarChart: draws each entry as a plain bar from the zero line
 * (up for positive values, down for negative ones) and, when the x axis is on, its labels below.
 */
public class BarChart extends View {
    private BarData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawGridBackground;
    private boolean mDrawMarkers = true;
    private boolean mDrawBarShadow;
    private boolean mPinchZoom;
    private float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getData() { return mData; }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setDrawMarkers(boolean enabled) { mDrawMarkers = enabled; }

    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }

    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mOffsetLeft = left;
        mOffsetTop = top;
        mOffsetRight = right;
        mOffsetBottom = bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            return;
        }
        float labelHeight = mXAxis.isEnabled() ? mLabelPaint.getTextSize() * 1.5f : 0f;
        float left = Math.max(0f, mOffsetLeft);
        float top = Math.max(0f, mOffsetTop);
        float width = getWidth() - left - Math.max(0f, mOffsetRight);
        float height = getHeight() - top - Math.max(0f, mOffsetBottom) - labelHeight;
        float range = mData.getYMax() - mData.getYMin();
        if (width <= 0f || height <= 0f) {
            return;
        }
        float zeroY = top + (range == 0f ? height : height * mData.getYMax() / range);
        float maxX = 0f;
        IBarDataSet set = mData.getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            maxX = Math.max(maxX, set.getEntryForIndex(i).getX());
        }
        float slot = width / (maxX + 1f);
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            BarEntry entry = set.getEntryForIndex(i);
            float center = left + slot * (entry.getX() + 0.5f);
            float half = slot * mData.getBarWidth() / 2f;
            float barY = range == 0f ? zeroY : zeroY - height * entry.getY() / range;
            mBarPaint.setColor(set.getColor(i));
            canvas.drawRect(center - half, Math.min(zeroY, barY), center + half, Math.max(zeroY, barY), mBarPaint);
        }
        if (mXAxis.isEnabled()) {
            for (int x = 0; x <= (int) maxX; x++) {
                canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(x), left + slot * (x + 0.5f),
                        getHeight() - mLabelPaint.getTextSize() / 2f, mLabelPaint);
            }
        }
    }
}
