package com.zalrobex.weplansdk;

import android.os.Parcel;

/**
 * Combines transfer counters with location coordinates and adds a write to an Android Parcel.
 */
public interface ParcelableStats extends TransferStats, LocationCoordinates {
    void writeToParcel(Parcel dest);
}
