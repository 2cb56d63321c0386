package com.zalrobex.weplansdk;

/**
 * The Wi-Fi network the device is connected to: its key, name, signal, frequency and provider.
 * Values the device did not report are null.
 */
public interface WifiData {

    String getWifiKey();

    String getSsid();

    Integer getRssi();

    Integer getFrequency();

    String getWifiProviderName();

    String getWifiProviderAsn();
}
