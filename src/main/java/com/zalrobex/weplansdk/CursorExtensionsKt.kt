/*
 * Reads typed values from the current row of an Android Cursor by column name, turning stored ints
 * or strings into domain objects. Most readers go through readStringOrNull or readIntOrNull, which
 * return null when the column is SQL NULL or the read throws, and then substitute a type-specific
 * fallback or an empty list. The try blocks cover only the cursor read, so an exception raised by
 * a parser or factory after a successful read is not caught. Readers that skip these helpers, such
 * as readRequiredString and readIntValue, let any cursor error reach the caller.
 */
package com.zalrobex.weplansdk

import android.database.Cursor
import com.zalrobex.utils.date.WeplanDate

/**
 * Neither column is null-checked, so a missing column (getColumnIndex gives -1) surfaces as the
 * cursor's own exception.
 */
fun Cursor.readWeplanDate(timestampColumnName: String, timezoneColumnName: String): WeplanDate {
    return WeplanDate(
        this.getLong(this.getColumnIndex(timestampColumnName)),
        this.getString(getColumnIndex(timezoneColumnName))
    )
}

/**
 * Both int columns are handed straight to CellNetworkFactory.create, with no null or
 * missing-column fallback.
 */
fun Cursor.readCellCoverage(networkColumnName: String, coverageColumnName: String): NetworkType2 {
    return NetworkType2.CellNetworkFactory.create(
        this.getInt(getColumnIndex(networkColumnName)),
        this.getInt(getColumnIndex(coverageColumnName))
    )
}

/**
 * A null column, a failed read or a null deserialize result all fall back to
 * UnknownCellData.decorate().
 */
fun Cursor.readEnumOrDefault(columnName: String): CellConnectionInfo {
    val columnIndex = getColumnIndex(columnName)
    val cellData = this.readStringOrNull(columnIndex)?.run(CellConnectionInfo.Companion::deserialize)
    return cellData ?: NeighbourCell.UnknownCellData.decorate()
}

fun Cursor.readCategoryOrDefault(columnName: String): BatteryInfo {
    val columnIndex = getColumnIndex(columnName)
    val cellData = this.readStringOrNull(columnIndex)?.run(BatteryInfo.Companion::fromJson)
    return cellData ?: BatteryInfo.EmptyBatteryInfo
}

fun Cursor.readStatusOrUnknown(columnName: String): CallState2 {
    val columnIndex = getColumnIndex(columnName)
    val cellData = this.readIntOrNull(columnIndex)?.run(CallState2.CallStateFactory::fromValue)
    return cellData ?: CallState2.Unknown
}

/**
 * getColumnIndex returns -1 for an unknown column; the resulting read error is caught here, so a
 * misspelt column name yields null rather than a crash.
 */
fun Cursor.readStringOrNull(columnIndex: Int) = try {
    if (!isNull(columnIndex)) getString(columnIndex) else null
} catch (e: Exception) {
    null
}

/**
 * Any positive int is true; 0 and negative values are false, so 2 gives true and -1 gives false.
 */
fun Cursor.readBoolean(columnIndex: Int) = (getInt(columnIndex) > 0)

/**
 * Same contract as readStringOrNull, for ints.
 */
fun Cursor.readIntOrNull(columnIndex: Int) = try {
    if (!isNull(columnIndex)) getInt(columnIndex) else null
} catch (e: Exception) {
    null
}

fun Cursor.readLevelOrUnknown(columnName: String): TrafficStats3.TrafficDirection {
    val columnIndex = getColumnIndex(columnName)
    // toTrafficDir is an Int extension declared in the TrafficDirection companion, so with()
    // brings it into scope and it runs on the read value.
    val level = this.readIntOrNull(columnIndex)?.run { with(TrafficStats3.TrafficDirection.Companion) { toTrafficDir() } }
    return level ?: TrafficStats3.TrafficDirection.Unknown
}

