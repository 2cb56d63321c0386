package com.zalrobex.weplansdk

import android.os.Parcelable
import android.telephony.CellIdentity
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityWcdma
import com.google.gson.Gson

interface CellIdentity2 {
    val mncValue: Int
    val mccValue: Int
    val cellId: Long
    val nonEncriptedCellId: String
    val operatorNameLong: String?
    val operatorNameShort: String?
    val type: CellType

    // Int.MAX_VALUE, Long.MAX_VALUE, 0 and 268435455 are treated as invalid cell ids
    fun isValid(): Boolean =
        this.cellId != Int.MAX_VALUE.toLong() &&
                this.cellId != Long.MAX_VALUE &&
                this.cellId != 0L && this.cellId != 268435455L

    /**
     * Whether the identity carries the cell's own location. Only CDMA base stations report one.
     */
    fun hasLocation(): Boolean = false

    fun isInvalid(): Boolean = !isValid()

    val identityClazz: Class<*>
        get() = this.type.primary.identityClazz

    /**
     * Serializes against the identity class of the cell type, not the runtime class, so the JSON
     * matches what fromJson reads back for that type.
     */
    fun toJsonString(): String {
        return serializer.toJson(this, this.type.primary.identityClazz)
    }

    companion object CellIdentityFactory {

        /**
         * One Gson instance, created once and configured with the five identity classes, serves
         * both toJsonString and fromJson.
         */
        private val serializer: Gson by lazy {
            SerializerFactory.createGson(
                listOf(
                    CellType.NR.primary.identityClazz,
                    CellType.LTE.primary.identityClazz,
                    CellType.WCDMA.primary.identityClazz,
                    CellType.GSM.primary.identityClazz,
                    CellType.CDMA.primary.identityClazz
                )
            )
        }

        /**
         * Returns null when cell identities are not supported or the parcelable matches none of
         * the listed types. CellIdentityNr is checked only when NR is supported.
         */
        fun createFromCellIdentity(cellIdentity: Parcelable): CellIdentity2? {
            return if (AndroidVersion.isAtLeastJellyBeanMr1().not()) {
                null
            } else if (cellIdentity is CellIdentityLte) {
                CellIdentityLteWrapper(cellIdentity)
            } else if (cellIdentity is CellIdentityGsm) {
                GsmCellIdentityWrapper(cellIdentity)
            } else if (cellIdentity is CellIdentityCdma) {
                CdmaCellIdentityWrapper(cellIdentity)
            } else if (cellIdentity is CellIdentityWcdma) {
                WcdmaCellIdentity(cellIdentity)
            } else if (AndroidVersion.isNrSupported() && cellIdentity is CellIdentityNr) {
                NrCellIdentityWrapper(cellIdentity)
            } else null
        }


        /**
         * The identity of a platform cell identity as the cell parcels read it, as
         * createFromCellIdentity.
         */
        fun fromCellIdentity(cellIdentity: Parcelable): CellIdentity2? = createFromCellIdentity(cellIdentity)

        fun from(cellIdentity: Parcelable): CellIdentity2? = createFromCellIdentity(cellIdentity)

        /**
         * UNKNOWN ignores json. Other types need non-null json, because Gson returns null for null
         * input and the non-null cast then throws.
         */
        fun fromJson(cellType: CellType, json: String?): CellIdentity2? {
            return when (cellType) {
                CellType.UNKNOWN -> UnknownCellIdentity
                else -> serializer.fromJson(json, cellType.primary.identityClazz) as CellIdentity2
            }
        }

        /**
         * The identity stored as toJsonString wrote it; a missing (null) json gives null.
         */
        fun fromJsonString(cellType: CellType, json: String?): CellIdentity2? = json?.let { fromJson(cellType, it) }
    }

    /**
     * Its cell id is Int.MAX_VALUE, so isValid() is false; mcc and mnc are -1.
     */
    object UnknownCellIdentity : CellIdentity2 {
        override val mncValue: Int = -1

        override val nonEncriptedCellId: String = ""

        override val mccValue: Int = -1

        override val cellId: Long = Int.MAX_VALUE.toLong()

        override val operatorNameLong: String? = null

        override val operatorNameShort: String? = null

        override val type: CellType = CellType.UNKNOWN
    }

}

/**
 * The SDK identity of a platform cell identity; null where createFromCellIdentity has none.
 */
fun CellIdentity.toCellIdentity(): CellIdentity2? = CellIdentity2.createFromCellIdentity(this)
