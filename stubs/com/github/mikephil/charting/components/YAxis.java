package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's value axis (only switched on or off). */
public class YAxis extends ComponentBase {
}
