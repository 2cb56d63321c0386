/*
 * Exposes an Android ServiceState through the CellConnection interface. Each property is computed
 * on first read and then cached. Most values come through ServiceStateWrapper. Bandwidths and
 * duplex mode read the ServiceState directly and need Android P, falling back to an empty list and
 * Unknown on older versions. Radio technologies prefer the registered cell whenever registration
 * info is available.
 */
package com.zalrobex.weplansdk

import android.telephony.ServiceState

internal class ServiceStateSignal(private val serviceState: ServiceState): CellConnection {

    private val cellSignal by lazy { ServiceStateWrapper(serviceState) }

    override val duplexMode: DuplexMode by lazy { duplexMode() }
    override val channel: Int by lazy { cellSignal.getChannelNumber() }
    override val cellConnections: List<CellInfoSource> by lazy { cellSignal.getCellSignals() }
    override val dataCoverageStatus: CoverageState by lazy { CoverageState.get(cellSignal.getDataRegState()) }
    override val dataRadioTechnology: RilRadioTechnology by lazy { dataRadioTechnology() }
    override val voiceCoverageStatus: CoverageState by lazy { CoverageState.get(cellSignal.getVoiceRegState()) }
    override val voiceRadioTechnology: RilRadioTechnology by lazy { voiceRadioTechnology() }
    /**
     * Before Android P this is an empty list, not null.
     */
    override val bandwidths: List<Int> by lazy {
        if (AndroidVersion.isAndroidPOrAbove()) {
            serviceState.cellBandwidths.toList()
        } else {
            listOf()
        }
    }

    private val isEmergencyOnly by lazy { cellSignal.isEmergencyOnly() }

    override val roaming: RoamingState by lazy {
        RoamingState.get(cellSignal.getVoiceRoamingType())
    }

    override val dataRoaming: RoamingState by lazy {
        RoamingState.get(cellSignal.getDataRoamingType())
    }

    override val isCarrierAggregationEnabled: Boolean by lazy {
        // When the wrapper gives null, the interface's default value is used.
        cellSignal.getDataRegistered() ?: super.isCarrierAggregationEnabled
    }

    override val coverageLevel: CellType by lazy {
        CellType.fromValue(cellSignal.getDataType())
    }

    private fun duplexMode(): DuplexMode {
        return if (AndroidVersion.isAndroidPOrAbove()) {
            DuplexMode.get(serviceState.getDuplexMode())
        } else {
            DuplexMode.Unknown
        }
    }

    // Falls back to the registered cell's technology when the service state reports none
    private fun dataRadioTechnology(): RilRadioTechnology {
        // With registration info available, the service state's own data technology is not read at
        // all, so a null psCell gives UNKNOWN.
        return if (AndroidVersion.isRegistrationInfoAvailable()) {
            psCell?.getCellConnection() ?: RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
        } else {
            RilRadioTechnology.get(serviceState.getDataRadioTech()).let {
                if (it == RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN) {
                    psCell?.getCellConnection() ?: RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
                } else {
                    it
                }
            }
        }
    }

    /**
     * Mirrors the data path, using csCell and the voice radio technology instead.
     */
    private fun voiceRadioTechnology(): RilRadioTechnology {
        return if (AndroidVersion.isRegistrationInfoAvailable()) {
            csCell?.getCellConnection() ?: RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
        } else {
            RilRadioTechnology.get(serviceState.getVoiceRadioTech()).let {
                if (it == RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN) {
                    csCell?.getCellConnection() ?: RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN
                } else {
                    it
                }
            }
        }
    }
}
