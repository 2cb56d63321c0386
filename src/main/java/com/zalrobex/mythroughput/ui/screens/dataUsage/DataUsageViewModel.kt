/*
 * Backs a throughput screen by holding the user's selections (network type, upload or download
 * direction, period, date, and the first day of the week and of the month) as LiveData and
 * rebuilding the throughput query whenever one changes. Network type, direction and both start
 * days are first read from SharedPreferencesManager, while the period starts at LAST_HOUR and the
 * date starts at the current moment. Each public handler sends a tracking event, updates its
 * selection, swaps in a new LiveData for throughputList from the use case that matches the period,
 * and then refreshes the Compose state for the period label and the back-navigation flag. The UI
 * must read throughputList again after each handler, because the property is replaced rather than
 * updated in place. The padding functions turn a sparse result list into one entry per time slot,
 * ordered newest first.
 */
package com.zalrobex.mythroughput.ui.screens.dataUsage

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.zalrobex.mythroughput.commons.ResourcesProvider
import com.zalrobex.mythroughput.commons.extensions.Month
import com.zalrobex.mythroughput.commons.extensions.dateString
import com.zalrobex.mythroughput.commons.extensions.getDayOfMonthByAnyStartDay
import com.zalrobex.mythroughput.commons.extensions.getDaysMonth
import com.zalrobex.mythroughput.commons.extensions.getEndDayMonth
import com.zalrobex.mythroughput.commons.extensions.roundToUpInt
import com.zalrobex.mythroughput.commons.extensions.withTimeAtStartOfMinuteInterval
import com.zalrobex.mythroughput.commons.shared_preferences.SharedPreferencesManager
import com.zalrobex.mythroughput.data.enums.Connection
import com.zalrobex.mythroughput.data.enums.ConsumptionType
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.data.enums.ThroughputPeriod
import com.zalrobex.mythroughput.data.enums.WeekDays
import com.zalrobex.mythroughput.domain.throughput.CheckGoBackUseCase
import com.zalrobex.mythroughput.domain.throughput.DailyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughput.MonthlyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughput.Throughput
import com.zalrobex.mythroughput.domain.throughput.ThroughputModel
import com.zalrobex.mythroughput.domain.throughput.WeeklyThroughputUseCase
import com.zalrobex.mythroughput.domain.throughputLive.GetThroughputLiveUseCase
import com.zalrobex.mythroughput.domain.throughputLive.ThroughputLive
import com.zalrobex.mythroughput.domain.throughputbyminute.ThroughputByMinuteUseCase
import com.zalrobex.mythroughput.tracking.TrackerConstants
import com.zalrobex.mythroughput.tracking.TrackerManager
import com.zalrobex.utils.date.WeplanDate

/**
 * Only the dependencies the handlers need are stored as fields; getThroughputLiveUseCase and
 * context are used only by property initializers during construction.
 */
