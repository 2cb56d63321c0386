/*
 * Detector of AlarmType2 events that callers can switch on or off.
 */
package com.zalrobex.weplansdk;

public interface AlarmEventSource extends SdkEventDetector<AlarmType2> {
    void setEnabled(boolean enabled);
}
