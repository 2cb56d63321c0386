package com.zalrobex.sdk.stats.view.utils

import android.text.Spanned
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.call.PhoneCallStatType
import com.zalrobex.sdk.stats.domain.cell.CellTypeStat
import com.zalrobex.sdk.stats.domain.cell.identity.CellIdentityStat
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalColor
import com.zalrobex.sdk.stats.domain.cell.signal.CellSignalStat
import com.zalrobex.sdk.stats.domain.model.CallStatusStat
import com.zalrobex.sdk.stats.domain.model.ConnectionStat
import com.zalrobex.sdk.stats.domain.model.CoverageStat
import com.zalrobex.sdk.stats.domain.model.MobilityStat
import com.zalrobex.sdk.stats.domain.model.NetworkStat
import com.zalrobex.sdk.stats.domain.model.RadioStat
import com.zalrobex.sdk.stats.domain.model.ScreenStat

/** One full turn of the view, once. */
fun View.animateOnce() {
    startAnimation(RotateAnimation(0f, 360f, width / 2f, height / 2f).apply { duration = 600 })
}

/** Text with HTML marks (<b>...) as styled text. */
fun String.toSpannedText(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

private fun ImageView.show(icon: Int, colorRes: Int, description: String) {
    setImageResource(icon)
    setColorFilter(ContextCompat.getColor(context, colorRes))
    contentDescription = description
}

private fun CoverageStat?.colorRes(): Int = when (this) {
    CoverageStat.COVERAGE_2G -> R.color.coverage_2g
    CoverageStat.COVERAGE_3G -> R.color.coverage_3g
    CoverageStat.COVERAGE_4G -> R.color.coverage_4g
    CoverageStat.COVERAGE_5G -> R.color.coverage_5g_connected
    CoverageStat.COVERAGE_LIMITED -> R.color.coverage_limited
    CoverageStat.COVERAGE_NULL -> R.color.coverage_null
    CoverageStat.COVERAGE_OFF -> R.color.coverage_off
    CoverageStat.COVERAGE_SIM_UNAVAILABLE -> R.color.coverage_sim
    CoverageStat.COVERAGE_UNKNOWN, null -> R.color.coverage_unknown
}

fun ImageView.setConnection(connection: ConnectionStat?) = when (connection) {
    ConnectionStat.WIFI -> show(R.drawable.ic_wifi, R.color.connection_wifi, connection.readableName)
    ConnectionStat.MOBILE, ConnectionStat.ROAMING, ConnectionStat.TETHERING ->
        show(R.drawable.ic_network_cell, R.color.connection_mobile, connection.readableName)
    ConnectionStat.UNKNOWN, null -> show(R.drawable.ic_network_cell, R.color.connection_unknown, "Unknown")
}

fun ImageView.setCoverage(coverage: CoverageStat?) =
    show(R.drawable.ic_network_cell, coverage.colorRes(), coverage?.readableName ?: "Unknown")

/** A coverage that is on shows the generation of the cell it is on. */
fun ImageView.setCoverageCell(coverage: CoverageStat?, cellType: CellTypeStat?) {
    val shown = if (coverage?.isOn == true) when (cellType) {
        CellTypeStat.GSM -> CoverageStat.COVERAGE_2G
        CellTypeStat.CDMA, CellTypeStat.WCDMA -> CoverageStat.COVERAGE_3G
        CellTypeStat.LTE -> CoverageStat.COVERAGE_4G
        CellTypeStat.NR -> CoverageStat.COVERAGE_5G
        CellTypeStat.UNKNOWN, null -> coverage
    } else coverage
    setCoverage(shown)
}

fun ImageView.setCallStatus(callStatus: CallStatusStat?) = show(
    R.drawable.ic_call,
    when (callStatus) {
        CallStatusStat.Offhook -> R.color.statCall
        CallStatusStat.Ringing -> R.color.coverage_limited
        CallStatusStat.Idle, CallStatusStat.Unknown, null -> R.color.connection_unknown
    },
    callStatus?.value ?: "Unknown"
)

fun ImageView.setCallType(type: PhoneCallStatType) = show(
    R.drawable.ic_call,
    when (type) {
        PhoneCallStatType.INCOMING -> R.color.connection_wifi
        PhoneCallStatType.OUTGOING -> R.color.connection_mobile
        PhoneCallStatType.UNKNOWN -> R.color.connection_unknown
    },
    type.readableName
)

/** Shown only for a call that fell back to 2G/3G (CSFB). */
fun ImageView.setCsfb(hasCsfb: Boolean) {
    show(R.drawable.ic_network_cell, R.color.coverage_3g, "CSFB")
    visibility = if (hasCsfb) View.VISIBLE else View.INVISIBLE
}

fun ImageView.setMobility(mobility: MobilityStat?) {
    show(R.drawable.ic_indoor_outdoor, if (mobility?.isValid == true) R.color.statIndoor else R.color.connection_unknown,
        mobility?.readableName ?: "Unknown")
}

fun ImageView.setScreenStatus(screen: ScreenStat?) {
    show(R.drawable.ic_screen_on, if (screen == ScreenStat.On) R.color.networkDevices else R.color.connection_unknown,
        screen?.value ?: "Unknown")
}

fun ImageView.setLocation(hasLocation: Boolean) {
    show(R.drawable.ic_not_listed_location, R.color.locationCell, "Location")
    visibility = if (hasLocation) View.VISIBLE else View.INVISIBLE
}

/** Signal colour of the dbm value; none without a value. */
fun ImageView.setDbm(dbm: Int?) {
    setImageResource(R.drawable.ic_network_cell)
    if (dbm == null) clearColorFilter() else setColorFilter(CellSignalColor.getColor(dbm, context))
}

fun TextView.setCellType(cellType: CellTypeStat?) {
    text = cellType?.readableName ?: "-"
}

fun TextView.setRadioStat(radio: RadioStat?) {
    text = radio?.readableName ?: "-"
}

fun TextView.setNetworkState(network: NetworkStat?) {
    text = network?.readableName ?: "-"
    setTextColor(ContextCompat.getColor(context, network?.coverage.colorRes()))
}

fun TextView.setCellIdentityInfo(identity: CellIdentityStat) {
    text = "${identity.operatorNameShort ?: identity.operatorNameLong ?: "-"} ${identity.nonEncriptedCellId}"
}

fun TextView.setCellSignalInfo(signal: CellSignalStat) {
    text = "${signal.dbm}dbm, level ${signal.level}, asu ${signal.asuLevel}"
}
