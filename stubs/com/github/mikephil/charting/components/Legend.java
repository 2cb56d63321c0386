package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's legend (only switched on or off). */
public class Legend extends ComponentBase {
}
