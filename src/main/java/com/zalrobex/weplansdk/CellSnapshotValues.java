package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

/**
 * The values of one cell snapshot in getter form, as CellSnapshot2 keeps them (copied from its
 * builder). CellSnapshotValuesAdapter shows them as the snapshot's NetworkSignalStats.
 */
public interface CellSnapshotValues {

    WeplanDate getDate();

    long getDurationInMillis();

    NetworkType2 getNetwork();

    CellConnectionInfo getCellData();

    CellSignal2 getWifiInfo();

    TransferStats getWifiPerformanceStats();

    ConnectionType2 getConnection();

    long getBytesIn();

    long getBytesOut();

    RoamingState getDataRoamingStatus();

    DeviceNetworkInfo getSimConnectionStatus();

    CallState2 getCallStatus();

    CallType2 getCallType();

    RestrictionState getNrState();

    boolean isCarrierAggregationEnabled();

    int getChannel();

    DuplexMode getDuplexMode();

    long getAppHostForegroundDurationInMillis();

    int getAppHostLaunches();

    long getIdleStateLightDurationMillis();

    long getIdleStateDeepDurationMillis();
}
