package com.zalrobex.mythroughput.data.enums

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WeekDaysTest {

    @Test
    fun daysToEndOfWeekCountFromTheChosenFirstDay() {
        // week starting on Monday: Monday has 6 days left, Sunday none
        assertEquals(6, WeekDays.getDaysToEndWeek(1, WeekDays.Monday))
        assertEquals(0, WeekDays.getDaysToEndWeek(7, WeekDays.Monday))
        // week starting on Sunday: Saturday is its last day
        assertEquals(0, WeekDays.getDaysToEndWeek(6, WeekDays.Sunday))
    }

    @Test
    fun dayNamesComeFromTheAppResources() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Monday", context.getString(WeekDays.Monday.stringRef))
        assertEquals("Sun", context.getString(WeekDays.Sunday.abbreviationRef))
    }
}
