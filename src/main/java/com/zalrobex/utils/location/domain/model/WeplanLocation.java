package com.zalrobex.utils.location.domain.model;

import android.location.Location;

import com.zalrobex.utils.date.WeplanDate;
import com.zalrobex.utils.date.WeplanDateUtils;

/**
 * A location fix copied from android.location.Location, with the client (location services
 * label, e.g. "gms") that gave it.
 */
public class WeplanLocation {

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final float accuracy;
    private final float verticalAccuracy;
    private final float bearing;
    private final float bearingAccuracyDegrees;
    private final float speedInMetersPerSecond;
    private final boolean hasAccuracy;
    private final boolean hasVerticalAccuracy;
    private final boolean hasAltitude;
    private final boolean hasBearing;
    private final boolean hasBearingAccuracy;
    private final boolean hasSpeed;
    private final String provider;
    private final String client;
    private final WeplanDate date;

    public WeplanLocation(Location location, String client) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.altitude = location.getAltitude();
        this.accuracy = location.getAccuracy();
        this.verticalAccuracy = location.getVerticalAccuracyMeters();
        this.bearing = location.getBearing();
        this.bearingAccuracyDegrees = location.getBearingAccuracyDegrees();
        this.speedInMetersPerSecond = location.getSpeed();
        this.hasAccuracy = location.hasAccuracy();
        this.hasVerticalAccuracy = location.hasVerticalAccuracy();
        this.hasAltitude = location.hasAltitude();
        this.hasBearing = location.hasBearing();
        this.hasBearingAccuracy = location.hasBearingAccuracy();
        this.hasSpeed = location.hasSpeed();
        this.provider = location.getProvider() != null ? location.getProvider() : "";
        this.client = client;
        this.date = new WeplanDate(location.getTime());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getVerticalAccuracy() {
        return verticalAccuracy;
    }

    public float getBearing() {
        return bearing;
    }

    public float getBearingAccuracyDegrees() {
        return bearingAccuracyDegrees;
    }

    public float getSpeedInMetersPerSecond() {
        return speedInMetersPerSecond;
    }

    public boolean hasAccuracy() {
        return hasAccuracy;
    }

    public boolean hasVerticalAccuracy() {
        return hasVerticalAccuracy;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    public boolean hasBearing() {
        return hasBearing;
    }

    public boolean hasBearingAccuracy() {
        return hasBearingAccuracy;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public String getProvider() {
        return provider;
    }

    public String getClient() {
        return client;
    }

    public WeplanDate getDate() {
        return date;
    }

    /** Age of the fix, read at each call. */
    public long getElapsedTimeUntilNowInMillis() {
        return WeplanDateUtils.nowMillis() - date.getMillis();
    }
}
