package com.zalrobex.utils.date

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeplanDateTest {

    private val deviceZone = "Europe/Madrid"
    private lateinit var savedZone: TimeZone

    @Before
    fun setZone() {
        savedZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(deviceZone))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(savedZone)

    private fun millis(iso: String) = DateTime.parse(iso).millis

    @Test
    fun dayAndHourStartInTheDateZone() {
        // 23:30 UTC on Sunday 10 March is 00:30 on Monday 11 March in Madrid
        val date = WeplanDate(millis("2024-03-10T23:30:00Z"))
        assertEquals(millis("2024-03-10T00:00:00Z"), date.withTimeAtStartOfDay().millis)
        assertEquals(7, date.dayOfWeek())

        val local = date.toLocalDate()
        assertEquals(date.millis, local.millis)
        assertEquals(deviceZone, local.timezone)
        assertEquals(deviceZone, WeplanDateUtils.now().timezone)
        assertEquals(WeplanDate.UTC, WeplanDateUtils.now(false).timezone)
        assertEquals(millis("2024-03-11T00:00:00+01:00"), local.withTimeAtStartOfDay().millis)
        assertEquals(millis("2024-03-11T00:00:00+01:00"), local.withTimeAtStartOfHour().millis)
        assertEquals(1, local.dayOfWeek())
        assertEquals(0, local.hourOfDay())

        // in a zone 30 minutes off UTC, hours start at half past in UTC
        val india = WeplanDate(millis("2024-03-10T23:10:00Z"), "Asia/Kolkata")
        assertEquals(millis("2024-03-10T22:30:00Z"), india.withTimeAtStartOfHour().millis)
    }

    @Test
    fun monthsKeepToTheirLastDay() {
        val endOfJanuary = WeplanDate(millis("2024-01-31T10:00:00Z"))
        assertEquals(29, endOfJanuary.plusMonths(1).dayOfMonth())
        assertEquals(3, endOfJanuary.plusMonths(1).plusDays(1).monthOfYear())
        assertEquals(31, endOfJanuary.minusMonths(1).withDayAtEndOfMonth().dayOfMonth())

        val february2023 = WeplanDate(millis("2023-02-14T10:00:00Z"))
        assertEquals(millis("2023-02-28T10:00:00Z"), february2023.withDayAtEndOfMonth().millis)
        assertEquals(millis("2023-02-01T10:00:00Z"), february2023.withDayAtStartOfMonth().millis)
    }

    @Test
    fun daysKeepTheWallClockAcrossDaylightSaving() {
        // Madrid moves from +01:00 to +02:00 at 02:00 on 31 March 2024: that day has 23 hours
        val saturdayNoon = WeplanDate(millis("2024-03-30T12:00:00+01:00"), deviceZone)
        val sundayNoon = saturdayNoon.plusDays(1)
        assertEquals(millis("2024-03-31T12:00:00+02:00"), sundayNoon.millis)
        assertEquals(23 * 60, WeplanDateUtils.minutesBetween(saturdayNoon, sundayNoon))

        // minutes counted from the start of the day lead back to the same instant
        val startOfDay = sundayNoon.withTimeAtStartOfDay()
        val minutes = WeplanDateUtils.minutesBetween(startOfDay, sundayNoon)
        assertEquals(11 * 60, minutes)
        assertEquals(sundayNoon.millis, startOfDay.plusMinutes(minutes).millis)
        assertEquals(millis("2024-03-24T12:00:00+01:00"), sundayNoon.minusWeeks(1).millis)
    }

    @Test
    fun addStepsMoveTheDateItself() {
        // monthly steps from 31 January stay on the clamped day; a copy keeps its own value
        val step = WeplanDate(millis("2024-01-31T00:00:00Z"))
        val copy = WeplanDate(step)
        step.addMonths(1)
        assertEquals(millis("2024-02-29T00:00:00Z"), step.millis)
        step.addMonths(1)
        assertEquals(millis("2024-03-29T00:00:00Z"), step.millis)
        assertEquals(millis("2024-01-31T00:00:00Z"), copy.millis)

        // an alarm slot: from the start of the hour in 15-minute steps up to 10:37 gives 10:45
        val now = WeplanDate(millis("2024-03-10T10:37:00Z"))
        val slot = now.withTimeAtStartOfHour()
        while (slot.isBeforeOrEqual(now)) slot.addMinutes(15)
        assertEquals(millis("2024-03-10T10:45:00Z"), slot.millis)
        assertEquals(millis("2024-03-10T10:37:00Z"), now.millis)
    }

    @Test
    fun isoDatesReadAsUtcDays() {
        val patch = WeplanDate("2021-05-05")
        assertEquals(DateTime(2021, 5, 5, 0, 0, DateTimeZone.UTC).millis, patch.millis)
        assertTrue(patch.isBefore(WeplanDate(1622505600000, "UTC").minusDays(1)))
        assertTrue(patch.isBeforeNow())
        assertEquals("2021-05-05 00:00:00", WeplanDateUtils.formatDateTime(patch))
    }
}
