package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * One finished phone call: its type, the network, connection and cell at start and end, the time
 * spent on each technology and the signal averages. Dated at the call's start.
 */
public interface CallSessionInfo extends DatableInfo {

    CallType getType();

    CallType2 getCallType();

    String getPhoneNumber();

    NetworkType2 getNetworkAtStart();

    NetworkType2 getNetworkAtEnd();

    ConnectionType2 getConnectionAtStart();

    ConnectionType2 getConnectionAtEnd();

    boolean hasCsFallback();

    /** Null when the cell was not known. */
    CellConnectionInfo getCallStartCellData();

    /** Null when the cell was not known. */
    CellConnectionInfo getCallEndCellData();

    List<CellConnectionInfo> getCellDataList();

    long get2gDurationInMillis();

    long get3gDurationInMillis();

    long get4gDurationInMillis();

    long get5gDurationInMillis();

    long getWifiDurationInMillis();

    long getUnknownDurationInMillis();

    int getHandOverCount();

    double getAverageDbm();

    double getCdmaAverageDbm();

    double getGsmAverageDbm();

    double getWcdmAverageDbm();

    double getLteAverageDbm();

    /** No NR average is kept by default. */
    default double getNrAverageDbm() {
        return 0.0;
    }

    boolean getVoWifiAvailableStart();

    boolean getVoWifiAvailableEnd();

    boolean getVolteAvailableStart();

    boolean getVolteAvailableEnd();

    boolean isDualSim();

    long getCsfbTimeInMillis();

    long getOffhookTimeInMillis();

    ActivityType2 getMobilityStart();

    ActivityType2 getMobilityEnd();

    /** Null when no device snapshot was taken. */
    DeviceSnapshot getDeviceSnapshot();

    /** Null when no Wi-Fi scan was taken at the start. */
    WifiScanResult getWifiDataStart();

    /** Null when no Wi-Fi scan was taken at the end. */
    WifiScanResult getWifiDataEnd();

    default WeplanDate getStartDate() {
        return getDate();
    }

    /** The start date plus the total duration. */
    default WeplanDate getEndDate() {
        return getStartDate().plusMillis(getTotalDurationInMillis());
    }

    /** The time spent on every technology, unknown included. */
    default long getTotalDurationInMillis() {
        return get2gDurationInMillis() + get3gDurationInMillis() + get4gDurationInMillis()
                + get5gDurationInMillis() + getWifiDurationInMillis() + getUnknownDurationInMillis();
    }

    /**
     * The number is sent only as its SHA-256 in hex; an empty number stays empty.
     */
    default String getHashedPhoneNumber() {
        String phoneNumber = getPhoneNumber();
        if (phoneNumber == null || phoneNumber.isEmpty()) return "";
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(phoneNumber.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** A call carries no location of its own. */
    @Override
    default boolean isGeoReferenced() {
        return false;
    }
}
