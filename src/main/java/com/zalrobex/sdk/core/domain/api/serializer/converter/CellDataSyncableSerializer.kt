/*
 * Turns a GranularitySnapshot, imported here as CellDataSyncable, into one flat JSON object.
 * serialize starts from the timestamp, timezone and uuid object built by DatableKpiSerializer and
 * adds properties to it in place: cell, network, traffic and idle counters first. It then adds
 * Wi-Fi fields only when the connection is Wi-Fi, and dBm and RSSI ranges only when both bounds
 * differ from RangeDefaults.fullRange. Last come nested identity, signal, location and
 * secondary-cell objects. Those nested values go through one lazily built Gson held in the
 * companion, with an explicit class passed to every toJsonTree call.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.GranularitySnapshot as CellDataSyncable
import com.zalrobex.weplansdk.CellIdentity2
import com.zalrobex.weplansdk.CellSignal
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.Location
import com.zalrobex.weplansdk.NeighbourCell
import com.zalrobex.weplansdk.RangeDefaults
import com.zalrobex.weplansdk.SerializerFactory
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

@Suppress("unused")
internal class CellDataSyncableSerializer: JsonSerializer<CellDataSyncable> {

    companion object {
        private val datableKpiSerializer = DatableKpiSerializer()
        /**
         * The list type is captured through an anonymous TypeToken subclass because a class
         * literal would lose its type arguments at runtime, and Gson needs the full element type
         * to serialize the secondary cells.
         */
        private val cellListType = object: TypeToken<List<NeighbourCell<CellIdentity2, CellSignal>?>>(){}.type

        /**
         * Built once on first use and shared by every call. The class list covers the Location,
         * per-CellType identity and signal, and NeighbourCell classes passed to toJsonTree below.
         */
        private val gsonLazy: Lazy<Gson> = lazy {
            SerializerFactory.createGson(
                listOf(
                    Location::class.java,
                    CellType.NR.primary.identityClazz,
                    CellType.NR.primary.signalClazz,
                    CellType.LTE.primary.identityClazz,
                    CellType.LTE.primary.signalClazz,
                    CellType.WCDMA.primary.identityClazz,
                    CellType.WCDMA.primary.signalClazz,
                    CellType.GSM.primary.identityClazz,
                    CellType.GSM.primary.signalClazz,
                    CellType.CDMA.primary.identityClazz,
                    CellType.CDMA.primary.signalClazz,
                    NeighbourCell::class.java
                )
            )
        }

        /**
         * Reading value runs the lazy block on the first call only; Kotlin's default lazy mode is
         * synchronized, so concurrent first calls still share a single Gson.
         */
        private fun getGson(): Gson = gsonLazy.value

    }

    /**
     * A null src yields null and nothing else is built.
     */
    override fun serialize(src: CellDataSyncable?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        val cellDataSync = src ?: return null

        // The cast holds because DatableKpiSerializer returns a JsonObject for any non-null input;
        // every later property is added to this same object.
        val datableJson = datableKpiSerializer.serialize(cellDataSync, typeOfSrc, context) as JsonObject

        var mainCellInfo: CellConnectionInfo? = null

        val cellData = cellDataSync.cellData
        cellData.run {
            val type = cellData.type
            datableJson.addProperty("cellId", cellData.cellId)
            val cellTimestamp = cellData.date.millis
            // A date of 0 or less leaves out cellTimestamp entirely, while firstTimestamp below is
            // written whatever its value.
            if (cellTimestamp > 0L) {
                datableJson.addProperty("cellTimestamp", cellTimestamp)
            }
            datableJson.addProperty("type", type.value)
            datableJson.addProperty("networkType", cellDataSync.network.value)
            datableJson.addProperty("coverageType", cellDataSync.network.coverage.generation)
            datableJson.addProperty("connectionType", cellDataSync.connection.value)
            datableJson.addProperty("granularity", cellDataSync.granularityInMinutes)
            datableJson.addProperty("duration", cellDataSync.durationInMillis)
            datableJson.addProperty("bytesIn", cellDataSync.bytesIn)
            datableJson.addProperty("bytesOut", cellDataSync.bytesOut)
            datableJson.addProperty("firstTimestamp", cellDataSync.creationDate.millis)
            datableJson.addProperty("reconnectionCounter", cellDataSync.cellReconnectionCounter)
            datableJson.addProperty("dataRoaming", cellDataSync.dataRoamingStatus.id)
            datableJson.addProperty("appForegroundDuration", cellDataSync.appHostForegroundDurationInMillis)
            datableJson.addProperty("appLaunches", cellDataSync.appHostLaunches)
            datableJson.addProperty("idleStateLightDuration", cellDataSync.idleStateLightDurationMillis)
            datableJson.addProperty("idleStateDeepDuration", cellDataSync.idleStateDeepDurationMillis)

            // Each of the three Wi-Fi blocks is skipped when its value is null or when the
            // connection is not Wi-Fi, so Wi-Fi data present on a mobile connection writes
            // nothing. RSSI and frequency are nullable and written only when present, and the
            // provider ASN is left out when it is an empty string.
            cellDataSync.wifiInfo?.takeIf { cellDataSync.connection.isWifi }?.apply {
                // Wifi Specific
                getRssi()?.also {
                    datableJson.addProperty("wifiRssi", it)
                }
                getFrequency()?.also {
                    datableJson.addProperty("wifiFrequency", it)
                }
                datableJson.addProperty("wifiProvider", wifiProviderName)
                if(wifiProviderAsn.isNotEmpty()) {
                    datableJson.addProperty("wifiProviderAsn", wifiProviderAsn)
                }

            }
            // The range is written only when isValid passes, so a range that keeps either bound of
            // the full default range produces no wifiRssiRange key.
            cellDataSync.wifiRssiRange?.takeIf { cellDataSync.connection.isWifi }?.also { wifiRssiRange ->
                if(wifiRssiRange.isValid()) {
                    datableJson.add("wifiRssiRange", JsonObject().also { wifiRssiRangeJson ->
                        wifiRssiRangeJson.addProperty("start", wifiRssiRange.start)
                        wifiRssiRangeJson.addProperty("end", wifiRssiRange.endInclusive)
                    })
                }
            }

            cellDataSync.wifiPerformanceStats?.takeIf { cellDataSync.connection.isWifi }?.also { wifiPerformanceStats ->
                datableJson.add("wifiPerformance", JsonObject().also { wifiPerfJson ->
                    wifiPerfJson.addProperty("txBad", wifiPerformanceStats.txBad)
                    wifiPerfJson.addProperty("txRetries", wifiPerformanceStats.txRetries)
                    wifiPerfJson.addProperty("txSuccess", wifiPerformanceStats.txSuccess)
                    wifiPerfJson.addProperty("rxSuccess", wifiPerformanceStats.rxSuccess)
                })
            }

            cellDataSync.cellDbmRange.also { cellDbmRange ->
                if(cellDbmRange.isValid()) {
                    datableJson.add("cellDbmRange", JsonObject().also { dbmRangeJson ->
                        dbmRangeJson.addProperty("start", cellDbmRange.start)
                        dbmRangeJson.addProperty("end", cellDbmRange.endInclusive)
                    })
                }
            }


            // Inside run, this is cellData itself, so identity and signal are written only for a
            // known cell type and skipped for UNKNOWN.
            if (type != CellType.UNKNOWN) {
                mainCellInfo = this
            }

            mainCellInfo?.run {
                identity?.also {
                    // Identity and signal are serialized with the concrete classes from
                    // type.primary, the same classes listed for createGson above.
                    datableJson.add("identity", getGson().toJsonTree(it, type.primary.identityClazz))
                }
                signalStrength?.also {
                    datableJson.add("signalStrength", getGson().toJsonTree(it, type.primary.signalClazz))
                }
            }

            // userLocation is read from the cellData receiver of run and is omitted when null.
            userLocation?.apply {
                datableJson.add("userLocation", getGson().toJsonTree(this, Location::class.java))
            }

            datableJson.addProperty("callStatus", cellDataSync.callStatus.value)
            datableJson.addProperty("callType", cellDataSync.callType.code)
            datableJson.addProperty("nrState", cellDataSync.nrState.code)

            // Within this run, this.type is the secondary signal's own type, not the primary type
            // captured above, and the signal is serialized with its own signalClass.
            secondaryCellSignal?.run {
                datableJson.addProperty("secondaryType", this.type.value)
                datableJson.add("secondarySignalStrength", getGson().toJsonTree(this, signalClass))
            }

            datableJson.addProperty("carrierAggregation", cellDataSync.isCarrierAggregationEnabled)
            datableJson.addProperty("channel", cellDataSync.channel)
            datableJson.addProperty("duplexMode", cellDataSync.duplexMode.value)

            // An empty secondary cell list writes no secondaryCellDataList key.
            cellDataSync.secondaryCells.takeIf { it.isNotEmpty() }?.also {
                datableJson.add("secondaryCellDataList", getGson().toJsonTree(it, cellListType))
            }

        }

        return datableJson
    }

    /**
     * A range counts as a real reading only when its first and last both differ from
     * RangeDefaults.fullRange; sharing even one bound with the default marks it invalid.
     */
    private fun IntRange.isValid(): Boolean {
        val defaultRange = RangeDefaults.fullRange
        return first != defaultRange.first &&
        last != defaultRange.last
    }

}
