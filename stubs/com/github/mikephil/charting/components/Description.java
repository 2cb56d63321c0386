package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's chart description (only switched on or off). */
public class Description extends ComponentBase {
}
