/*
 * Reads registration, roaming, network type and cell details out of an Android ServiceState. At
 * construction the state is written to a Parcel and parsed by the reader matching the Android
 * version, and each getter then branches on which parsed kind it got. When nothing was parsed,
 * below Android P or after a parse error, most getters call hidden ServiceState methods by
 * reflection and use a default value if that fails.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.os.Parcel
import android.telephony.ServiceState
import com.zalrobex.utils.logger.Logger

class ServiceStateWrapper(private val rawServiceState: ServiceState) {

    /**
     * Checks run from newest to oldest because a device on S also passes the R, Q and P checks, so
     * the first match picks the reader. Below P no reader applies and the value stays null.
     */
    private val rawState: Any? = when {
        AndroidVersion.isAtLeastS() -> parseStateV4(rawServiceState)
        AndroidVersion.isAndroid11OrAbove() -> parseStateV3(rawServiceState)
        AndroidVersion.isAndroidQOrAbove() -> parseStateV2(rawServiceState)
        AndroidVersion.isAndroidPOrAbove() -> parseLegacyState(rawServiceState)
        else -> null
    }

    /**
     * Each parse method serializes the state into a pooled Parcel, rewinds to position 0 so the
     * reader starts at the first value written, and recycles the Parcel in finally whether parsing
     * succeeds or throws. Any exception makes it return null.
     */
    private fun parseLegacyState(state: ServiceState): TestSummary? {
        val parcel = Parcel.obtain()
        return try {
            parcel.setDataPosition(0)
            state.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            TestSummary(parcel)
        } catch (exc: Exception) {
            null
        } finally {
            parcel.recycle()
        }
    }

    private fun parseStateV2(state: ServiceState): ServiceStateData? {
        val parcel = Parcel.obtain()
        return try {
            parcel.setDataPosition(0)
            state.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            ServiceStateData(parcel)
        } catch (exc: Exception) {
            null
        } finally {
            parcel.recycle()
        }
    }

    private fun parseStateV3(state: ServiceState): ServiceStateParcel? {
        val parcel = Parcel.obtain()
        return try {
            parcel.setDataPosition(0)
            state.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            ServiceStateParcel(parcel)
        } catch (exc: Exception) {
            null
        } finally {
            parcel.recycle()
        }
    }

    private fun parseStateV4(state: ServiceState): ServiceStateParcel2? {
        val parcel = Parcel.obtain()
        return try {
            parcel.setDataPosition(0)
            state.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            ServiceStateParcel2(parcel)
        } catch (exc: Exception) {
            null
        } finally {
            parcel.recycle()
        }
    }

    /**
     * A null parse result and a reader that returns null both give an empty list, so callers never
     * get null.
     */
    fun getCellSignals(): List<CellInfoSource> {
        val lista: List<CellInfoSource>? = when (rawState) {
            is TestSummary -> rawState.getConnections()
            is ServiceStateData -> rawState.getPlans()
            is ServiceStateParcel -> rawState.getCellInfoAsPbList()
            is ServiceStateParcel2 -> rawState.getAllServiceStates()
            else -> null
        }
        return lista.orEmpty()
    }

    /**
     * Each parsed kind supplies its own field for this value. With no parsed state the hidden
     * getDataRegState is called, and if that throws, the public state value is returned instead.
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun getDataRegState(): Int {
        return when (rawState) {
            is ServiceStateParcel2 -> rawState.dataState
            is ServiceStateParcel -> rawState.subscriptionId
            is ServiceStateData -> rawState.getCellCoverageId()
            is TestSummary -> rawState.simSlot
            else -> {
                // Without a parsed state the hidden ServiceState method is called
                try {
                    val getState = ServiceState::class.java.getDeclaredMethod("getDataRegState")
                    getState.isAccessible = true
                    // The reflective result is cast to Int, so a failed cast also lands in the
                    // catch.
                    val r = getState.invoke(rawServiceState) as Int
                    r
                } catch (ex: Exception) {
                    Logger.error(ex, "Can not get data state")
                    rawServiceState.state
                }
            }
        }
    }

    fun getDataType(): Int {
        // TestSummary and an unparsed state both return CellType.UNKNOWN.value.
        return when (rawState) {
            is ServiceStateParcel2 -> rawState.cellType
            is ServiceStateParcel -> rawState.networkType
            is ServiceStateData -> rawState.getNetworkTypeId()
            else -> CellType.UNKNOWN.value
        }
    }

    /**
     * getChannelNumber is public from Android P, so older versions return -1 instead of calling
     * it.
     */
    fun getChannelNumber(): Int {
        return when {
            AndroidVersion.isAndroidPOrAbove() -> rawServiceState.getChannelNumber()
            else -> -1
        }
    }

    /**
     * Follows the same order as getDataRegState: a parsed field per kind, else the hidden
     * getVoiceRegState, else the public state value.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    fun getVoiceRegState(): Int {
        return when (rawState) {
            is ServiceStateParcel2 -> rawState.registrationState
            is ServiceStateParcel -> rawState.primaryState
            is ServiceStateData -> rawState.getNetworkCoverageId()
            is TestSummary -> rawState.networkType
            else -> {
                try {
                    val getState = ServiceState::class.java.getDeclaredMethod("getVoiceRegState")
                    getState.isAccessible = true
                    val state = getState.invoke(rawServiceState) as Int
                    state
                } catch (ex: Exception) {
                    Logger.error(ex, "Can not get voice state")
                    rawServiceState.state
                }
            }
        }
    }

    /**
     * The roaming type comes from the ps entry of the parsed state; a missing entry or service
     * info at any step yields RoamingState.Unknown.roamingType. Only the reflective path uses
     * RoamingState.Unknown.id when it fails.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    fun getDataRoamingType(): Int {
        return when (rawState) {
            is ServiceStateParcel2 -> rawState.psServiceState?.serviceInfo?.roamingType ?: RoamingState.Unknown.roamingType
            is ServiceStateParcel -> rawState.psInfo?.serviceInfo?.roamingType ?: RoamingState.Unknown.roamingType
            is ServiceStateData -> rawState.getPsPlan()?.serviceInfo?.roamingType ?: RoamingState.Unknown.roamingType
            is TestSummary -> rawState.psConnection?.serviceInfo?.roamingType ?: RoamingState.Unknown.roamingType
            else -> {
                try {
                    val getState = ServiceState::class.java.getDeclaredMethod("getDataRoamingType")
                    getState.isAccessible = true
                    Logger.info("gatDataRoamingType: " + getState.invoke(rawServiceState) as Int)
                    getState.invoke(rawServiceState) as Int
                } catch (ex: Exception) {
                    Logger.error(ex, "Can not get data roaming")
                    RoamingState.Unknown.id
                }
            }
        }
    }

    /**
     * Only a TestSummary carries this flag; null for every other case, including no parsed state,
     * means it is unknown.
     */
    fun getDataRegistered(): Boolean? {
        return when (rawState) {
            is TestSummary -> rawState.isDataEnabled
            else -> null
        }
    }


    /**
     * Same pattern as getDataRoamingType, but read from the cs entry of each parsed kind.
     */
    @SuppressLint("SoonBlockedPrivateApi")
    fun getVoiceRoamingType(): Int {
        return when (rawState) {
            is ServiceStateParcel2 -> rawState.csServiceState?.serviceInfo?.roamingType ?: RoamingState.Unknown.roamingType
            is ServiceStateParcel -> rawState.csInfo?.serviceInfo?.roamingType ?: RoamingState.Unknown.roamingType
            is ServiceStateData -> rawState.getCsPlan()?.serviceInfo?.roamingType ?: RoamingState.Unknown.roamingType
            is TestSummary -> rawState.csConnection?.serviceInfo?.roamingType ?: RoamingState.Unknown.roamingType
            else -> {
                try {
                    val getState = ServiceState::class.java.getDeclaredMethod("getVoiceRoamingType")
                    getState.isAccessible = true
                    getState.invoke(rawServiceState) as Int
                } catch (ex: Exception) {
                    Logger.error(ex, "Can not get voice roaming")
                    RoamingState.Unknown.id
                }
            }
        }
    }


    /**
     * Unlike the other getters this always uses reflection, whatever was parsed; if the hidden
     * method is missing or throws, it reports false.
     */
    fun isEmergencyOnly(): Boolean {
        return try {
            val isEmergencyOnly = ServiceState::class.java.getDeclaredMethod("isEmergencyOnly")
            isEmergencyOnly.isAccessible = true
            isEmergencyOnly.invoke(rawServiceState) as Boolean
        } catch (ex: Exception) {
            Logger.error(ex, "Can not get emergency status")
            false
        }
    }
}
