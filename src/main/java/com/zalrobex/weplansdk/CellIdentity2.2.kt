package com.zalrobex.weplansdk

import android.os.Parcelable
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityWcdma
import com.google.gson.Gson

interface CellIdentity2 {
    fun getMncInt(): Int

    // Int.MAX_VALUE, Long.MAX_VALUE, 0 and 268435455 are treated as invalid cell ids
    fun isValid(): Boolean =
        this.getCellId() != Int.MAX_VALUE.toLong() &&
                this.getCellId() != Long.MAX_VALUE &&
                this.getCellId() != 0L && this.getCellId() != 268435455L

    fun getNonEncriptedCellId(): String
    fun getMccInt(): Int
    fun getCellId(): Long
    fun getOperatorNameLong(): String?
    fun getOperatorNameShort(): String?

    fun getIdentityClazz(): Class<*> = this.getType().primary.identityClazz
    fun getType(): CellType

    /**
     * Serializes against the identity class of the cell type, not the runtime class, so the JSON
     * matches what fromJson reads back for that type.
     */
    fun toJsonString(): String {
        return serializer.toJson(this, this.getType().primary.identityClazz)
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
         * the listed types. CellIdentityNr is checked only when supportsNr() holds.
         */
        fun createFromCellIdentity(cellIdentity: Parcelable): CellIdentity2? {
            return if (supportsCellIdentity().not()) {
                null
            } else if (cellIdentity is CellIdentityLte) {
                CellIdentityLteWrapper(cellIdentity)
            } else if (cellIdentity is CellIdentityGsm) {
                GsmCellIdentityWrapper(cellIdentity)
            } else if (cellIdentity is CellIdentityCdma) {
                CdmaCellIdentityWrapper(cellIdentity)
            } else if (cellIdentity is CellIdentityWcdma) {
                WcdmaCellIdentity(cellIdentity)
            } else if (supportsNr() && cellIdentity is CellIdentityNr) {
                NrCellIdentityWrapper(cellIdentity)
            } else null
        }


        /**
         * UNKNOWN ignores json. Other types need non-null json, because Gson returns null for null
         * input and the non-null cast then throws.
         */
        fun fromJson(cellType: CellType, json: String?): CellIdentity2? {
            return when (cellType) {
                CellType.UNKNOWN -> NeighbourCell.UnknownCellData.identity
                else -> serializer.fromJson(json, cellType.primary.identityClazz) as CellIdentity2
            }
        }
    }

    /**
     * Its cell id is Int.MAX_VALUE, so isValid() is false; mcc and mnc are -1.
     */
    object UnknownCellIdentity : CellIdentity2 {
        override fun getMncInt(): Int = -1

        override fun getNonEncriptedCellId(): String = ""

        override fun getMccInt(): Int = -1

        override fun getCellId(): Long = Int.MAX_VALUE.toLong()

        override fun getOperatorNameLong(): String? = null

        override fun getOperatorNameShort(): String? = null

        override fun getType(): CellType = CellType.UNKNOWN
    }

}
