/*
 * Refines a sensor-based activity guess using recent cell changes recorded by a CellEventTracker.
 * Both helpers that read the tracker first drop events older than hintMaxTimeCellMinutes.
 * inferMobility then compares the resulting count and average against CellHintConfig thresholds.
 * The tracker exists only when AndroidVersion.isSupported() is true, and startCollection and
 * stopCollection forward to it.
 */
package com.zalrobex.weplansdk

import android.annotation.SuppressLint
import com.zalrobex.utils.date.WeplanDateUtils

internal class MobilityInferrer(
        eventDetectorProvider: SdkRepository,
        repositoryProvider: RepositoryProvider
) {

    val cellRepository: CellDataSource by lazy { repositoryProvider.getCellDataSource() }

    /**
     * When this is null, the count and rate fall back to 0 and 0.0. The still threshold is then
     * met whenever hintCellsMaxForStill is at least 0.
     */
    private val cellMonitor: CellEventTracker? =
        if (AndroidVersion.isSupported()) {
            CellEventTracker(eventDetectorProvider, repositoryProvider)
        } else {
            null
        }

    @SuppressLint("NewApi")
    private fun countRecentCells(settings: CellHintConfig): Int = cellMonitor?.let {
        val fromDate = WeplanDateUtils.now().minusMinutes(settings.hintMaxTimeCellMinutes)
        it.removeEventsBefore(fromDate)
        it.eventCount
    } ?: 0

    @SuppressLint("NewApi")
    private fun getRecentCellsRate(settings: CellHintConfig): Double = cellMonitor?.let {
        val fromDate = WeplanDateUtils.now().minusMinutes(settings.hintMaxTimeCellMinutes)
        it.removeEventsBefore(fromDate)
        it.averageCellCount
    } ?: 0.0

    private fun hasCellsForStill(settings: CellHintConfig, cellCount: Int): Boolean =
            cellCount <= settings.hintCellsMaxForStill

    private fun hasCellsForInVehicle(settings: CellHintConfig, cellCount: Int): Boolean =
            cellCount >= settings.hintCellsMinForInVehicle

    private fun hasNeighboringCells(settings: CellHintConfig, rate: Double): Boolean =
            rate >= settings.hintNeighboringCellsMin

    private fun isInVehicleConcentrated(settings: CellHintConfig, cellCount: Int): Boolean =
            cellCount >= settings.hintConcentratedCellsMinForInVehicle

    fun inferMobility(sensorListInferredMobility: ActivityType, settings: CellHintConfig): InferenceResult {
        val recentRate = getRecentCellsRate(settings)
        val recentCount = countRecentCells(settings)

        val inferredMobility = when (sensorListInferredMobility) {
            ActivityType.Still,
            ActivityType.Walking,
            ActivityType.Unknown -> {
               // Clear sensor verdicts are kept as they are, and cell data is not consulted.
               sensorListInferredMobility.activity
            }
            ActivityType.StillOrMaybeInVehicle -> {
                // Example: with hintCellsMaxForStill set to 2, three recent cells give IN_VEHICLE,
                // while two or fewer give STILL.
                if (hasCellsForStill(settings, recentCount)) {
                    ActivityType2.STILL
                } else {
                    ActivityType2.IN_VEHICLE
                }
            }
            ActivityType.InVehicleOrNot -> {
                // Order matters here: a low count is checked first, then the neighbouring-cell
                // rate, then the count alone.
                when {
                    hasCellsForStill(settings, recentCount) -> {
                        // Few cell changes count as still only when neighbouring cells are
                        // currently visible; an empty neighbour list gives UNKNOWN.
                        if (cellRepository.getNeighbouringCells().isEmpty()) {
                            ActivityType2.UNKNOWN
                        } else {
                            ActivityType2.STILL
                        }

                    }
                    hasNeighboringCells(settings, recentRate) -> {
                        // Example: with the rate at or above hintNeighboringCellsMin and
                        // hintConcentratedCellsMinForInVehicle set to 4, a count of 5 gives
                        // IN_VEHICLE and a count of 3 gives WALKING.
                        if (isInVehicleConcentrated(settings, recentCount)) {
                            ActivityType2.IN_VEHICLE
                        } else {
                            ActivityType2.WALKING
                        }
                    }
                    hasCellsForInVehicle(settings, recentCount) -> {
                        ActivityType2.IN_VEHICLE
                    }
                    else -> ActivityType2.UNKNOWN
                }
            }
        }

        return InferredMobility(inferredMobility, recentCount, recentRate)
    }

    @SuppressLint("NewApi")
    fun startCollection() {
        // Does nothing on unsupported versions, because cellMonitor is null there.
        cellMonitor?.reset()
    }

    @SuppressLint("NewApi")
    fun stopCollection() {
        cellMonitor?.restart()
    }

    class InferredMobility(override val mobility: ActivityType2, cellIdCount: Int, neighbouringCellCount: Double) : InferenceResult
}
