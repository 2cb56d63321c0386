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
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

/**
 * Stand-in for MPAndroidChart's CandleStickChart: plain drawing of each entry as a shadow line
 * (low to high) and a body (open to close), scaled to the lowest and highest values of all
 * series, with the x axis labels below and the left axis labels of the extremes.
 */
public class CandleStickChart extends View {
    private CandleData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CandleStickChart(Context context) {
        super(context);
    }

    public CandleStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CandleData getData() { return mData; }

    public void setData(CandleData data) {
        mData = data;
        invalidate();
    }

    public Description getDescription() { return mDescription; }

    public Legend getLegend() { return mLegend; }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (CandleDataSet set : mData.getDataSets()) {
            for (CandleEntry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getLow());
                maxY = Math.max(maxY, e.getHigh());
            }
        }
        if (minX > maxX) return;
        float label = mPaint.getTextSize() * 1.5f;
        float left = mAxisLeft.isEnabled() ? label * 2 : 0f;
        float width = getWidth() - left, height = getHeight() - (mXAxis.isEnabled() ? label : 0f);
        float slot = width / (maxX - minX + 1f);
        float rangeY = maxY == minY ? 1f : maxY - minY;
        for (CandleDataSet set : mData.getDataSets()) {
            for (CandleEntry e : set.getValues()) {
                float cx = left + slot * (e.getX() - minX + 0.5f);
                mPaint.setColor(set.getShadowColor(e));
                mPaint.setStrokeWidth(set.getShadowWidth());
                canvas.drawLine(cx, y(e.getHigh(), minY, rangeY, height), cx, y(e.getLow(), minY, rangeY, height), mPaint);
                mPaint.setColor(set.getBodyColor(e));
                mPaint.setStyle(set.getBodyStyle(e));
                float top = y(Math.max(e.getOpen(), e.getClose()), minY, rangeY, height);
                float bottom = y(Math.min(e.getOpen(), e.getClose()), minY, rangeY, height);
                canvas.drawRect(cx - slot / 3f, top, cx + slot / 3f, bottom, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
            }
        }
        mPaint.setColor(mXAxis.getTextColor());
        if (mXAxis.isEnabled()) {
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(minX, mXAxis), left, getHeight() - label / 3f, mPaint);
            canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(maxX, mXAxis), left + width - slot, getHeight() - label / 3f, mPaint);
        }
        if (mAxisLeft.isEnabled()) {
            canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(maxY, mAxisLeft), 0f, label, mPaint);
            canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(minY, mAxisLeft), 0f, height, mPaint);
        }
    }

    private static float y(float value, float minY, float rangeY, float height) {
        return height - height * (value - minY) / rangeY;
    }
}
