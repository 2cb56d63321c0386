/*
 * Maps a model Class to the single ItemSerializer kept for that model. Each of the 49 serializers
 * sits in a private lazy field whose initializer is a matching factory object. A private getter
 * casts that field to its model type. serializerFor picks the getter by exact Class equality and
 * casts its result again to the caller's MODEL. Nothing is built until a type is first requested,
 * and every later request for that type returns the same instance. A class with no branch yields
 * null, so callers must handle the missing case instead of expecting a default serializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationInfo
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer

/**
 * As a Kotlin object the registry has one instance per class loader. Its fields live as long as
 * that class stays loaded, so each serializer created here, and any state it holds, is shared by
 * all callers.
 */
object SerializerRegistry {

    /**
     * Each field uses lazy with its factory object as the initializer, in the default synchronized
     * mode. Once a factory's invoke succeeds, it never runs again, even when threads race on first
     * access. If a serializer constructor throws, nothing is cached and the next access calls the
     * factory again. Example: the first serializerFor(BatteryInfo::class.java) runs
     * BatteryInfoSerializerFactory and builds one BatteryInfoSerializer, and a second call returns
     * that same object. The 49 fields here match the 49 branches of serializerFor one to one.
     */
    private val cellDataSerializer by lazy(CellDataSerializerFactory)
    private val cellSerializer by lazy(CellSerializerFactory)
    private val cellConnectionInfoSerializer by lazy(CellConnectionInfoSerializerFactory)
    private val gsmCellIdentitySerializer by lazy(GsmCellIdentitySerializerFactory)
    private val gsmCellSignalStrengthSerializer by lazy(GsmCellSignalStrengthSerializerFactory)
    private val lteCellIdentitySerializer by lazy(LteCellIdentitySerializerFactory)
    private val lteCellSignalStrengthSerializer by lazy(LteCellSignalStrengthSerializerFactory)
    private val nrCellIdentitySerializer by lazy(NrCellIdentitySerializerFactory)
    private val nrCellSignalStrengthSerializer by lazy(NrCellSignalStrengthSerializerFactory)
    private val cdmaCellIdentitySerializer by lazy(CdmaCellIdentitySerializerFactory)
    private val cdmaCellSignalStrengthSerializer by lazy(CdmaCellSignalStrengthSerializerFactory)
    private val wcdmaCellIdentitySerializer by lazy(WcdmaCellIdentitySerializerFactory)
    private val wcdmaCellSignalStrengthSerializer by lazy(WcdmaCellSignalStrengthSerializerFactory)
    private val secondaryCellSerializer by lazy(SecondaryCellSerializerFactory)
    private val secondaryLteCellIdentitySerializer by lazy(SecondaryLteCellIdentitySerializerFactory)
    private val secondaryLteCellSignalSerializer by lazy(SecondaryLteCellSignalSerializerFactory)
    private val secondaryWcdmaCellIdentitySerializer by lazy(SecondaryWcdmaCellIdentitySerializerFactory)
    private val secondaryWcdmaCellSignalSerializer by lazy(SecondaryWcdmaCellSignalSerializerFactory)
    private val secondaryGsmCellIdentitySerializer by lazy(SecondaryGsmCellIdentitySerializerFactory)
    private val secondaryGsmCellSignalSerializer by lazy(SecondaryGsmCellSignalSerializerFactory)
    private val secondaryNrCellIdentitySerializer by lazy(SecondaryNrCellIdentitySerializerFactory)
    private val secondaryNrCellSignalSerializer by lazy(SecondaryNrCellSignalSerializerFactory)
    private val cellEnvironmentSerializer by lazy(CellEnvironmentSerializerFactory)
    private val locationSerializer by lazy(LocationSerializerFactory)
    private val wifiProviderSettingsSerializer by lazy(WifiProviderSettingsSerializerFactory)
    private val scanWifiSerializer by lazy(ScanWifiSerializerFactory)
    private val wifiDataSerializer by lazy(WifiDataSerializerFactory)
    private val sensorEventInfoSerializer by lazy(SensorEventInfoSerializerFactory)
    private val sensorInfoSerializer by lazy(SensorInfoSerializerFactory)
    private val singleSensorEventSerializer by lazy(SingleSensorEventSerializerFactory)
    private val sensorListWindowSettingsSerializer by lazy(SensorListWindowSettingsSerializerFactory)
    private val sensorAcquisitionSettingsSerializer by lazy(SensorAcquisitionSettingsSerializerFactory)
    private val mobilityIntervalSettingsSerializer by lazy(MobilityIntervalSettingsSerializerFactory)
    private val dataConnectivityInfoSerializer by lazy(DataConnectivityInfoSerializerFactory)
    private val dataConnectivityCapabilitiesSerializer by lazy(DataConnectivityCapabilitiesSerializerFactory)
    private val serviceStateSnapshotSerializer by lazy(ServiceStateSnapshotSerializerFactory)
    private val simConnectionStatusSerializer by lazy(SimConnectionStatusSerializerFactory)
    private val nrInfoSerializer by lazy(NrInfoSerializerFactory)
    private val powerInfoSerializer by lazy(PowerInfoSerializerFactory)
    private val processStatusInfoSerializer by lazy(ProcessStatusInfoSerializerFactory)
    private val batteryInfoSerializer by lazy(BatteryInfoSerializerFactory)
    private val storageStatusSerializer by lazy(StorageStatusSerializerFactory)
    private val memoryStatusSerializer by lazy(MemoryStatusSerializerFactory)
    private val cpuCoreSerializer by lazy(CpuCoreSerializerFactory)
    private val cpuStatusSerializer by lazy(CpuStatusSerializerFactory)
    private val deviceSnapshotSerializer by lazy(DeviceSnapshotSerializerFactory)
    private val deviceIdleStateSerializer by lazy(DeviceIdleStateSerializerFactory)
    private val alarmSettingsSerializer by lazy(AlarmSettingsSerializerFactory)
    private val sdkNotificationSerializer by lazy(SdkNotificationSerializerFactory)


