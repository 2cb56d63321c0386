package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's value axis (switched on or off, with its label formatter). */
public class YAxis extends AxisBase {
}
