package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's CandleDataSet: the entries of one series and how to paint them
 * (body colour by rising, falling or flat candle, shadow colour and width).
 */
public class CandleDataSet {
    private final List<CandleEntry> mValues;
    private final String mLabel;
    private int mColor;
    private int mShadowColor;
    private float mShadowWidth = 1f;
    private boolean mShadowColorSameAsCandle;
    private int mIncreasingColor;
    private int mDecreasingColor;
    private int mNeutralColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private boolean mDrawValues = true;

    public CandleDataSet(List<CandleEntry> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public List<CandleEntry> getValues() { return mValues; }

    public String getLabel() { return mLabel; }

    public void setColor(int color) { mColor = color; }

    public int getColor() { return mColor; }

    public void setShadowColor(int color) { mShadowColor = color; }

    public void setShadowWidth(float width) { mShadowWidth = width; }

    public float getShadowWidth() { return mShadowWidth; }

    public void setShadowColorSameAsCandle(boolean same) { mShadowColorSameAsCandle = same; }

    public void setIncreasingColor(int color) { mIncreasingColor = color; }

    public void setDecreasingColor(int color) { mDecreasingColor = color; }

    public void setNeutralColor(int color) { mNeutralColor = color; }

    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }

    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public boolean isDrawValuesEnabled() { return mDrawValues; }

    /** Body colour of an entry: rising (close above open), falling or flat. */
    public int getBodyColor(CandleEntry entry) {
        if (entry.getClose() > entry.getOpen()) return mIncreasingColor;
        if (entry.getClose() < entry.getOpen()) return mDecreasingColor;
        return mNeutralColor;
    }

    public Paint.Style getBodyStyle(CandleEntry entry) {
        return entry.getClose() > entry.getOpen() ? mIncreasingPaintStyle : mDecreasingPaintStyle;
    }

    public int getShadowColor(CandleEntry entry) {
        return mShadowColorSameAsCandle ? getBodyColor(entry) : mShadowColor;
    }
}