class DataUsageViewModel(
    private val dailyThroughputUseCase: DailyThroughputUseCase,
    private val weeklyThroughputUseCase: WeeklyThroughputUseCase,
    private val monthlyThroughputUseCase: MonthlyThroughputUseCase,
    getThroughputLiveUseCase: GetThroughputLiveUseCase,
    private val checkGoBackUseCase: CheckGoBackUseCase,
    private val throughputByMinuteUseCase: ThroughputByMinuteUseCase,
    val trackerManager: TrackerManager,
    context: Context,
    private val resourcesProvider: ResourcesProvider
) : ViewModel() {
    /**
     * MINUTES_INTERVAL is the width of a last-hour slot, and the other constants are the unit
     * counts used to size the padded hourly and weekly lists.
     */
    companion object {
        const val MINUTES_INTERVAL = 5
        const val MINUTES_HOUR = 60
        const val HOURS_DAY = 24
        const val WEEK_NUM_DAYS = 7
    }


    /**
     * Every selection LiveData is set with setValue in the handlers, so the handlers must run on
     * the main thread. Each initializer builds its own SharedPreferencesManager to read its stored
     * default.
     */
    val networkTypeSelectedLiveData: MutableLiveData<NetworkType> =
        MutableLiveData(SharedPreferencesManager(context = context).networkTypeSelected)
    /**
     * This holds the anchor date of the shown period. It is a var, but the code only ever assigns
     * a new value to it, never a new LiveData, so switchMap chains built on it stay attached.
     */
    var dateSelected: MutableLiveData<WeplanDate> = MutableLiveData(WeplanDate())
    val consumptionTypeSelectedLiveData: MutableLiveData<ConsumptionType> =
        MutableLiveData(SharedPreferencesManager(context = context).consumptionTypeSelected)
    val startWeekDaySelectedLiveData: MutableLiveData<WeekDays> =
        MutableLiveData(SharedPreferencesManager(context = context).startDayWeek)
    val startMonthDaySelectedLiveData: MutableLiveData<Int> =
        MutableLiveData(SharedPreferencesManager(context = context).startDayMonth)
    /**
     * This starts at LAST_HOUR to match the initial throughputList and datePeriodText, which are
     * both built for the last hour.
     */
    var throughputPeriodSelected: MutableLiveData<ThroughputPeriod> =
        MutableLiveData(ThroughputPeriod.LAST_HOUR)
    /**
     * This is built from the stored network type during construction, so it must stay declared
     * after networkTypeSelectedLiveData. Otherwise getSelectedConnections would dereference a
     * property that is still null.
     */
    var throughputList = throughputByMinuteUseCase(getSelectedConnections())
    /**
     * The live feed is created once and never rebuilt, so it does not follow the network or period
     * selectors.
     */
    var throughputLiveList: LiveData<List<ThroughputLive>> = getThroughputLiveUseCase()
    /**
     * getLastHourText reads dateSelected, so this initializer depends on dateSelected being
     * declared above it.
     */
    var datePeriodText = mutableStateOf(getLastHourText())
    /**
     * This Compose state tells the UI whether stepping to an earlier period is allowed. It starts
     * true, and checkBeforeDateEnable recomputes it after date or period changes.
     */
    var beforeThroughputPeriodCheck = mutableStateOf(true)

    /**
     * All four selections are force-unwrapped, so each one must hold a value before any navigation
     * or period change.
     */
    private fun checkBeforeDateEnable() {
        beforeThroughputPeriodCheck.value = checkGoBackUseCase(
            throughputPeriodSelected.value!!,
            dateSelected.value!!,
            startWeekDaySelectedLiveData.value!!,
            startMonthDaySelectedLiveData.value!!
        )
    }

    /**
     * The label spans from 55 minutes before the selected date to 5 minutes after it, with both
     * ends aligned by withTimeAtStartOfMinuteInterval and printed as HH:mm. For example, at 10:37
     * the raw bounds are 09:42 and 10:42 before alignment.
     */
    private fun getLastHourText(): String {
        return dateSelected.value?.toLocalDate()?.minusMinutes(55)?.millis?.withTimeAtStartOfMinuteInterval(
            MINUTES_INTERVAL
        )?.dateString("HH:mm") + " - " + dateSelected.value?.toLocalDate()?.plusMinutes(
            MINUTES_INTERVAL
        )?.millis?.withTimeAtStartOfMinuteInterval(
            MINUTES_INTERVAL
        )
            ?.dateString("HH:mm")
    }

    /**
     * This maps the network selector to the connection filter that every use case takes. Both
     * Wi-Fi and mobile yield two entries.
     */
    private fun getSelectedConnections(): List<Connection> {
        var networkTypes = emptyList<Connection>()
        when (networkTypeSelectedLiveData.value!!) {
            // For UNKNOWN the list is left empty, so the use cases receive no connections.
            NetworkType.UNKNOWN -> networkTypes
            NetworkType.MOBILE_AND_WIFI -> {
                networkTypes = listOf(Connection.MOBILE, Connection.WIFI)
            }
            NetworkType.WIFI -> {
                networkTypes = listOf(Connection.WIFI)
            }
            NetworkType.MOBILE -> {
                networkTypes = listOf(Connection.MOBILE)
            }
        }
        return networkTypes
    }

    /**
     * Only the three known directions are tracked; any other value skips the event but is still
     * stored and still triggers a reload.
     */
    fun consumptionTypeSpinnerSelected(consumptionSelected: ConsumptionType) {
        when (consumptionSelected) {
            ConsumptionType.UPLOAD_AND_DOWNLOAD -> trackerManager.sendEvent(
                section = TrackerConstants.Section.THROUGHPUT.value,
                action = TrackerConstants.Action.SELECTOR.value,
                label = TrackerConstants.Label.ThroughputScreen.UPLOAD_AND_DOWNLOAD.value
            )
            ConsumptionType.UPLOAD -> trackerManager.sendEvent(
                section = TrackerConstants.Section.THROUGHPUT.value,
                action = TrackerConstants.Action.SELECTOR.value,
                label = TrackerConstants.Label.ThroughputScreen.UPLOAD.value
            )
            ConsumptionType.DOWNLOAD -> trackerManager.sendEvent(
                section = TrackerConstants.Section.THROUGHPUT.value,
                action = TrackerConstants.Action.SELECTOR.value,
                label = TrackerConstants.Label.ThroughputScreen.DOWNLOAD.value
            )
            else -> {}
        }
        // The direction is stored before the query is rebuilt. None of the use case calls below
        // take it as an argument, so the UI is expected to apply it to the returned values.
        consumptionTypeSelectedLiveData.value = consumptionSelected
        // The query is rebuilt for the current period while keeping the current date. Unlike
        // navigation, this uses the use case result directly rather than a switchMap on
        // dateSelected.
        throughputList = when (throughputPeriodSelected.value!!) {
            // UNKNOWN gets an already-filled empty list, so observers see no data instead of
            // waiting on a query.
            ThroughputPeriod.UNKNOWN -> MutableLiveData(arrayListOf())
            ThroughputPeriod.DAILY -> dailyThroughputUseCase(
                dateSelected.value!!, getSelectedConnections()
            )
            ThroughputPeriod.WEEKLY -> weeklyThroughputUseCase(
                dateSelected.value!!,
                getSelectedConnections(),
                startWeekDaySelectedLiveData.value!!
            )
            ThroughputPeriod.MONTHLY -> monthlyThroughputUseCase(
                dateSelected.value!!,
                getSelectedConnections(),
                startMonthDaySelectedLiveData.value!!
            )
            ThroughputPeriod.LAST_HOUR -> throughputByMinuteUseCase(getSelectedConnections())
        }
        // This sets a new WeplanDate with the same instant, which notifies dateSelected observers,
        // including any switchMap built by earlier navigation, without moving the date.
        dateSelected.value = WeplanDate(dateSelected.value!!.millis)
        // The label is refreshed, but checkBeforeDateEnable is not called here, because neither
        // network nor direction is among its inputs.
        updateSelectedDateText()
    }

    /**
     * This stores the new first day of the month and then reloads the current period from today.
     */
    fun dayOfMonthSelected(dayOfMonthSelected: Int) {
        trackerManager.sendEvent(
            section = TrackerConstants.Section.THROUGHPUT.value,
            action = TrackerConstants.Action.SELECTOR.value,
            label = TrackerConstants.Label.ThroughputScreen.START_MONTH_DAY.value
        )
        startMonthDaySelectedLiveData.value = dayOfMonthSelected
        // With no argument, setPeriodSelected keeps the current period, resets the date to now and
        // also sends that period's click event.
        setPeriodSelected()
    }

    /**
     * This stores the new first day of the week and then reloads the current period from today, in
     * the same way as dayOfMonthSelected.
     */
    fun dayOfWeekSelected(weekDays: WeekDays) {
        trackerManager.sendEvent(
            section = TrackerConstants.Section.THROUGHPUT.value,
            action = TrackerConstants.Action.SELECTOR.value,
            label = TrackerConstants.Label.ThroughputScreen.START_WEEK_DAY.value
        )
        startWeekDaySelectedLiveData.value = weekDays
        setPeriodSelected()
    }

    // Fills the last hour with one entry per five-minute slot, using empty entries for missing slots
    fun getValuesLastHour(list: List<Throughput>): List<Throughput> {
        // The number of five-minute slots in an hour comes from roundToUpInt of 60 and 5.
        val maxSize = roundToUpInt(MINUTES_HOUR.toDouble(), MINUTES_INTERVAL.toDouble())
        val now = WeplanDate().toLocalDate()
        val valuesByFiveMinutes = arrayListOf<Throughput>()
        // A list that already has exactly one entry per slot is returned unchanged, without being
        // checked or reordered.
        if (list.size != maxSize) {
            for (minutes in 0 until maxSize) {
                // Slot k starts k × 5 minutes before now, so the result runs newest first. For
                // example, k = 2 goes back 10 minutes before its alignment.
                val date = now.toLocalDate().minusMinutes(minutes * MINUTES_INTERVAL)
                val millis = date.millis.withTimeAtStartOfMinuteInterval(MINUTES_INTERVAL)
                // Entries are matched on exact equality with the aligned slot start; if several
                // entries share a slot, the first one wins and the rest are dropped.
                val result = list.firstOrNull {
                    it.timestampHour == millis
                }
                if (result != null) {
                    valuesByFiveMinutes.add(result)
                } else {
                    // A missing slot is filled with a zero-traffic entry marked
                    // Connection.UNKNOWN, so the chart keeps a fixed slot count.
                    valuesByFiveMinutes.add(
                        ThroughputModel(
                            millis,
                            0L,
                            0L,
                            Connection.UNKNOWN
                        )
                    )
                }
            }
            return valuesByFiveMinutes.toList()
        } else {
            return list
        }
    }

    // Fills the selected week with one entry per day, using empty entries for missing days
    fun getValuesWeeklyDays(list: List<Throughput>): List<Throughput> {
        var now = WeplanDate().toLocalDate()
        // When the selected date is today, the week is cut at today: getDaysToEndWeek counts the
        // days still to come, so if it returns 2, only 5 days are listed, ending with today.
        val maxSize: Int = if (dateSelected.value!!.toLocalDate().withTimeAtStartOfDay().millis ==
            now.withTimeAtStartOfDay().millis
        ) {
            val weekDay = now.dayOfWeek()
            WEEK_NUM_DAYS - WeekDays.getDaysToEndWeek(
                weekDay,
                startWeekDaySelectedLiveData.value!!
            )
        } else {
            // For a past date, the walk starts at the last day of that week, which is the selected
            // date plus the days to the week's end, and covers all 7 days.
            now = dateSelected.value!!.toLocalDate()
            val weekDay = dateSelected.value!!.dayOfWeek()
            now = now.plusDays(
                WeekDays.getDaysToEndWeek(
                    weekDay,
                    startWeekDaySelectedLiveData.value!!
                )
            )
            WEEK_NUM_DAYS
        }
        val valuesByDay = arrayListOf<Throughput>()

        // As with the other padding functions, a list that already has exactly maxSize entries is
        // returned as is.
        if (list.size != maxSize) {
            for (days in 0 until maxSize) {
                // Day k is k days before the end anchor, truncated to midnight, so entries run
                // from the newest day back to the oldest.
                val date = now.toLocalDate().minusDays(days)
                val millis = date.withTimeAtStartOfDay().millis
                val result = list.firstOrNull {
                    it.timestampHour == millis
                }
                if (result != null) {
                    valuesByDay.add(result)
                } else {
                    valuesByDay.add(
                        ThroughputModel(
                            millis,
                            0L,
                            0L,
                            Connection.UNKNOWN
                        )
                    )
                }
            }
            return valuesByDay.toList()
        } else {
            return list
        }
    }

    /**
     * This mirrors consumptionTypeSpinnerSelected. It tracks the choice, stores it, and then
     * rebuilds the query, so getSelectedConnections already sees the new network type.
     */
    fun networkSpinnerSelected(networkSelected: NetworkType) {
        when (networkSelected) {
            NetworkType.MOBILE_AND_WIFI -> trackerManager.sendEvent(
                section = TrackerConstants.Section.THROUGHPUT.value,
                action = TrackerConstants.Action.SELECTOR.value,
                label = TrackerConstants.Label.ThroughputScreen.MOBILE_AND_WIFI.value
            )
            NetworkType.WIFI -> trackerManager.sendEvent(
                section = TrackerConstants.Section.THROUGHPUT.value,
                action = TrackerConstants.Action.SELECTOR.value,
                label = TrackerConstants.Label.ThroughputScreen.WIFI.value
            )
            NetworkType.MOBILE -> trackerManager.sendEvent(
                section = TrackerConstants.Section.THROUGHPUT.value,
                action = TrackerConstants.Action.SELECTOR.value,
                label = TrackerConstants.Label.ThroughputScreen.MOBILE.value
            )
            else -> {}
        }
        networkTypeSelectedLiveData.value = networkSelected
        // The network type is stored before this point because every branch calls
        // getSelectedConnections.
        throughputList = when (throughputPeriodSelected.value!!) {
            ThroughputPeriod.UNKNOWN -> MutableLiveData(arrayListOf())
            ThroughputPeriod.DAILY -> dailyThroughputUseCase(
                dateSelected.value!!, getSelectedConnections()
            )
            ThroughputPeriod.WEEKLY -> weeklyThroughputUseCase(
                dateSelected.value!!,
                getSelectedConnections(),
                startWeekDaySelectedLiveData.value!!
            )
            ThroughputPeriod.MONTHLY -> monthlyThroughputUseCase(
                dateSelected.value!!,
                getSelectedConnections(),
                startMonthDaySelectedLiveData.value!!
            )
            ThroughputPeriod.LAST_HOUR -> throughputByMinuteUseCase(getSelectedConnections())
        }
        dateSelected.value = WeplanDate(dateSelected.value!!.millis)
        updateSelectedDateText()
    }

    /**
     * This moves the anchor date forward by one period and reloads. LAST_HOUR and UNKNOWN leave
     * the date unchanged, but they still refresh the back flag and the label.
     */
    fun nextDateClick() {
        trackerManager.sendEvent(
            section = TrackerConstants.Section.THROUGHPUT.value,
            action = TrackerConstants.Action.CLICK.value,
            label = TrackerConstants.Label.ThroughputScreen.NEXT_DATE.value
        )
        when (throughputPeriodSelected.value!!) {
            ThroughputPeriod.UNKNOWN -> {}
            ThroughputPeriod.DAILY -> {
                dateSelected.value = dateSelected.value!!.plusDays(1).withTimeAtStartOfDay()
                // The switchMap lambda ignores its argument and reads dateSelected.value. Once
                // observed, the resulting LiveData re-queries on every later dateSelected change,
                // using the selections current at that time.
                throughputList = dateSelected.switchMap {
                    dailyThroughputUseCase(
                        dateSelected.value!!, getSelectedConnections()
                    )
                }
            }
            ThroughputPeriod.WEEKLY -> {
                // Weekly and monthly steps first truncate to midnight and then add the interval,
                // so for example 31 Jan plus one month lands wherever WeplanDate's month
                // arithmetic puts it.
                dateSelected.value = dateSelected.value!!.withTimeAtStartOfDay().plusWeeks(1)
                throughputList = dateSelected.switchMap {
                    weeklyThroughputUseCase(
                        dateSelected.value!!,
                        getSelectedConnections(),
                        startWeekDaySelectedLiveData.value!!
                    )
                }
            }
            ThroughputPeriod.MONTHLY -> {
                dateSelected.value = dateSelected.value!!.withTimeAtStartOfDay().plusMonths(1)
                throughputList = dateSelected.switchMap {
                    monthlyThroughputUseCase(
                        dateSelected.value!!,
                        getSelectedConnections(),
                        startMonthDaySelectedLiveData.value!!
                    )
                }
            }
            // A last-hour view is always anchored to now, so there is no date to step.
            ThroughputPeriod.LAST_HOUR -> {}
        }
        // The back flag is recomputed after the date changes, because checkGoBackUseCase takes the
        // new date.
        checkBeforeDateEnable()
        updateSelectedDateText()
    }

    /**
     * This is the backward counterpart of nextDateClick, with the same order of steps: track,
     * shift the date, rebuild throughputList, check the back flag, then refresh the label.
     */
    fun previusDateClick() {
        trackerManager.sendEvent(
            section = TrackerConstants.Section.THROUGHPUT.value,
            action = TrackerConstants.Action.CLICK.value,
            label = TrackerConstants.Label.ThroughputScreen.PREVIUS_DATE.value
        )
        when (throughputPeriodSelected.value!!) {
            ThroughputPeriod.UNKNOWN -> {}
            ThroughputPeriod.DAILY -> {
                // The daily step moves one day back and truncates to midnight, so the date no
                // longer carries a time of day.
                dateSelected.value = dateSelected.value!!.minusDays(1).withTimeAtStartOfDay()
                throughputList = dateSelected.switchMap {
                    dailyThroughputUseCase(
                        dateSelected.value!!, getSelectedConnections()
                    )
                }
            }
            ThroughputPeriod.WEEKLY -> {
                dateSelected.value = dateSelected.value!!.withTimeAtStartOfDay().minusWeeks(1)
                throughputList = dateSelected.switchMap {
                    weeklyThroughputUseCase(
                        dateSelected.value!!,
                        getSelectedConnections(),
                        startWeekDaySelectedLiveData.value!!
                    )
                }
            }
            ThroughputPeriod.MONTHLY -> {
                dateSelected.value = dateSelected.value!!.withTimeAtStartOfDay().minusMonths(1)
                throughputList = dateSelected.switchMap {
                    monthlyThroughputUseCase(
                        dateSelected.value!!,
                        getSelectedConnections(),
                        startMonthDaySelectedLiveData.value!!
                    )
                }
            }
            // As with forward navigation, a last-hour view stays anchored to the current time.
            ThroughputPeriod.LAST_HOUR -> {}
        }
        checkBeforeDateEnable()
        updateSelectedDateText()
    }

    /**
     * This switches to a period, or reloads the current one when called without an argument,
     * always starting from the current moment.
     */
    fun setPeriodSelected(period: ThroughputPeriod = throughputPeriodSelected.value!!) {
        // The date is reset before the query is built, so every period opens at the range that
        // contains now.
        dateSelected.value = WeplanDate()
        throughputList = when (period) {
            ThroughputPeriod.UNKNOWN -> MutableLiveData(arrayListOf())
            ThroughputPeriod.DAILY -> {
                trackerManager.sendEvent(
                    section = TrackerConstants.Section.THROUGHPUT.value,
                    action = TrackerConstants.Action.CLICK.value,
                    label = TrackerConstants.Label.ThroughputScreen.PERIOD_DAILY.value
                )
                dailyThroughputUseCase(
                    dateSelected.value!!, getSelectedConnections()
                )
            }
            ThroughputPeriod.WEEKLY -> {
                trackerManager.sendEvent(
                    section = TrackerConstants.Section.THROUGHPUT.value,
                    action = TrackerConstants.Action.CLICK.value,
                    label = TrackerConstants.Label.ThroughputScreen.PERIOD_WEEKLY.value
                )
                weeklyThroughputUseCase(
                    dateSelected.value!!,
                    getSelectedConnections(),
                    startWeekDaySelectedLiveData.value!!
                )
            }
            ThroughputPeriod.MONTHLY -> {
                trackerManager.sendEvent(
                    section = TrackerConstants.Section.THROUGHPUT.value,
                    action = TrackerConstants.Action.CLICK.value,
                    label = TrackerConstants.Label.ThroughputScreen.PERIOD_MONTHLY.value
                )
                monthlyThroughputUseCase(
                    dateSelected.value!!,
                    getSelectedConnections(),
                    startMonthDaySelectedLiveData.value!!
                )
            }
            ThroughputPeriod.LAST_HOUR -> {
                trackerManager.sendEvent(
                    section = TrackerConstants.Section.THROUGHPUT.value,
                    action = TrackerConstants.Action.CLICK.value,
                    label = TrackerConstants.Label.ThroughputScreen.PERIOD_LAST_HOUR.value
                )
                throughputByMinuteUseCase(getSelectedConnections())
            }
        }
        // The period is published only after throughputList has been replaced, so observers of the
        // period that read throughputList get the new query.
        throughputPeriodSelected.value = period
        checkBeforeDateEnable()
        updateSelectedDateText()
    }

    // Fills the selected day with one entry per hour, using empty entries for missing hours
    fun setValuesHours(list: List<Throughput>): List<Throughput> {
        // If the selected day is today, the list covers only the hours so far; otherwise it covers
        // all 24 hours of that day.
        var now = WeplanDate().toLocalDate()
        var nowClone = now
        val hoursMinutes: Int
        if (nowClone.withTimeAtStartOfDay().millis ==
            dateSelected.value!!.toLocalDate().withTimeAtStartOfDay().millis
        ) {
            // For example, at 14:20 this gives 15 hours, anchored at 15:00.
            hoursMinutes = now.hourOfDay() + 1
            now = nowClone.plusHours(1).withTimeAtStartOfHour()
        } else {
            // For a past day, the anchor is the next midnight, so stepping back 1 to 24 hours
            // covers 23:00 down to 00:00 of the selected day.
            now = dateSelected.value!!.toLocalDate().plusDays(1).withTimeAtStartOfDay()
            hoursMinutes = HOURS_DAY
        }
        val valuesByHour = arrayListOf<Throughput>()

        if (list.size != hoursMinutes) {
            // The loop runs from 1, not 0, so the first slot is the hour just before the anchor.
            // At 14:20 that is 14:00, and the last slot is 00:00.
            for (hours in 1..hoursMinutes) {
                val date = now.toLocalDate().minusMinutes(hours * MINUTES_HOUR)
                val millis = date.withTimeAtStartOfHour().millis
                val result = list.firstOrNull {
                    it.timestampHour == millis
                }
                if (result != null) {
                    valuesByHour.add(result)
                } else {
                    valuesByHour.add(
                        ThroughputModel(
                            millis,
                            0L,
                            0L,
                            Connection.UNKNOWN
                        )
                    )
                }
            }
            return valuesByHour.toList()
        } else {
            return list
        }
    }

    // Fills the selected month period with one entry per day, using empty entries for missing days
    fun setValuesMonthlyDays(list: List<Throughput>): List<Throughput> {
        // This pads a monthly period whose first day can be any day of the month, again walking
        // backwards one day at a time from an end anchor.
        var now = WeplanDate().toLocalDate()
        val maxSize: Int
        if (dateSelected.value!!.toLocalDate().withTimeAtStartOfDay().millis ==
            now.withTimeAtStartOfDay().millis
        ) {
            // For today, the length comes from getDayOfMonthByAnyStartDay, given today, the start
            // day and that period's day count, and the walk starts from now.
            maxSize = getDayOfMonthByAnyStartDay(
                now,
                startMonthDaySelectedLiveData.value!!, getDaysMonth(startMonthDaySelectedLiveData.value!!, now)
            )
        } else {
            // For a past date, the full length of its period comes from getDaysMonth.
            maxSize = getDaysMonth(startMonthDaySelectedLiveData.value!!, dateSelected.value!!)
            // If the start day is later than the selected day of the month, the period began in
            // the previous month, so the end is computed from one month earlier. For example,
            // start 15 and selected 10 March uses February.
            now =
                if (startMonthDaySelectedLiveData.value!! > dateSelected.value!!.toLocalDate().dayOfMonth()) {
                    getEndDayMonth(
                        startMonthDaySelectedLiveData.value!!,
                        dateSelected.value!!.minusMonths(1)
                    )
                } else {
                    getEndDayMonth(startMonthDaySelectedLiveData.value!!, dateSelected.value!!)
                }
        }
        val valuesByDay = arrayListOf<Throughput>()

        if (list.size != maxSize) {
            // Day k is k days before the anchor, truncated to midnight and matched exactly against
            // timestampHour.
            for (days in 0 until maxSize) {
                val date = now.toLocalDate().minusDays(days)
                val millis = date.withTimeAtStartOfDay().millis
                val result = list.firstOrNull {
                    it.timestampHour == millis
                }
                if (result != null) {
                    valuesByDay.add(result)
                } else {
                    valuesByDay.add(
                        ThroughputModel(
                            millis,
                            0L,
                            0L,
                            Connection.UNKNOWN
                        )
                    )
                }
            }
            return valuesByDay.toList()
        } else {
            return list
        }
    }

    /**
     * This writes the range label for the current period into datePeriodText. A null or UNKNOWN
     * period produces an empty string.
     */
    fun updateSelectedDateText() {
        val text = when (throughputPeriodSelected.value) {
            // A daily period shows only day and month, such as 05/03.
            ThroughputPeriod.DAILY -> dateSelected.value?.millis?.dateString("dd/MM").toString()
            // A weekly period shows its end as the selected date plus the days to the week's end,
            // and its start as six days before that, both as dd/MM.
            ThroughputPeriod.WEEKLY -> {
                val days = WeekDays.getDaysToEndWeek(
                    dateSelected.value!!.dayOfWeek(),
                    startWeekDaySelectedLiveData.value!!
                )
                val weeklyEnd = dateSelected.value?.plusDays(days)
                val oneWeekAgo =
                    weeklyEnd?.toLocalDate()
                        ?.minusDays(6)?.withTimeAtStartOfDay()
                        ?.millis?.dateString("dd/MM")
                val end = weeklyEnd?.toLocalDate()?.withTimeAtStartOfDay()?.millis?.dateString("dd/MM")
                "$oneWeekAgo - $end"
            }
            // A monthly period is labelled by the calendar months it touches, depending on the
            // selected start day.
            ThroughputPeriod.MONTHLY -> {
                // A period starting on day 1 matches a calendar month, so it shows the full month
                // name and a four-digit year.
                if (startMonthDaySelectedLiveData.value!! == 1) {
                    val month = resourcesProvider.getString(
                        dateSelected.value?.millis?.Month()?.stringRef!!
                    )
                        .uppercase()
                    val year = dateSelected.value?.millis?.dateString("yyyy")
                    "$month, $year"
                } else {
                    // The same test as in setValuesMonthlyDays applies here. With start day 15, 10
                    // March reads as February to March, while 20 March falls into the else branch.
                    if (startMonthDaySelectedLiveData.value!! > dateSelected.value!!.toLocalDate()
                            .dayOfMonth()
                    ) {
                        val previusMonth =
                            resourcesProvider.getString(
                                dateSelected.value?.minusMonths(1)?.millis?.Month()?.abbreviationRef!!
                            )
                                .uppercase()
                        val previusYear =
                            dateSelected.value?.minusMonths(1)?.millis?.dateString("yy")
                        val currentMonth =
                            resourcesProvider.getString(
                                dateSelected.value?.millis?.Month()?.abbreviationRef!!
                            )
                                .uppercase()
                        val currentYear =
                            dateSelected.value?.millis?.dateString(
                                "yy"
                            )
                        "$previusMonth $previusYear - $currentMonth $currentYear"
                    } else {
                        // Here the period starts in the selected month and ends in the next one,
                        // shown as abbreviations with two-digit years.
                        val month =
                            resourcesProvider.getString(
                                dateSelected.value?.millis?.Month()?.abbreviationRef!!
                            )
                                .uppercase()
                        val year = dateSelected.value?.millis?.dateString("yy")
                        val nextMonth =
                            resourcesProvider.getString(
                                dateSelected.value?.plusMonths(1)?.millis?.Month()?.abbreviationRef!!
                            )
                                .uppercase()
                        val nextYear =
                            dateSelected.value?.plusMonths(1)?.millis?.dateString(
                                "yy"
                            )
                        "$month $year - $nextMonth $nextYear"
                    }
                }
            }
            // The last-hour label uses the same range as the initial value of datePeriodText.
            ThroughputPeriod.LAST_HOUR -> getLastHourText()
            else -> ""
        }
        // Assigning this Compose state recomposes any reader of the label.
        datePeriodText.value = text
    }

}
