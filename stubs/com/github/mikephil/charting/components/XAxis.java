package com.github.mikephil.charting.components;


/** Stand-in for MPAndroidChart's x axis: label formatter, position and line switches. */
public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;



    public XAxisPosition getPosition() { return mPosition; }

    public void setPosition(XAxisPosition position) { mPosition = position; }

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
}
