package com.zalrobex.weplansdk;

/**
 * Declares a sensor reading made of a timestamp, a float array of values and an accuracy int.
 */
public interface SensorSample {

    long getTimestamp();

    float[] getValues();

    int getAccuracy();
}
