package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

/**
 * One phone call from ringing or dialling to idle: its kind, the number, how long it spent on each
 * network generation, signal averages, the cell, connection, network, mobility and Wi-Fi at its
 * start and end, and the device at the time. The call's date is its start.
 */
public interface CallSessionInfo extends DatableInfo {

    CallType getType();

    CallType2 getCallType();

    String getPhoneNumber();

    boolean isDualSim();

    long getOffhookTimeInMillis();

    long get2gDurationInMillis();

    long get3gDurationInMillis();

    long get4gDurationInMillis();

    long get5gDurationInMillis();

    long getWifiDurationInMillis();

    long getUnknownDurationInMillis();

    boolean hasCsFallback();

    long getCsfbTimeInMillis();

    int getHandOverCount();

    double getAverageDbm();

    double getGsmAverageDbm();

    double getCdmaAverageDbm();

    double getWcdmAverageDbm();

    double getLteAverageDbm();

    ConnectionType2 getConnectionAtStart();

    ConnectionType2 getConnectionAtEnd();

    NetworkType2 getNetworkAtStart();

    NetworkType2 getNetworkAtEnd();

    ActivityType2 getMobilityStart();

    ActivityType2 getMobilityEnd();

    boolean getVolteAvailableStart();

    boolean getVolteAvailableEnd();

    boolean getVoWifiAvailableStart();

    boolean getVoWifiAvailableEnd();

    CellConnectionInfo getCallStartCellData();

    CellConnectionInfo getCallEndCellData();

    WifiScanResult getWifiDataStart();

    WifiScanResult getWifiDataEnd();

    DeviceSnapshot getDeviceSnapshot();

    /**
     * No NR average unless the implementation measures one.
     */
    default double getNrAverageDbm() {
        return 0.0;
    }

    /**
     * The time spent on 2G, 3G, 4G, 5G, Wi-Fi and unknown networks together.
     */
    default long getTotalDurationInMillis() {
        return get2gDurationInMillis() + get3gDurationInMillis() + get4gDurationInMillis()
                + get5gDurationInMillis() + getWifiDurationInMillis() + getUnknownDurationInMillis();
    }

    default WeplanDate getStartDate() {
        return getDate();
    }

    default WeplanDate getEndDate() {
        return getStartDate().plusMillis(getTotalDurationInMillis());
    }

    /**
     * Start and end cells, either of which may be null.
     */
    default List<CellConnectionInfo> getCellDataList() {
        return Arrays.asList(getCallStartCellData(), getCallEndCellData());
    }

    /**
     * SHA-256 of the number in lowercase hex, so that the number itself is never sent; empty for
     * an empty number.
     */
    default String getHashedPhoneNumber() {
        String number = getPhoneNumber();
        if (number == null || number.isEmpty()) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(number.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A call carries its cells, not a location.
     */
    default boolean isGeoReferenced() {
        return false;
    }
}
