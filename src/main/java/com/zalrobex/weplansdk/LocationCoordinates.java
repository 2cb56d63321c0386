package com.zalrobex.weplansdk;

/**
 * Declares latitude, longitude, altitude and accuracy as doubles.
 */
public interface LocationCoordinates {

    double getLatitude();

    double getLongitude();

    double getAltitude();

    double getAccuracy();

}
