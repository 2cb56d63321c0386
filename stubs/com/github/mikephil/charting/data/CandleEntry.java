package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's CandleEntry: x with the shadow (high, low) and body (open, close). */
public class CandleEntry {
    private final float x, shadowHigh, shadowLow, open, close;

    public CandleEntry(float x, float shadowHigh, float shadowLow, float open, float close) {
        this.x = x;
        this.shadowHigh = shadowHigh;
        this.shadowLow = shadowLow;
        this.open = open;
        this.close = close;
    }

    public float getX() { return x; }

    public float getHigh() { return shadowHigh; }

    public float getLow() { return shadowLow; }

    public float getOpen() { return open; }

    public float getClose() { return close; }
}
