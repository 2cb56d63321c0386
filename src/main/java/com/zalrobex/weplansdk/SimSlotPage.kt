/*
 * Shows one SIM subscription's serving cell, signal, coverage, subscription details and
 * neighbouring cells in a FrameLayout built from the cell status layout. Snapshots arrive through
 * updateSnapshot, which posts to the main thread and passes the SdkSimEvent to updateSubscription
 * and updateServiceState. Those two store currentSubscription and currentCellIdentity, and every
 * text view is filled from HTML string resources through toSpanned. loadNeighbouringCells reads
 * the two stored fields, loads cells off the UI thread, then fills the signal rows and the
 * neighbour list on the UI thread. It sees the latest subscription and serving cell only after a
 * posted snapshot has run; before that it uses the Unknown defaults.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalrobex.sdk.core.R
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.logger.Logger

import java.util.Locale

/**
 * The view has only a Context constructor, so it is created in code rather than inflated from XML.
 * The annotation silences the lint warning about that.
 */
@SuppressLint("ViewConstructor")
internal class SimSlotPage(context: Context) : FrameLayout(context) {

    private val telephonyManager: TelephonyManager by lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager }
    private val subscriptionManager: SubscriptionManager? by lazy {
        // This is null when AndroidVersion.hasSubscriptionManager is false. updateSubscription
        // then reaches it through a safe call and skips the SIM slot, operator and tint.
        if (AndroidVersion.hasSubscriptionManager()) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager else null
    }

    /**
     * Each view lookup is lazy, so findViewById first runs on first access. That happens after
     * init has inflated the layout, even though some of these properties are declared before init.
     */
    private val cellId: TextView by lazy { findViewById<TextView>(R.id.cellId) }
    private val cellDbm: TextView by lazy { findViewById<TextView>(R.id.cellDbm) }
    private val cellType: TextView by lazy { findViewById<TextView>(R.id.cellType) }
    private val cellIdentity: TextView by lazy { findViewById<TextView>(R.id.cellIdentity) }
    private val cellIdentityLabel: TextView by lazy { findViewById<TextView>(R.id.cellIdentityLabel) }
    private val cellSignal: TextView by lazy { findViewById<TextView>(R.id.cellSignal) }
    private val cellSignalSecondaryLabel: TextView by lazy { findViewById<TextView>(R.id.cellSignalSecondaryLabel) }
    private val cellSignalSecondary: TextView by lazy { findViewById<TextView>(R.id.cellSignalSecondary) }
    private val cellDataCoverage: TextView by lazy { findViewById<TextView>(R.id.cellDataCoverage) }
    private val cellVoiceCoverage: TextView by lazy { findViewById<TextView>(R.id.cellVoiceCoverage) }
    private val nrState: TextView by lazy { findViewById<TextView>(R.id.serviceNrState) }
    private val serviceStateData: TextView by lazy { findViewById<TextView>(R.id.serviceStateCommon) }
    private val rlp: TextView by lazy { findViewById<TextView>(R.id.rlpId) }

    private val simLogo: ImageView by lazy { findViewById<ImageView>(R.id.simLogo) }
    private val simSlot: TextView by lazy { findViewById<TextView>(R.id.simSlot) }
    private val simOperator: TextView by lazy { findViewById<TextView>(R.id.simOperatorName) }
    private val simIccId: TextView by lazy { findViewById<TextView>(R.id.simIccId) }

    private val netConnectionType: TextView by lazy { findViewById<TextView>(R.id.netConnectionType) }
    private val preferredNetwork: TextView by lazy { findViewById<TextView>(R.id.preferredNetwork) }

    /**
     * Holds the Unknown value until the first snapshot reaches updateSubscription.
     * loadNeighbouringCells uses it to choose the cell data source.
     */
    private var currentSubscription: SimConnectionInfo = SimConnectionInfo.UnknownSimConnectionInfo
    /**
     * Set by updateServiceState, and reset to UnknownCellIdentity when the service state has no
     * identity. While it is Unknown, loadNeighbouringCells shows the best neighbour's identity
     * instead.
     */
    private var currentCellIdentity: CellIdentity2 = CellIdentity2.UnknownCellIdentity

    /**
     * Returns the serving identity from the last applied snapshot, or UnknownCellIdentity before
     * one has been applied or when the last one had none.
     */
    fun getCurrentCellIdentity(): CellIdentity2 {
        return currentCellIdentity
    }

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated layout becomes this frame's child, and every lazy
        // findViewById above searches it.
        inflater.inflate(R.layout.cell_status_item, this, true)
    }

    private val neighbouringCellRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.neighbouringCellRecyclerView) }
    /**
     * The adapter attaches itself to the RecyclerView on first access, so the list has no adapter
     * until the first neighbour result reaches the UI thread.
     */
    private val neighbouringCellAdapter: NeighbouringCellAdapter by lazy {
        val adapter = NeighbouringCellAdapter()
        neighbouringCellRecyclerView.adapter = adapter
        adapter
    }

    /**
     * The background step fetches every cell for the subscription and drops those whose cellId
     * equals the serving one. mapNotNull then discards cells whose toCellRecord gives null. The UI
     * step picks a cell for the signal rows and updates the list.
     */
    fun loadNeighbouringCells() {
        // Copies both fields before leaving the UI thread, so the background filter works on one
        // consistent subscription and serving cell even if a snapshot lands meanwhile.
        val subscription = this@SimSlotPage.currentSubscription
        val servingCellIdentity = currentCellIdentity
        doAsync {
            val cells = context.getSdkRepository().getCellDataSource(subscription).cells
            val neighbouringCells = cells
                    .filter {
                        it.cellId != servingCellIdentity.cellId
                    }

            val cellRecords = neighbouringCells
                    .mapNotNull { it.toCellRecord() }

            uiThread {
                // Reads currentCellIdentity again instead of the captured copy, so a snapshot
                // applied during the fetch is honoured. It searches the unfiltered list, so the
                // serving cell itself can match when its identity is valid. Otherwise CellSelector
                // chooses, and the result may be null.
                val bestCell = cells.firstOrNull { it.cellId == currentCellIdentity.cellId && it.identity.isValid() }
                        ?: CellSelector.selectBestCell(cells)

                bestCell?.let {
                    // Replaces the null signal that updateSimSnapshot wrote, filling the dBm and
                    // detail rows from the chosen cell.
                    updateCellSignal(it.signalStrength)
                    // Only LTE cells update the secondary signal rows. For other types those rows
                    // keep whatever visibility and text they had.
                    when (it.type) {
                        CellType.LTE -> {
                            // Relies on every cell of type LTE being a NeighbourCell.LteCellData. Any
                            // other class here throws ClassCastException on the UI thread.
                            val lteCell = it as NeighbourCell.LteCellData
                            updateSecondarySignal(lteCell.secondaryCellSignal)
                        }
                        else -> {}
                    }

                    // When the snapshot had no serving identity, the chosen cell's identity fills
                    // the identity rows, and the label names the neighbouring cells as its source.
                    if(currentCellIdentity is CellIdentity2.UnknownCellIdentity) {
                        updateCellIdentityInfo(it.identity, "Neighbouring cells")
                    }
                }
                // The list is refreshed even when no best cell was found, and an empty list clears
                // it.
                neighbouringCellAdapter.updateCells(cellRecords)
            }
        }
    }

    private fun updateCellSignal(cellSignal: CellSignal?) {
        // LTE, WCDMA and GSM are matched first. NR is tried only when AndroidVersion.hasNrSupport
        // is true. A null or unmatched signal shows "N/A".
        val signal: CharSequence = when (cellSignal) {
            is LteSignalStatus -> context.resources.getString(R.string.cell_signal_lte, cellSignal.rsrp.toSignalString(), cellSignal.rsrq.toSignalString(), cellSignal.rssnr.toSignalString(), cellSignal.cqi.toSignalString(), cellSignal.rssi.toSignalString(), cellSignal.timingAdvance.toSignalString()).toSpanned()
            is WcdmaSignal2 -> context.resources.getString(R.string.cell_signal_wcdma, cellSignal.rssi.toSignalString(), cellSignal.rscp.toSignalString(), cellSignal.ecNo.toSignalString()).toSpanned()
            is CellSignalGsm -> context.resources.getString(R.string.cell_signal_gsm, cellSignal.rssi.toSignalString(), cellSignal.rssi.toSignalString()).toSpanned()
            else -> {
                when {
                    AndroidVersion.hasNrSupport() -> {
                        when (cellSignal) {
                            is NrSignalInfo -> context.resources.getString(R.string.cell_signal_nr, cellSignal.csiRsrp.toSignalString(), cellSignal.csiRsrq.toSignalString(), cellSignal.csiSinr.toSignalString(), cellSignal.ssRsrp.toSignalString(), cellSignal.ssRsrq.toSignalString(), cellSignal.ssSinr.toSignalString()).toSpanned()
                            else -> "N/A"
                        }
                    }
                    else -> "N/A"
                }
            }
        }

        // A null signal shows a bold "--" in place of the dBm value.
        this.cellDbm.text = cellSignal?.let {
            context.resources.getString(R.string.cell_dbm, it.dbm.toString()).toSpanned()
        } ?: context.resources.getString(R.string.bold_text, "--").toSpanned()

        this.cellSignal.text = signal
    }

    /**
     * The secondary rows are visible only when NR is supported and the signal is NrSignalInfo. The
     * label text is set in every case, with an empty type name when the signal is null.
     */
    private fun updateSecondarySignal(signalStrength: CellSignal?) {
        Logger.run { info("Updating Cell Lte with secondary signal info") }

        if(!AndroidVersion.hasNrSupport() || signalStrength !is NrSignalInfo) {
            cellSignalSecondaryLabel.visibility = View.GONE
            cellSignalSecondary.visibility = View.GONE
        } else {
            cellSignalSecondaryLabel.visibility = View.VISIBLE
            cellSignalSecondary.visibility = View.VISIBLE
        }

        cellSignalSecondaryLabel.text = context.resources.getString(R.string.cell_signal_secondary, signalStrength?.type?.name ?: "").toSpanned()

        if(AndroidVersion.hasNrSupport() && signalStrength is NrSignalInfo) {
            cellSignalSecondary.text = context.resources.getString(R.string.cell_signal_secondary_nr, signalStrength.csiRsrp.toSignalString(), signalStrength.csiRsrq.toSignalString(), signalStrength.csiSinr.toSignalString(), signalStrength.ssRsrp.toSignalString(), signalStrength.ssRsrq.toSignalString(), signalStrength.ssSinr.toSignalString()).toSpanned()
        } else {
            cellSignalSecondary.visibility = View.GONE
        }
    }

    /**
     * Callers may be on any thread. The update is posted to the main looper, and posts from the
     * same thread run in call order, so snapshots are applied in the order received.
     */
    fun updateSnapshot(detailedServiceStateSdkSimSnapshot: SdkSimEvent) {
        Handler(Looper.getMainLooper()).post {
            updateSimSnapshot(detailedServiceStateSdkSimSnapshot)
        }
    }

    /**
     * Order matters. updateSubscription stores the subscription, and updateServiceState sets the
     * serving identity that loadNeighbouringCells later reads. updateCellSignal(null) then shows
     * "N/A" and "--" until loadNeighbouringCells supplies a real signal.
     */
    private fun updateSimSnapshot(detailedServiceStateSdkSimSnapshot: SdkSimEvent) {
        updateSubscription(detailedServiceStateSdkSimSnapshot.subscription)
        updateServiceState(detailedServiceStateSdkSimSnapshot)
        updateCellSignal(null)

        // The listener is replaced on each snapshot, so a tap on the SIM logo acts on the latest
        // event. No listener is set when NR is not supported.
        if (AndroidVersion.hasNrSupport()) {
            simLogo.setOnClickListener {
                showNotificationInfo(detailedServiceStateSdkSimSnapshot, it)
            }
        }

        Logger.tag("CellStatusSlotViewPagerAdapter").info("Info updated!")
    }

    private fun showNotificationInfo(detailedServiceStateSdkSimSnapshot: SdkSimEvent, it: View?) {
        Logger.info("Showing notification info")

        // The application context is passed to the builder, not the view's own context. Each tap
        // either hides the notification for this event if it is showing, or shows it.
        val applicationContext = context.applicationContext
        val notificationBuilder = NotificationBuilder(applicationContext)

        if (notificationBuilder.isShowing(detailedServiceStateSdkSimSnapshot)) {
            notificationBuilder.hide(detailedServiceStateSdkSimSnapshot)
        } else {
            notificationBuilder.show(detailedServiceStateSdkSimSnapshot)
        }
    }

    /**
     * The lint warning is silenced because the code calls getActiveSubscriptionInfo only after
     * hasPhoneStatePermission returns true.
     */
    @SuppressLint("MissingPermission")
    private fun updateSubscription(subscription: SimConnectionInfo) {
        // Stored before the permission check, so loadNeighbouringCells gets the new subscription
        // even without the permission.
        currentSubscription = subscription

        // Without the permission, or on versions where hasPhoneStatePermission returns false, the
        // slot, operator and logo tint keep their previous values.
        if (hasPhoneStatePermission()) {
            val subscriptionInfo: SubscriptionInfo? = subscriptionManager?.getActiveSubscriptionInfo(subscription.subscriptionId)

            subscriptionInfo?.let {
                if (AndroidVersion.hasIconTint()) {
                    simLogo.imageTintList = ColorStateList.valueOf(it.iconTint)
                }
                // simSlotIndex counts from zero, so index 0 is shown as "1".
                simSlot.text = (it.simSlotIndex + 1).toString()
                simOperator.text = context.resources.getString(R.string.sim_carrier,
                        it.carrierName,
                        it.mcc.toMccString(),
                        it.mnc.toMncString()).toSpanned()
            }

        }

        simIccId.text = context.resources.getString(R.string.sim_iccid, subscription.simId).toSpanned()
        rlp.text = context.resources.getString(R.string.sim_rlp_rwd, subscription.relationLinePlanId.toString(), subscription.relationWeplanDeviceId.toString()).toSpanned()

        // Calls into the SDK repository on the main thread to read the network type label from the
        // subscription's cell settings.
        netConnectionType.text = context.resources.getString(R.string.log_base,
                "Subscription Type",
                context.getSdkRepository().getCellDataSource(subscription).getCellSettings().networkType.getLabel())
                .toSpanned()

        preferredNetwork.text = context.resources.getString(R.string.log_base,
                "Preferred Network",
                subscription.getConnectionType().description)
                .toSpanned()

    }

    /**
     * Sets the type text, then dispatches on the identity's class. NR is matched only when
     * AndroidVersion.hasNrSupport is true, and any other identity shows "N/A". The label names the
     * data source, such as "ServiceState" or "Neighbouring cells".
     */
    private fun updateCellIdentityInfo(cellIdentity: CellIdentity2, name: String) {
        cellType.text = cellIdentity.type.toString()
        when (cellIdentity) {
            is LteCellIdentity -> {
                updateLteCellIdentity(cellIdentity)
            }
            is CellIdentityWcdma2 -> {
                updateWcdmaCellIdentity(cellIdentity)
            }
            is CellIdentityGsm2 -> {
                updateGsmCellIdentity(cellIdentity)
            }
            else -> if (AndroidVersion.hasNrSupport()) {
                when (cellIdentity) {
                    is CellIdentityNr2 -> updateNrCellIdentity(cellIdentity)
                    else -> {
                        this.cellIdentity.text = "N/A"
                    }
                }
            } else {
                this.cellIdentity.text = "N/A"
            }
        }
        this.cellIdentityLabel.text = "Identity: $name"

    }

    private fun updateServiceState(serviceState: CellConnection) {
        // A null identity becomes UnknownCellIdentity here. The identity rows are then left
        // unchanged, because updateCellIdentityInfo runs only for a non-null identity.
        currentCellIdentity = serviceState.cellIdentity ?: CellIdentity2.UnknownCellIdentity

        // Shows the numeric cellId together with nonEncriptedCellId, or a not-available string
        // when there is no identity.
        cellId.text = serviceState.cellIdentity?.let { cellIdentity ->
            this.cellId.resources.getString(R.string.cell_identity_id, cellIdentity.cellId.toString(), cellIdentity.nonEncriptedCellId)
                    .toSpanned()
        } ?: this.cellId.resources.getString(R.string.cell_identity_id_not_available)
                .toSpanned()
        serviceState.cellIdentity?.let { updateCellIdentityInfo(it, name = "ServiceState") }

        // The detail signal row is cleared here. updateSimSnapshot then sets it again through
        // updateCellSignal(null).
        cellSignal.text = "N/A"

        nrState.text = context.resources.getString(R.string.nr_state_info,
                serviceState.nrState.name,
                serviceState.nrFrequencyRange.name)
                .toSpanned()

        // Data Coverage
        val dataCoverageStatus = serviceState.dataCoverageStatus.label
        val dataRadioTechnology = serviceState.dataRadioTechnology.description
        val dataType = serviceState.dataCoverage.label

        // Each label is lowercased and its first character uppercased, both with the default
        // locale. For example, "IN_SERVICE" would become "In_service".
        cellDataCoverage.text = context.resources.getString(R.string.cell_data_coverage,
                dataCoverageStatus.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() },
                dataRadioTechnology,
                dataType.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() })
                .toSpanned()

        // Voice Coverage
        val voiceCoverageStatus = serviceState.voiceCoverageStatus.label
        val voiceRadioTechnology = serviceState.voiceRadioTechnology.description
        val voiceType = serviceState.voiceCoverage.label

        cellVoiceCoverage.text = context.resources.getString(R.string.cell_voice_coverage,
                voiceCoverageStatus.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() },
                voiceRadioTechnology,
                voiceType.lowercase(Locale.getDefault()).replaceFirstChar { if (it.isLowerCase()) it.uppercase(Locale.getDefault()) else it.toString() })
                .toSpanned()

        // Common: Duplex/Channel/Bandwidths

        val duplexMode = serviceState.duplexMode.name
        val channel = serviceState.channel.toString()
        val ca = serviceState.isCarrierAggregationEnabled.toString()
        // Entries equal to Int.MAX_VALUE mark unavailable bandwidths and are dropped. The rest are
        // joined with ", ", so [5000, MAX_VALUE, 10000] gives "5000, 10000", and an empty result
        // gives an empty string.
        val bandwidths = serviceState.bandwidths.filter {
            it.toInt() != Int.MAX_VALUE
        }.joinToString {
            it.toString()}

        serviceStateData.text = context.resources.getString(R.string.cell_service_state,
                duplexMode,
                channel,
                ca,
                bandwidths
        ).toSpanned()
    }

    private fun updateNrCellIdentity(cellIdentityNr: CellIdentityNr2) {
        cellIdentity.text = context.resources.getString(R.string.cell_identity_nr,
                cellIdentityNr.mcc.toString(),
                cellIdentityNr.mnc.toString(),
                cellIdentityNr.nci.toString(),
                cellIdentityNr.tac.toString(),
                cellIdentityNr.pci.toString(),
                cellIdentityNr.dataCode.toString()).toSpanned()
    }

    private fun updateLteCellIdentity(cellIdentityLte: LteCellIdentity) {

        // The EARFCN is shown only when AndroidVersion.hasRadioChannelInfo is true, and the eNodeB
        // id only when AndroidVersion.hasEnbId is true. Otherwise each shows "N/A".
        val earfcn = if (AndroidVersion.hasRadioChannelInfo()) {
            cellIdentityLte.earfcn.toString()
        } else {
            "N/A"
        }
        val eNodeBId = if (AndroidVersion.hasEnbId()) {
            cellIdentityLte.enbId.toString()
        } else {
            "N/A"

        }

        val band = cellIdentityLte.band
        // Builds "channel/DUPLEX (frequencyRange) [bw1, bw2]" from the band. The bandwidths are
        // joined with ", ".
        val bandInfo = band.let {
            "${it.channel}/${it.duplexMode.name} (${it.frequencyRange}) [${it.bandwidths.joinToString { "${it}" }}]"
        }

                cellIdentity.text = context.resources.getString(
                        R.string.cell_identity_lte,
                        cellIdentityLte.mcc.toMccString(),
                        cellIdentityLte.mnc.toMncString(),
                        cellIdentityLte.tac.toString(),
                        cellIdentityLte.pci.toString(),
                        earfcn,
                        bandInfo,
                        eNodeBId
                ).toSpanned()
    }

    private fun updateWcdmaCellIdentity(cellIdentityWcdma: CellIdentityWcdma2) {
        val uarfcn = if(AndroidVersion.hasRadioChannelInfo()) {
                cellIdentityWcdma.uarfcn.toString()
            } else {
                "N/A"
            }

        cellIdentity.text = context.resources.getString(R.string.cell_identity_wcdma,
                cellIdentityWcdma.mcc.toMccString(),
                cellIdentityWcdma.mnc.toMncString(),
                cellIdentityWcdma.lac.toString(),
                cellIdentityWcdma.psc.toString(),
                uarfcn).toSpanned()
    }

    private fun updateGsmCellIdentity(cellIdentityGsm: CellIdentityGsm2) {
        // The ARFCN and the BSIC both depend on AndroidVersion.hasRadioChannelInfo and fall back
        // to "N/A".
        val arfcn = if(AndroidVersion.hasRadioChannelInfo()) {
            cellIdentityGsm.arfcn.toString()
        } else {
            "N/A"
        }
        val bcsi = if(AndroidVersion.hasRadioChannelInfo()) {
            cellIdentityGsm.bsic.toString()
        } else {
            "N/A"
        }

        cellIdentity.text = context.resources.getString(R.string.cell_identity_wcdma,
                cellIdentityGsm.mcc.toMccString(),
                cellIdentityGsm.mnc.toMncString(),
                cellIdentityGsm.lac.toString(),
                bcsi,
                arfcn).toSpanned()
    }

    /**
     * Returns false without checking the grant on versions where
     * AndroidVersion.hasRadioChannelInfo is false.
     */
    private fun hasPhoneStatePermission(): Boolean {
        if (!AndroidVersion.hasRadioChannelInfo()) return false
        return PermissionChecker.isGranted(context, SdkPermission.READ_PHONE_STATE)
    }

    /**
     * Pads with leading zeros to three digits, so an MCC of 1 becomes "001". toMncString pads to
     * two digits, so an MNC of 7 becomes "07".
     */
    private fun Int.toMccString(): String = this.toString().padStart(3, '0')

    private fun Int.toMncString(): String = this.toString().padStart(2, '0')

    // Int.MAX_VALUE marks a signal value that is not available
    private fun Int.toSignalString(): String = if(this == MAX_SIG_VALUE) "N/A" else this.toString()

    /**
     * From Android N onward this uses the compact HTML mode. Older versions use the
     * single-argument fromHtml.
     */
    private fun String.toSpanned(): Spanned {
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
            else -> Html.fromHtml(this)
        }
    }

    companion object {
        /**
         * Only toSignalString compares against this constant. The bandwidth filter in
         * updateServiceState checks Int.MAX_VALUE directly.
         */
        private const val MAX_SIG_VALUE = Int.MAX_VALUE
    }

}
