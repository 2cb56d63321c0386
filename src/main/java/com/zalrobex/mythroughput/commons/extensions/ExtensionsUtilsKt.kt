/*
 * Turns raw byte counts into scaled Consumption values with a unit label, choosing the unit by
 * 1024-based thresholds; getIcon uses this to draw a throughput number and unit onto a
 * notification bitmap. Lists of Throughput are grouped into 5-minute, day or hour buckets, with in
 * and out bytes summed per bucket. Other helpers map enums to string or drawable resources, do
 * billing-cycle day arithmetic on WeplanDate, and format epoch milliseconds.
 */
package com.zalrobex.mythroughput.commons.extensions

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.graphics.drawable.IconCompat
import com.zalrobex.mythroughput.R
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.enums.ConsumptionType
import com.zalrobex.mythroughput.data.enums.Month
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.data.enums.WeekDays
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.domain.throughput.ThroughputModel
import com.zalrobex.mythroughput.service.Consumption
import com.zalrobex.mythroughput.service.NotificationTextDrawable
import com.zalrobex.utils.date.WeplanDate
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * These are 2^10, 2^20 and 2^30, the lower bounds that getThroughputConsumption uses to pick B,
 * Kb, Mb or Gb.
 */
const val KB_LIMIT = 1024
const val MB_LIMIT = 1048576
const val GB_LIMIT = 1073741824

/**
 * Scans the constants in declaration order and returns the first one whose mapped value equals
 * value, so with duplicates the earliest wins; null if none match.
 */
inline fun <reified E : Enum<E>, V> ((E) -> V).findBy(value: V): E? {
    return enumValues<E>().firstOrNull { this(it) == value }
}

/**
 * String.format uses the default locale, so the decimal separator can be a comma; 3.14159 gives
 * "3.14".
 */
fun Double.rounded(decimals: Int = 2): String {
    return "%.${decimals}f".format(this)
}

fun Long.toKbFloat(): Float {
    return this.toDouble().div(KB_LIMIT).toFloat()
}

fun Long.toMbFloat(): Float {
    return this.toDouble().div(KB_LIMIT).div(KB_LIMIT).toFloat()
}

/**
 * Every step divides by 1024 whatever the label says: 2048 gives 2.0 "Kb".
 */
fun Long.toKb(): Consumption {
    return Consumption(this.toDouble().div(KB_LIMIT), "Kb")
}

fun Long.toB(): Consumption {
    return Consumption(this.toDouble(), "B")
}

fun Long.toMb(): Consumption {
    return Consumption(this.toDouble().div(KB_LIMIT).div(KB_LIMIT), "Mb")
}

fun Long.toGb(): Consumption {
    return Consumption(this.toDouble().div(KB_LIMIT).div(KB_LIMIT).div(KB_LIMIT), "Gb")
}

fun Long.toBs(): Consumption {
    return Consumption(this.toDouble(), "B/s")
}

fun Long.toKbs(): Consumption {
    return Consumption(this.toDouble().div(KB_LIMIT), "Kb/s")
}

fun Long.toMbs(): Consumption {
    return Consumption(this.toDouble().div(KB_LIMIT).div(KB_LIMIT), "Mb/s")
}

fun Long.toGbs(): Consumption {
    return Consumption(this.toDouble().div(KB_LIMIT).div(KB_LIMIT).div(KB_LIMIT), "Gb/s")
}

/**
 * bytesTotal is scaled with byte units, not per-second ones, so the unit drawn is "Kb" rather than
 * "Kb/s". The number and then the unit are drawn onto the same 100x110 bitmap.
 */
