package com.zalrobex.weplansdk

import android.telephony.CellIdentityNr

class NrCellIdentityWrapper(private val nrCellIdentity: CellIdentityNr): CellIdentityNr2 {

    /**
     * Computed once on first access and then cached. Band numbers with no matching NrBand are
     * dropped.
     */
    private val bands: List<NrBand> by lazy {
        getNeighbours().map { NrBand.fromBand(it) }
            .filter { it != NrBand.BAND_UNKNOWN } }

    override fun getIdentityClazz() = CellIdentityNr2.Defaults.getCellType(this)

    override fun getNeighbours(): List<Int> {
        // CellIdentityNr.getBands is only available from Android R, so older devices report no
        // bands.
        return if (AndroidVersion.isAndroid11OrAbove()) {
            nrCellIdentity.bands.toList()
        } else {
            emptyList()
        }
    }

    override fun getDataCode() = nrCellIdentity.nrarfcn

    override fun getCellIdNumber() = CellIdentityNr2.Defaults.getMnc2(this)
    override fun isRegistered() = CellIdentityNr2.Defaults.isValid(this)
    override fun getConnectionState() = CellIdentityNr2.Defaults.getMcc2(this)
    override fun getCellId() = CellIdentityNr2.Defaults.getNci2(this)

    /**
     * A missing MCC string, or one that does not parse as an integer, becomes -1.
     */
    override fun getMcc() = nrCellIdentity.mccString?.let {
        try {
            it.toInt()
        } catch (e: Exception) {
            -1
        }
    } ?: -1

    /**
     * A missing or non-numeric MNC string is reported as -1, the same way as the MCC.
     */
    override fun getMnc() = nrCellIdentity.mncString?.let {
        try {
            it.toInt()
        } catch (e: Exception) {
            -1
        }
    } ?: -1

    override fun getNci() = nrCellIdentity.nci
    override fun getNonEncriptedCellId() = CellIdentityNr2.Defaults.getNonEncryptedCellId(this)

    override fun getOperatorNameLong(): String {
        // A null operator name becomes an empty string, so callers never receive null.
        return if (AndroidVersion.isAndroidPOrAbove()) {
            nrCellIdentity.operatorAlphaLong?.toString() ?: ""
        } else ""
    }
    override fun getOperatorNameShort(): String {
        return if (AndroidVersion.isAndroidPOrAbove()) {
            nrCellIdentity.operatorAlphaShort?.toString() ?: ""
        } else ""
    }
    override fun getPci() = nrCellIdentity.pci
    override fun getTac() = nrCellIdentity.tac
    override fun getType() = CellIdentityNr2.Defaults.getType2(this)
    override fun toJsonString() = CellIdentityNr2.Defaults.toJsonString7(this)
}
