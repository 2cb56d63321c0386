/*
 * Adapts the platform CellIdentityNr to CellIdentityNr2. It turns the MCC and MNC strings into
 * ints and returns empty values where an API needs a newer Android version.
 */
package com.zalrobex.weplansdk

import android.telephony.CellIdentityNr

class NrCellIdentityWrapper(private val nrCellIdentity: CellIdentityNr): CellIdentityNr2 {

    /**
     * Computed once on first access; band numbers that map to BAND_UNKNOWN are removed.
     */
    private val nrBands: List<NrBand> by lazy {
        bands.map { NrBand.fromBand(it) }
            .filter { it != NrBand.BAND_UNKNOWN } }

    override val bands: List<Int>
        get() {
        // The bands API needs Android 11 or above; on older versions this list and nrBands are
        // empty.
        return if (AndroidVersion.isAndroid11OrAbove()) {
            nrCellIdentity.bands.toList()
        } else {
            emptyList()
        }
    }

    override val dataCode: Int
        get() = nrCellIdentity.nrarfcn


    override val mcc: Int
        get() = nrCellIdentity.mccString?.let {
        try {
            it.toInt()
        } catch (e: Exception) {
            -1
        }
    } ?: -1

    override val mnc: Int
        get() = nrCellIdentity.mncString?.let {
        try {
            it.toInt()
        } catch (e: Exception) {
            -1
        }
    } ?: -1

    override val nci: Long
        get() = nrCellIdentity.nci

    override val operatorNameLong: String
        get() {
        // The operator names need Android P or above; older versions and null names give an empty
        // string.
        return if (AndroidVersion.isAndroidPOrAbove()) {
            nrCellIdentity.operatorAlphaLong?.toString() ?: ""
        } else ""
    }
    override val operatorNameShort: String
        get() {
        return if (AndroidVersion.isAndroidPOrAbove()) {
            nrCellIdentity.operatorAlphaShort?.toString() ?: ""
        } else ""
    }
    override val pci: Int
        get() = nrCellIdentity.pci
    override val tac: Int
        get() = nrCellIdentity.tac
}