@SuppressLint("NewApi")
fun Throughput.getIcon(): IconCompat {
    val throughput = this.bytesTotal.getThroughputConsumption()
    val bitmap = Bitmap.createBitmap(100, 110, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    NotificationTextDrawable.Throughput(toThroughputString(throughput.value)).draw(canvas)
    NotificationTextDrawable.Unit(throughput.unit).draw(canvas)

    return IconCompat.createWithBitmap(bitmap)
}

/**
 * Fewer decimals as the value grows: 0.456 gives "0.46", 5.67 gives "5.7", and 123.9 gives "123"
 * because toInt truncates. Negative values fall into the first rounded branch.
 */
private fun toThroughputString(value: Double): String {
    return when {
        value == 0.0 -> "0"
        value < 1 -> value.rounded(2)
        value < 10 -> value.rounded(1)
        else -> value.toInt().toString()
    }
}

/**
 * Counts how many base-sized steps cover x, rounding up: x=250, base=100 gives 2.5, then 3.
 */
fun roundToUpInt(x: Double, base: Double): Int {
    return (ceil(x / base)).roundToInt()
}

fun Long.getThroughput(isBytes: Boolean = true) = getThroughputConsumption(isBytes).toString()

/**
 * Picks the largest unit whose threshold the value reaches: 1536 gives 1.5 "Kb", while 1023 and
 * any negative value stay in "B". isBytes=false gives the per-second labels.
 */
fun Long.getThroughputConsumption(isBytes: Boolean = true): Consumption {
    return if (isBytes) {
        when {
            this >= GB_LIMIT -> this.toGb()
            this >= MB_LIMIT -> this.toMb()
            this >= KB_LIMIT -> this.toKb()
            else -> this.toB()
        }
    } else {
        when {
            this >= GB_LIMIT -> this.toGbs()
            this >= MB_LIMIT -> this.toMbs()
            this >= KB_LIMIT -> this.toKbs()
            else -> this.toBs()
        }
    }
}

/**
 * Floors epoch millis to the minute: 125000 gives 120000.
 */
fun Long.withTimeAtStartOfMinute(): Long = this - this % 60000

/**
 * interval is in minutes, so 5 becomes a 300000 ms bucket.
 */
fun Long.withTimeAtStartOfMinuteInterval(interval: Int): Long {
    return this - this % (interval * 60 * 1000)
}

/**
 * Each item is first rebuilt with its timestamp floored to 5 minutes, then grouped on that key.
 * Each bucket's in and out bytes are summed, and its connection comes from its first item. groupBy
 * keeps keys in order of first appearance, and an empty list gives an empty list.
 */
fun List<Throughput>.groupByMinutes(): List<Throughput> {
    return this.map {
        val throughputModel = ThroughputModel(
            WeplanDate(it.timestampHour).toLocalDate().millis.withTimeAtStartOfMinuteInterval(5),
            it.bytesInSum,
            it.bytesOutSum,
            it.connection
        )
        throughputModel
    }.groupBy {
        WeplanDate(it.timestampHour).toLocalDate().millis.withTimeAtStartOfMinuteInterval(5)
    }.map { mapEntry ->
        ThroughputModel(
            mapEntry.key,
            mapEntry.value.foldRight(0L) { model, acc -> acc + model.bytesInSum },
            mapEntry.value.foldRight(0L) { model, acc -> acc + model.bytesOutSum },
            mapEntry.value.firstOrNull()?.connection ?: Connection.UNKNOWN
        )
    }
}

/**
 * Same pattern as groupByMinutes, keyed on the start of the day.
 */
fun List<Throughput>.groupByDays(): List<Throughput> {
    return this.map {
        val throughputModel = ThroughputModel(
            WeplanDate(it.timestampHour).toLocalDate().withTimeAtStartOfDay().millis,
            it.bytesInSum,
            it.bytesOutSum,
            it.connection
        )
        throughputModel
    }.groupBy {
        WeplanDate(it.timestampHour).toLocalDate().withTimeAtStartOfDay().millis
    }.map { mapEntry ->
        ThroughputModel(
            mapEntry.key,
            mapEntry.value.foldRight(0L) { model, acc -> acc + model.bytesInSum },
            mapEntry.value.foldRight(0L) { model, acc -> acc + model.bytesOutSum },
            mapEntry.value.firstOrNull()?.connection ?: Connection.UNKNOWN
        )
    }
}

/**
 * Groups the items directly by start of hour, without first rebuilding them, then sums the bytes
 * per hour.
 */
fun List<Throughput>.toDailyHours(): List<Throughput> {
    return this.groupBy {
        WeplanDate(it.timestampHour).toLocalDate().withTimeAtStartOfHour().millis
    }.map {
        ThroughputModel(
            it.key,
            it.value.foldRight(0L) { throughput, acc -> acc + throughput.bytesInSum },
            it.value.foldRight(0L) { throughput, acc -> acc + throughput.bytesOutSum },
            it.value.firstOrNull()?.connection ?: Connection.UNKNOWN
        )
    }
}

/**
 * In order: null gives none, in and out both positive gives both, only in gives in, only out gives
 * out. Anything else, such as both zero or a negative count, falls back to none.
 */
fun Throughput?.getIconResourceId(): Int {
    return when {
        this == null -> R.drawable.throughput_swap_none
        bytesInSum > 0 && bytesOutSum > 0 -> R.drawable.throughput_swap_both
        bytesInSum > 0.0 && bytesOutSum == 0L -> R.drawable.throughput_swap_in
        bytesInSum == 0L && bytesOutSum > 0 -> R.drawable.throughput_swap_out
        else -> R.drawable.throughput_swap_none
    }
}

/**
 * The when is exhaustive, so a new NetworkType constant must be added here. UNKNOWN shows an empty
 * string.
 */
val NetworkType.connectionTextResource: Int
    get() {
        return when (this) {
            NetworkType.UNKNOWN -> R.string.empty_string
            NetworkType.MOBILE_AND_WIFI -> R.string.mobile_wifi_network
            NetworkType.WIFI -> R.string.wifi
            NetworkType.MOBILE -> R.string.mobile_network
        }
    }

val ConsumptionType.consumptionTypeTextResource: Int
    get() {
        return when (this) {
            ConsumptionType.UNKNOWN -> R.string.empty_string
            ConsumptionType.UPLOAD -> R.string.upload
            ConsumptionType.DOWNLOAD -> R.string.download
            ConsumptionType.UPLOAD_AND_DOWNLOAD -> R.string.upload_download
        }
    }

/**
 * @param date when the month was started
 * @param bDay start Day of a bill cycle
 * @param dDay end Day of a bill cycle
 */
fun getDayOfMonthByAnyStartDay(date: WeplanDate, bDay: Int, dDay: Int): Int {
    // Returns the position of the date within a cycle of dDay days, using dDay as start if bDay is
    // larger. With bDay 5, dDay 30 and day 10: 5-10+29=24, 24%30=24, so the result is 30-24=6.
    // Kotlin's % keeps a negative sign, so bDay 1, dDay 28 and day 31 give 28-(-3)=31.
    return dDay - ((if (bDay > dDay) dDay else bDay) - date.dayOfMonth() + dDay - 1) % dDay
}

/**
 * Uses the previous month if the cycle day is still ahead this month. If lastCycle exceeds that
 * month's length, one is added: lastCycle 31 with a 28-day month gives 29.
 */
fun getDaysMonth(lastCycle: Int, date: WeplanDate): Int {
    val dayOfMonth = date.toLocalDate().dayOfMonth()
    val localDate = date.toLocalDate()
    val monthSelection =
        if (lastCycle > dayOfMonth) localDate.minusMonths(1) else localDate
    val daysMonth = monthSelection.withDayAtEndOfMonth().dayOfMonth()
    return if (lastCycle > daysMonth) daysMonth + 1 else daysMonth
}

/**
 * @param cycleDay bill end cycle day in that month
 */
fun getEndDayMonth(cycleDay: Int, date: WeplanDate): WeplanDate {
    // If cycleDay fits in next month, the result is next month's day cycleDay-1: cycleDay 15 gives
    // the 14th. Otherwise it takes the end-of-month branch.
    return if (cycleDay > date.toLocalDate().plusMonths(1).withDayAtEndOfMonth().dayOfMonth()) date.toLocalDate().withDayAtEndOfMonth().plusMonths(
        1) else date.toLocalDate().withDayAtStartOfMonth().plusMonths(1).plusDays((cycleDay - 2).toLong())
}

/**
 * Falls back to Monday when no WeekDays.day matches.
 */
fun Long.weekDay(): WeekDays {
    val date = WeplanDate(this).toLocalDate()
    val day = date.dayOfWeek()
    return WeekDays.values().firstOrNull { it.day == day } ?: WeekDays.Monday
}

/**
 * Falls back to JANUARY when no Month.number matches.
 */
fun Long.Month(): Month {
    val date = WeplanDate(this).toLocalDate()
    val month = date.monthOfYear()
    return Month.values().firstOrNull { it.number == month } ?: Month.JANUARY
}

/**
 * Compares start-of-day millis, so any time today counts and null is false.
 */
fun isCurrentPeriod(selectedDate: WeplanDate?): Boolean {
    return selectedDate != null && selectedDate.withTimeAtStartOfDay().millis == WeplanDate().withTimeAtStartOfDay().millis
}

/**
 * A new formatter is built on each call, using the default locale and the default time zone from
 * Calendar.getInstance. An invalid pattern makes the SimpleDateFormat constructor throw.
 */
fun Long.dateString(format: String): String {
    val formatter = SimpleDateFormat(format, Locale.getDefault())
    val calendar = Calendar.getInstance()
    calendar.setTimeInMillis(this)
    return formatter.format(calendar.getTime())
}