fun Cursor.readConnectionModeOrNull(connectionModeColumnName: String): WifiScanResult? {
    val columnIndex = getColumnIndex(connectionModeColumnName)
    // Returns null rather than a default when the column is null, so callers must handle absence.
    return readStringOrNull(columnIndex)?.run(WifiScanResult.ScanResultDefaults::fromJsonString)
}

fun Cursor.readKeyedValueOrNull(keyedValueColumnName: String): NeighbourCell<CellIdentity2, CellSignal>? {
    val columnIndex = getColumnIndex(keyedValueColumnName)
    return this.readStringOrNull(columnIndex)?.run(NeighbourCell.Companion::parse)
}

fun Cursor.readItemList(bssidColumnName: String): List<NetworkDevice> {
    val columnIndex = getColumnIndex(bssidColumnName)
    // Stored text is handed to NetworkDevice.toList; a null column yields an empty list, not null.
    val auxBssidList = this.readStringOrNull(columnIndex)?.run(NetworkDevice.Companion::toList)
    return auxBssidList ?: emptyList()
}

fun Cursor.readServiceStateOrUnknown(columnName: String): ConnectionType2 {
    val columnIndex = getColumnIndex(columnName)
    // Int codes map through ConnectionTypeFactory.fromValue; a null code gives
    // ConnectionType2.UNKNOWN.
    val level = this.readIntOrNull(columnIndex)?.run(ConnectionType2.ConnectionTypeFactory::fromValue)
    return level ?: ConnectionType2.UNKNOWN
}

fun Cursor.readPriorityOrDefault(priorityColumnName: String): ConnectivityInfo {
    val columnIndex = getColumnIndex(priorityColumnName)
    val priority = this.readStringOrNull(columnIndex)?.run(ConnectivityInfo.Serializer::fromJson)
    return priority ?: ConnectivityInfo.NoConnectivityInfo
}

fun Cursor.readScreenStateOrDefault(screenStateColumnName: String): DeviceSnapshot {
    val columnIndex = getColumnIndex(screenStateColumnName)
    val screenState = this.readStringOrNull(columnIndex)?.run(DeviceSnapshot.Companion::parse)
    return screenState ?: DeviceSnapshot.Unknown
}

/**
 * No null handling: what a SQL NULL returns here is left to the cursor implementation.
 */
fun Cursor.readRequiredString(columnName: String): String {
    val columnIndex = getColumnIndex(columnName)
    return getString(columnIndex)
}

fun Cursor.readSignalOrNull(signalColumnName: String): Location? {
    val columnIndex = getColumnIndex(signalColumnName)
    // Unlike the other readers, a null string is passed on to Location.deserialize instead of
    // short-circuiting, so that function handles the null case.
    return Location.deserialize(this.readStringOrNull(columnIndex))
}

fun Cursor.readThermalLevelOrUnknown(columnName: String): ActivityType2 {
    val columnIndex = getColumnIndex(columnName)
    val level = this.readIntOrNull(columnIndex)?.run(ActivityType2.ActivityTypeLookup::fromCode)
    return level ?: ActivityType2.UNKNOWN
}

fun Cursor.readPayloadList(payloadListColumnName: String): List<CellRecord<CellInfo4, CellCoverage>> {
    val columnIndex = getColumnIndex(payloadListColumnName)
    // Parsed as a JSON list of cell records; a null column gives an empty list.
    val cellInfoList = this.readStringOrNull(columnIndex)?.run(CellRecord.CellRecordListSerializer::listFromJson)
    return cellInfoList ?: emptyList()
}

fun Cursor.readCarrierOrDefault(carrierColumnName: String): SyncPolicy {
    val columnIndex = getColumnIndex(carrierColumnName)
    val carrier = this.readStringOrNull(columnIndex)?.run(SyncPolicy.SyncPolicyParser::parse)
    return carrier ?: SyncPolicy.DefaultSyncPolicy
}

