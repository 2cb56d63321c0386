/*
 * Two long timing values: the cell identity sample time and the remote settings delay.
 */
package com.zalrobex.weplansdk;

public interface RemoteSettingsTiming {
    public long getCellIdentitySampleTime();
    public long getRemoteSettingsDelay();
}
