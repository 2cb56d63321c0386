/*
 * Registry of mobility listeners: it starts activity recognition, adds, removes and clears
 * listeners, and pushes a mobility value to them.
 */
package com.zalrobex.weplansdk;

public interface MobilityStatusListenerRegistry {
    void startActivityRecognition();

    void add(MobilityListener mobilityListener);

    void clear();

    void notifyMobility(ActivityType2 mobility);

    void remove(MobilityListener mobilityListener);
}
