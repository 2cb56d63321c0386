package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KpiSerializationTest {

    @Test
    fun batterySnapshotIsWrittenAndReadBackThroughItsRegisteredSerializer() {
        val battery = BatterySensor.BatteryData(0.45f, BatteryStatus.CHARGING, 310, BatteryHealth.BATTERY_HEALTH_GOOD, ChargerType.USB)

        val read = BatteryInfo.fromJson(battery.toJsonString())!!

        assertEquals(45.0, read.getPercentage(), 0.0)
        assertEquals(BatteryStatus.CHARGING, read.getStatus())
        assertEquals(BatteryHealth.BATTERY_HEALTH_GOOD, read.getHealth())
        assertEquals(ChargerType.USB, read.getPlugged())
        assertEquals(310f, read.getTemperature())
    }

    @Test
    fun aSnapshotIsAggregatedAtTheStartOfItsPolicysWindow() {
        val at = WeplanDate("2026-12-17T14:37:00")

        assertEquals(WeplanDate("2026-12-17T14:00:00").millis, SendPolicy.HourlyPolicy.getAggregationDate(at).millis)
        assertEquals(WeplanDate("2026-12-17").millis, SendPolicy.DailyPolicy.getAggregationDate(at).millis)
        // a realtime policy (no window) keeps the minute
        assertEquals(at.millis, SendPolicy.RealtimePolicy.getAggregationDate(at).millis)
    }
}