    //region Generic Serializer Getters
    @Suppress("UNCHECKED_CAST")
    fun <MODEL : Any> serializerFor(clazz: Class<MODEL>): ItemSerializer<MODEL>? {
        // The when compares the argument with each Class literal using equals, top to bottom, so
        // only the exact class matches. A subclass or implementation of a listed model falls
        // through to null. If a class were listed in two branches, only the first would ever be
        // reached. The outer cast to ItemSerializer<MODEL> is unchecked because of erasure, so
        // correctness rests on each branch pairing a class with the getter declared for that same
        // model. Example: serializerFor(Location::class.java) reaches the Location branch and
        // returns the cached location serializer, while serializerFor(String::class.java) returns
        // null.
        return when (clazz) {
            CellConnectionInfo2::class.java -> getCellConnectionInfoSerializer() as ItemSerializer<MODEL>

            CellIdentityGsm2::class.java -> getGsmCellIdentitySerializer() as ItemSerializer<MODEL>
            CellSignalGsm::class.java -> getGsmCellSignalStrengthSerializer() as ItemSerializer<MODEL>

            LteCellIdentity::class.java -> getLteCellIdentitySerializer() as ItemSerializer<MODEL>
            LteSignalStatus::class.java -> getLteCellSignalStrengthSerializer() as ItemSerializer<MODEL>

            CellIdentityNr2::class.java -> getNrCellIdentitySerializer() as ItemSerializer<MODEL>
            NrSignalInfo::class.java -> getNrCellSignalStrengthSerializer() as ItemSerializer<MODEL>

            CellIdentity5::class.java -> getCdmaCellIdentitySerializer() as ItemSerializer<MODEL>
            CdmaSignalData::class.java -> getCdmaCellSignalStrengthSerializer() as ItemSerializer<MODEL>

            CellIdentityWcdma2::class.java -> getWcdmaCellIdentitySerializer() as ItemSerializer<MODEL>
            WcdmaSignal2::class.java -> getWcdmaCellSignalStrengthSerializer() as ItemSerializer<MODEL>
            // From here on, the class-to-field pairing often does not follow matching names. For
            // example, LocationSnapshot is served by the sensor event info serializer and
            // CellSignal4 by the scan Wi-Fi serializer. When editing, keep each class on the
            // getter whose declared model type is that class.
            SensorSample::class.java -> getSensorSampleSerializer() as ItemSerializer<MODEL>
            SensorConfig::class.java -> getSensorListWindowSettingsSerializer() as ItemSerializer<MODEL>
            SdkWifiSettings::class.java -> getWifiProviderSettingsSerializer() as ItemSerializer<MODEL>
            SensorSettings::class.java -> getSensorAcquisitionSettingsSerializer() as ItemSerializer<MODEL>
            CellSignal4::class.java -> getScanWifiSerializer() as ItemSerializer<MODEL>
            DeviceNetworkInfo::class.java -> getSimConnectionStatusSerializer() as ItemSerializer<MODEL>
            SensorInfo::class.java -> getSensorInfoSerializer() as ItemSerializer<MODEL>
            LocationSnapshot::class.java -> getSensorEventInfoSerializer() as ItemSerializer<MODEL>
            CellHintConfig::class.java -> getMobilityIntervalSettingsSerializer() as ItemSerializer<MODEL>

            WifiScanResult::class.java -> getWifiDataSerializer() as ItemSerializer<MODEL>

            RadioCellInfo::class.java -> getServiceStateSnapshotSerializer() as ItemSerializer<MODEL>

            // This is matched by raw class, so a NeighbourCell with any type arguments lands here;
            // see getCellSerializer.
            NeighbourCell::class.java -> getCellSerializer() as ItemSerializer<MODEL>
            CellNeighbourhood::class.java -> getCellEnvironmentSerializer() as ItemSerializer<MODEL>

            // As with NeighbourCell, a CellRecord of any type arguments matches this branch.
            CellRecord::class.java -> getSecondaryCellSerializer() as ItemSerializer<MODEL>
            LteCell::class.java -> getSecondaryLteCellIdentitySerializer() as ItemSerializer<MODEL>
            LteSignal::class.java -> getSecondaryLteCellSignalSerializer() as ItemSerializer<MODEL>
            SecondaryWcdmaCellIdentity::class.java -> getSecondaryWcdmaCellIdentitySerializer() as ItemSerializer<MODEL>
            WcdmaSignal::class.java -> getSecondaryWcdmaCellSignalSerializer() as ItemSerializer<MODEL>
            CellInfo3::class.java -> getSecondaryGsmCellIdentitySerializer() as ItemSerializer<MODEL>
            GsmSignal::class.java -> getSecondaryGsmCellSignalSerializer() as ItemSerializer<MODEL>
            CellWithPci::class.java -> getSecondaryNrCellIdentitySerializer() as ItemSerializer<MODEL>
            NrSignal::class.java -> getSecondaryNrCellSignalSerializer() as ItemSerializer<MODEL>
            // CellConnectionInfo here and CellConnectionInfo2 at the top are distinct classes with
            // separate serializers. CellConnectionInfo goes to the cell data serializer, and
            // CellConnectionInfo2 goes to the cell connection info serializer.
            CellConnectionInfo::class.java -> getCellDataSerializer() as ItemSerializer<MODEL>

            Location::class.java -> getLocationSerializer() as ItemSerializer<MODEL>

            PowerInfo::class.java -> getPowerInfoSerializer() as ItemSerializer<MODEL>
            SyncAlarmSettings::class.java -> getAlarmSettingsSerializer() as ItemSerializer<MODEL>
            ConnectivityInfo::class.java -> getDataConnectivityInfoSerializer() as ItemSerializer<MODEL>
            // The nested class ConnectivityInfo.NetworkCapabilities2 is its own Class object. It
            // never matches the ConnectivityInfo branch above, so it needs this separate entry.
            ConnectivityInfo.NetworkCapabilities2::class.java -> getDataConnectivityCapabilitiesSerializer() as ItemSerializer<MODEL>
            BatteryInfo::class.java -> getBatteryInfoSerializer() as ItemSerializer<MODEL>

            Storage::class.java -> getStorageStatusSerializer() as ItemSerializer<MODEL>
            MemoryStatus::class.java -> getMemoryStatusSerializer() as ItemSerializer<MODEL>
            SignalLevel::class.java -> getCpuCoreSerializer() as ItemSerializer<MODEL>
            CellSummary::class.java -> getCpuStatusSerializer() as ItemSerializer<MODEL>
            DeviceSnapshot::class.java -> getDeviceSnapshotSerializer() as ItemSerializer<MODEL>

            NetworkFlags::class.java -> getNrInfoSerializer() as ItemSerializer<MODEL>
            NetworkFlagsCompat::class.java -> getDeviceIdleStateSerializer() as ItemSerializer<MODEL>

            // SdkNotificationInfo is the only model here imported from the notification controller
            // package.
            SdkNotificationInfo::class.java -> getSdkNotificationSerializer() as ItemSerializer<MODEL>
            // This is the last registered type. Anything not matched above returns null rather
            // than throwing.
            JsonState::class.java -> getProcessStatusInfoSerializer() as ItemSerializer<MODEL>
            else -> null
        }
    }
    //endregion