fun Cursor.readLocationOrNull(locationColumnName: String): PingResult? {
    val columnIndex = getColumnIndex(locationColumnName)
    return this.readStringOrNull(columnIndex)?.run(PingResult.Companion::fromJson)
}

fun Cursor.readOrientationOrUnknown(columnName: String): RingerMode {
    val columnIndex = getColumnIndex(columnName)
    val cellData = this.readIntOrNull(columnIndex)?.run(RingerMode.Companion::fromCode)
    return cellData ?: RingerMode.Unknown
}

fun Cursor.readPluginList(rssiListColumnName: String): List<CellSignal4> {
    val columnIndex = getColumnIndex(rssiListColumnName)
    // fromJsonString parses the whole stored list at once; null text gives an empty list.
    val rssiList = this.readStringOrNull(columnIndex)?.run(CellSignal4.Companion::fromJsonString)
    return rssiList ?: emptyList()
}

fun Cursor.readBandwidthOrUnknown(columnName: String): ActiveStatus {
    val columnIndex = getColumnIndex(columnName)
    val cellData = this.readIntOrNull(columnIndex)?.run(ActiveStatus.Companion::fromCode)
    return cellData ?: ActiveStatus.UNKNOWN
}

fun Cursor.readRoamingOrDefault(roamingColumnName: String): ScreenData {
    val columnIndex = getColumnIndex(roamingColumnName)
    val signal = this.readStringOrNull(columnIndex)?.run(ScreenData.ScreenDataSerializer::fromJson)
    return signal ?: ScreenData.EmptyScreenData
}

/**
 * Reads without null handling; readIntColumn behaves identically.
 */
fun Cursor.readIntValue(columnName: String): Int {
    val columnIndex = getColumnIndex(columnName)
    return getInt(columnIndex)
}

/**
 * Identical in behaviour to readRequiredString.
 */
fun Cursor.readRequiredStringValue(columnName: String): String {
    val columnIndex = getColumnIndex(columnName)
    return getString(columnIndex)
}

fun Cursor.readFeatureList(featureListColumnName: String): List<LocationSnapshot> {
    val columnIndex = getColumnIndex(featureListColumnName)
    val neighboringCellList = this.readStringOrNull(columnIndex)?.run(LocationSnapshot.Companion::fromJson)
    return neighboringCellList ?: emptyList()
}

fun Cursor.readSimSlotOrDefault(simSlotColumnName: String): RadioCellInfo {
    val columnIndex = getColumnIndex(simSlotColumnName)
    val simSlot = this.readStringOrNull(columnIndex)?.run(RadioCellInfo.Companion::parse)
    return simSlot ?: RadioCellInfo.UnknownCellInfo
}

fun Cursor.readWifiBandOrDefault(wifiBandColumnName: String): DeviceNetworkInfo {
    val columnIndex = getColumnIndex(wifiBandColumnName)
    val wifiState = this.readStringOrNull(columnIndex)?.run(DeviceNetworkInfo.Companion::fromJsonString)
    return wifiState ?: DeviceNetworkInfo.UnknownNetworkInfo
}

fun Cursor.readIntColumn(columnName: String): Int {
    val columnIndex = getColumnIndex(columnName)
    return getInt(columnIndex)
}

fun Cursor.readCellIdentityOrNull(cellIdentityColumnName: String): ThroughputSettings2? {
    val columnIndex = getColumnIndex(cellIdentityColumnName)
    return readStringOrNull(columnIndex)?.run(ThroughputSettings2.ThroughputSettingsFactory::fromJson)
}

fun Cursor.readNeighborOrNull(neighborColumnName: String): ThroughputSessionStats? {
    // Column lookup, null-safe read and parse in one expression, giving null when the column is
    // empty.
    return readStringOrNull(getColumnIndex(neighborColumnName))?.run(ThroughputSessionStats.Companion::fromJsonString)
}
