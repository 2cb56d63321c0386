package com.zalrobex.sdk.stats.view.location.cell

import android.os.Bundle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.location.cell.LocationCellStat
import com.zalrobex.sdk.stats.view.MapBackdropStatsActivity
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.utils.date.WeplanDate

/**
 * The location-cell map: each place where a cell was seen is a marker (hue by signal level), the
 * day's list under it in the bottom sheet, and the filter menu in the end drawer. A row of the
 * list moves the map to its place; a marker opens its info.
 */
internal class LocationCellActivity :
    MapBackdropStatsActivity<LocationCellStat, SectionItem<WeplanDate, LocationCellStat>, LocationCellStatAdapter>() {

    override val titleResource: Int = R.string.stat_location_cell

    override val filter: Filter<LocationCellStat> by lazy { findViewById<LocationCellFilterMenu>(R.id.locationCellFilterMenu)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filter.addFilterChangeListener(this)
    }

    override fun onDestroy() {
        filter.removeFilterChangeListener(this)
        super.onDestroy()
    }

    override fun createDailySummaryView() = LocationCellDailyView(this, { }, { stat -> showOnMap(stat) })

    override fun onCurrentPageDataLoaded(dataList: List<SectionItem<WeplanDate, LocationCellStat>>) {
        if (!this::map.isInitialized) return
        map.clear()
        dataList.flatMap { it.sectionItems }.forEach { stat ->
            map.addMarker(
                MarkerOptions()
                    .position(LatLng(stat.locationStat.latitude, stat.locationStat.longitude))
                    .title(stat.cellDataStat?.identity?.nonEncriptedCellId ?: "-")
                    .snippet("${stat.cellDataStat?.type?.readableName ?: "-"} ${stat.cellDataStat?.signal?.dbm ?: "-"}dbm")
                    .icon(BitmapDescriptorFactory.defaultMarker(hue(stat.cellDataStat?.signal?.level)))
            )
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        marker.showInfoWindow()
        return true
    }

    private fun showOnMap(stat: LocationCellStat) {
        if (this::map.isInitialized) {
            map.animateCamera(CameraUpdateFactory.newLatLng(LatLng(stat.locationStat.latitude, stat.locationStat.longitude)))
        }
    }

    /** Signal level 4 (best) is green, 0 red; no cell is azure. */
    private fun hue(level: Int?): Float = level?.let { it.coerceIn(0, 4) * BitmapDescriptorFactory.HUE_GREEN / 4 }
        ?: BitmapDescriptorFactory.HUE_AZURE
}