    //region Serializer Getters

    @Suppress("UNCHECKED_CAST")
    private fun getProcessStatusInfoSerializer(): ItemSerializer<JsonState> =
        (processStatusInfoSerializer as ItemSerializer<JsonState>)

    /**
     * Each private getter reads its lazy field, which runs the factory on first use, and casts the
     * result to ItemSerializer of its model type. At runtime only the ItemSerializer interface is
     * checked. The type argument is erased, so a wrong model pairing is not caught here and would
     * only show when the serializer handles an item.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getScanWifiSerializer(): ItemSerializer<CellSignal4> = (scanWifiSerializer as ItemSerializer<CellSignal4>)

    /**
     * The CellInfo4 and CellCoverage arguments exist only at compile time. At runtime the same
     * instance comes back for any CellRecord.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryCellSerializer(): ItemSerializer<CellRecord<CellInfo4, CellCoverage>> =
        (secondaryCellSerializer as ItemSerializer<CellRecord<CellInfo4, CellCoverage>>)

    /**
     * This getter is declared for CellInfo3, the class that serializerFor routes to the secondary
     * GSM identity serializer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryGsmCellIdentitySerializer(): ItemSerializer<CellInfo3> =
        (secondaryGsmCellIdentitySerializer as ItemSerializer<CellInfo3>)

    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryGsmCellSignalSerializer(): ItemSerializer<GsmSignal> =
        (secondaryGsmCellSignalSerializer as ItemSerializer<GsmSignal>)

    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryLteCellIdentitySerializer(): ItemSerializer<LteCell> =
        (secondaryLteCellIdentitySerializer as ItemSerializer<LteCell>)

    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryLteCellSignalSerializer(): ItemSerializer<LteSignal> =
        (secondaryLteCellSignalSerializer as ItemSerializer<LteSignal>)

    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryNrCellIdentitySerializer(): ItemSerializer<CellWithPci> =
        (secondaryNrCellIdentitySerializer as ItemSerializer<CellWithPci>)

    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryNrCellSignalSerializer(): ItemSerializer<NrSignal> =
        (secondaryNrCellSignalSerializer as ItemSerializer<NrSignal>)

    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryWcdmaCellIdentitySerializer(): ItemSerializer<SecondaryWcdmaCellIdentity> =
        (secondaryWcdmaCellIdentitySerializer as ItemSerializer<SecondaryWcdmaCellIdentity>)

    @Suppress("UNCHECKED_CAST")
    private fun getSecondaryWcdmaCellSignalSerializer(): ItemSerializer<WcdmaSignal> =
        (secondaryWcdmaCellSignalSerializer as ItemSerializer<WcdmaSignal>)

    @Suppress("UNCHECKED_CAST")
    private fun getSensorAcquisitionSettingsSerializer(): ItemSerializer<SensorSettings> =
        (sensorAcquisitionSettingsSerializer as ItemSerializer<SensorSettings>)

    @Suppress("UNCHECKED_CAST")
    private fun getSensorEventInfoSerializer(): ItemSerializer<LocationSnapshot> =
        (sensorEventInfoSerializer as ItemSerializer<LocationSnapshot>)

    @Suppress("UNCHECKED_CAST")
    private fun getSensorInfoSerializer(): ItemSerializer<SensorInfo> =
        (sensorInfoSerializer as ItemSerializer<SensorInfo>)

    @Suppress("UNCHECKED_CAST")
    private fun getSensorListWindowSettingsSerializer(): ItemSerializer<SensorConfig> =
        (sensorListWindowSettingsSerializer as ItemSerializer<SensorConfig>)

    @Suppress("UNCHECKED_CAST")
    private fun getServiceStateSnapshotSerializer(): ItemSerializer<RadioCellInfo> =
        (serviceStateSnapshotSerializer as ItemSerializer<RadioCellInfo>)

    @Suppress("UNCHECKED_CAST")
    private fun getSimConnectionStatusSerializer(): ItemSerializer<DeviceNetworkInfo> =
        (simConnectionStatusSerializer as ItemSerializer<DeviceNetworkInfo>)

    /**
     * This getter reads singleSensorEventSerializer. Its name follows the SensorSample model that
     * serializerFor maps to it, not the field name.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getSensorSampleSerializer(): ItemSerializer<SensorSample> =
        (singleSensorEventSerializer as ItemSerializer<SensorSample>)

    @Suppress("UNCHECKED_CAST")
    private fun getWcdmaCellIdentitySerializer(): ItemSerializer<CellIdentityWcdma2> =
        (wcdmaCellIdentitySerializer as ItemSerializer<CellIdentityWcdma2>)

    @Suppress("UNCHECKED_CAST")
    private fun getWcdmaCellSignalStrengthSerializer(): ItemSerializer<WcdmaSignal2> =
        (wcdmaCellSignalStrengthSerializer as ItemSerializer<WcdmaSignal2>)

    @Suppress("UNCHECKED_CAST")
    private fun getWifiDataSerializer(): ItemSerializer<WifiScanResult> =
        (wifiDataSerializer as ItemSerializer<WifiScanResult>)

    @Suppress("UNCHECKED_CAST")
    private fun getWifiProviderSettingsSerializer(): ItemSerializer<SdkWifiSettings> =
        (wifiProviderSettingsSerializer as ItemSerializer<SdkWifiSettings>)

    @Suppress("UNCHECKED_CAST")
    private fun getStorageStatusSerializer(): ItemSerializer<Storage> =
        (storageStatusSerializer as ItemSerializer<Storage>)

    /**
     * SignalLevel maps to the CPU core serializer, and CellSummary below maps to the CPU status
     * serializer. These pairings are fixed only by these declarations and the matching
     * serializerFor branches.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getCpuCoreSerializer(): ItemSerializer<SignalLevel> =
        (cpuCoreSerializer as ItemSerializer<SignalLevel>)

    @Suppress("UNCHECKED_CAST")
    private fun getCpuStatusSerializer(): ItemSerializer<CellSummary> =
        (cpuStatusSerializer as ItemSerializer<CellSummary>)

    @Suppress("UNCHECKED_CAST")
    private fun getDeviceSnapshotSerializer(): ItemSerializer<DeviceSnapshot> =
        (deviceSnapshotSerializer as ItemSerializer<DeviceSnapshot>)

    @Suppress("UNCHECKED_CAST")
    private fun getMemoryStatusSerializer(): ItemSerializer<MemoryStatus> =
        (memoryStatusSerializer as ItemSerializer<MemoryStatus>)

    @Suppress("UNCHECKED_CAST")
    private fun getPowerInfoSerializer(): ItemSerializer<PowerInfo> =
        (powerInfoSerializer as ItemSerializer<PowerInfo>)

    @Suppress("UNCHECKED_CAST")
    private fun getSdkNotificationSerializer(): ItemSerializer<SdkNotificationInfo> =
        (sdkNotificationSerializer as ItemSerializer<SdkNotificationInfo>)

    @Suppress("UNCHECKED_CAST")
    private fun getAlarmSettingsSerializer(): ItemSerializer<SyncAlarmSettings> =
        (alarmSettingsSerializer as ItemSerializer<SyncAlarmSettings>)

    @Suppress("UNCHECKED_CAST")
    private fun getCdmaCellIdentitySerializer(): ItemSerializer<CellIdentity5> =
        (cdmaCellIdentitySerializer as ItemSerializer<CellIdentity5>)

    @Suppress("UNCHECKED_CAST")
    private fun getCdmaCellSignalStrengthSerializer(): ItemSerializer<CdmaSignalData> =
        (cdmaCellSignalStrengthSerializer as ItemSerializer<CdmaSignalData>)

    /**
     * The NeighbourCell<CellIdentity2, CellSignal> type exists only at compile time. At runtime
     * this returns the same instance for a NeighbourCell of any type arguments, which fits the
     * raw-class branch in serializerFor.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getCellSerializer(): ItemSerializer<NeighbourCell<CellIdentity2, CellSignal>> =
        (cellSerializer
            as ItemSerializer<NeighbourCell<CellIdentity2, CellSignal>>)

    /**
     * This getter is declared for CellConnectionInfo2, while getCellDataSerializer below is
     * declared for CellConnectionInfo. Swapping the two would still compile because of the
     * unchecked casts, but items would reach the wrong serializer.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getCellConnectionInfoSerializer(): ItemSerializer<CellConnectionInfo2> =
        (cellConnectionInfoSerializer as ItemSerializer<CellConnectionInfo2>)

    @Suppress("UNCHECKED_CAST")
    private fun getCellDataSerializer(): ItemSerializer<CellConnectionInfo> =
        (cellDataSerializer as ItemSerializer<CellConnectionInfo>)

    @Suppress("UNCHECKED_CAST")
    private fun getCellEnvironmentSerializer(): ItemSerializer<CellNeighbourhood> =
        (cellEnvironmentSerializer as ItemSerializer<CellNeighbourhood>)

    @Suppress("UNCHECKED_CAST")
    private fun getDataConnectivityCapabilitiesSerializer(): ItemSerializer<ConnectivityInfo.NetworkCapabilities2> =
        (dataConnectivityCapabilitiesSerializer as ItemSerializer<ConnectivityInfo.NetworkCapabilities2>)

    @Suppress("UNCHECKED_CAST")
    private fun getDataConnectivityInfoSerializer(): ItemSerializer<ConnectivityInfo> =
        (dataConnectivityInfoSerializer as ItemSerializer<ConnectivityInfo>)

    /**
     * Two similarly named models map to unrelated serializers. NetworkFlags goes to the NR info
     * serializer here, and NetworkFlagsCompat goes to the device idle state serializer below.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getNrInfoSerializer(): ItemSerializer<NetworkFlags> =
        (nrInfoSerializer as ItemSerializer<NetworkFlags>)

    @Suppress("UNCHECKED_CAST")
    private fun getDeviceIdleStateSerializer(): ItemSerializer<NetworkFlagsCompat> =
        (deviceIdleStateSerializer as ItemSerializer<NetworkFlagsCompat>)

    @Suppress("UNCHECKED_CAST")
    private fun getGsmCellIdentitySerializer(): ItemSerializer<CellIdentityGsm2> =
        (gsmCellIdentitySerializer as ItemSerializer<CellIdentityGsm2>)

    @Suppress("UNCHECKED_CAST")
    private fun getGsmCellSignalStrengthSerializer(): ItemSerializer<CellSignalGsm> =
        (gsmCellSignalStrengthSerializer as ItemSerializer<CellSignalGsm>)

    @Suppress("UNCHECKED_CAST")
    private fun getLocationSerializer(): ItemSerializer<Location> =
        (locationSerializer as ItemSerializer<Location>)

    @Suppress("UNCHECKED_CAST")
    private fun getLteCellIdentitySerializer(): ItemSerializer<LteCellIdentity> =
        (lteCellIdentitySerializer as ItemSerializer<LteCellIdentity>)

    @Suppress("UNCHECKED_CAST")
    private fun getLteCellSignalStrengthSerializer(): ItemSerializer<LteSignalStatus> =
        (lteCellSignalStrengthSerializer as ItemSerializer<LteSignalStatus>)

    @Suppress("UNCHECKED_CAST")
    private fun getMobilityIntervalSettingsSerializer(): ItemSerializer<CellHintConfig> =
        (mobilityIntervalSettingsSerializer as ItemSerializer<CellHintConfig>)

    @Suppress("UNCHECKED_CAST")
    private fun getNrCellIdentitySerializer(): ItemSerializer<CellIdentityNr2> =
        (nrCellIdentitySerializer as ItemSerializer<CellIdentityNr2>)

    @Suppress("UNCHECKED_CAST")
    private fun getNrCellSignalStrengthSerializer(): ItemSerializer<NrSignalInfo> =
        (nrCellSignalStrengthSerializer as ItemSerializer<NrSignalInfo>)

    /**
     * To add a model, add a lazy field with its factory, a getter like this one, and a branch in
     * serializerFor. The when has no other lookup, so a model missing from it returns null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getBatteryInfoSerializer(): ItemSerializer<BatteryInfo> =
        (batteryInfoSerializer as ItemSerializer<BatteryInfo>)

    //endregion
}
