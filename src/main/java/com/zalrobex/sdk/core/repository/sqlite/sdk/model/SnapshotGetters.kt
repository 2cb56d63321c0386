package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AppUsageStats
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.CallState2
import com.zalrobex.weplansdk.CallType2
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.CellSignal2
import com.zalrobex.weplansdk.CellSnapshot
import com.zalrobex.weplansdk.CellSnapshot3
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.ConnectionType2
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.ExtendedSnapshot
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.NeighbourCell
import com.zalrobex.weplansdk.NetworkSignalStats
import com.zalrobex.weplansdk.NetworkType2
import com.zalrobex.weplansdk.RestrictionState
import com.zalrobex.weplansdk.RoamingState
import com.zalrobex.weplansdk.TransferStats
import com.zalrobex.weplansdk.UsageMetrics
import com.zalrobex.weplansdk.WifiProviderInfo
import com.zalrobex.weplansdk.WifiRangeSource

/*
 * The snapshot values the SDK entities copy into their columns, read in the getter form the
 * entities call them by (each returns the snapshot's property of the same name).
 */

// Usage counters of the interval
fun UsageMetrics.getDurationInMillis(): Long = durationInMillis
fun UsageMetrics.getIdleStateLightDurationMillis(): Long = idleStateLightDurationMillis
fun UsageMetrics.getIdleStateDeepDurationMillis(): Long = idleStateDeepDurationMillis
fun UsageMetrics.getAppHostLaunches(): Int = appHostLaunches
fun UsageMetrics.getAppHostForegroundDurationInMillis(): Long = appHostForegroundDurationInMillis
fun UsageMetrics.getBytesIn(): Long = bytesIn
fun UsageMetrics.getBytesOut(): Long = bytesOut
fun AppUsageStats.getWifiPerformanceStats(): TransferStats? = wifiPerformanceStats

// Signal ranges and reconnections
fun NetworkSignalStats.getCellDbmRange(): IntRange = cellDbmRange
fun NetworkSignalStats.getCellReconnectionCounter(): Int = cellReconnectionCounter
fun NetworkSignalStats.getWifiRssiRange(): IntRange? = wifiRssiRange

// Cell, connection and call state
fun CellSnapshot3.getCellData(): CellConnectionInfo = cellData
fun CellSnapshot3.getConnection(): ConnectionType2 = connection
fun CellSnapshot3.getChannel(): Int = channel
fun CellSnapshot3.getNetwork(): NetworkType2 = network
fun CellSnapshot3.getCallStatus(): CallState2 = callStatus
fun CellSnapshot3.getCallType(): CallType2 = callType
fun CellSnapshot3.getNrState(): RestrictionState = nrState
fun CellSnapshot3.getDataRoamingStatus(): RoamingState = dataRoamingStatus
fun CellSnapshot3.getWifiInfo(): CellSignal2? = wifiInfo
fun CellSnapshot3.getSecondaryCells(): List<NeighbourCell<CellIdentity2, CellSignal>> = secondaryCells
fun CellSnapshot3.getDuplexMode(): DuplexMode = duplexMode
fun CellSnapshot3.isCarrierAggregationEnabled(): Boolean = isCarrierAggregationEnabled

// The serving cell
fun CellSnapshot.getCellId(): Long = cellId
fun CellSnapshot.getIdentity(): CellIdentity2? = identity
fun CellSnapshot.getType(): CellType = type
fun CellSnapshot.getSignalStrength(): CellSignal? = signalStrength
fun CellSnapshot.getSecondaryCellSignal(): CellSignal? = secondaryCellSignal
fun CellSnapshot.getDate(): WeplanDate = date
fun CellConnectionInfo.getUserLocation(): Location? = userLocation

// The Wi-Fi network
fun WifiRangeSource.getSsid(): String = ssid
fun WifiRangeSource.getWifiKey(): String = wifiKey
fun WifiProviderInfo.getWifiProviderName(): String = wifiProviderName
fun WifiProviderInfo.getWifiProviderAsn(): String = wifiProviderAsn

// The indoor readings
fun ExtendedSnapshot.getNetwork(): NetworkType2 = network
fun ExtendedSnapshot.getBatteryInfo(): BatteryInfo = batteryInfo
