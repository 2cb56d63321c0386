package com.zalrobex.utils.date;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.ISODateTimeFormat;

/**
 * An instant (epoch millis) seen in a time zone. Dates are built in UTC unless a zone is given;
 * toLocalDate() gives the same instant in the device's time zone. Day, hour and month fields and
 * the start/end rounding are computed in the date's own zone. plus, minus and with return a new
 * date; only the add methods move the date itself.
 */
public class WeplanDate {

    public static final String UTC = "UTC";

    private static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private long millis;
    private final String timezone;

    /** Now, in UTC. */
    public WeplanDate() {
        this(null, null);
    }

    public WeplanDate(Long millis) {
        this(millis, null);
    }

    /** A null millis is now; a null timezone is UTC. */
    public WeplanDate(Long millis, String timezone) {
        this.millis = millis != null ? millis : WeplanDateUtils.nowMillis();
        this.timezone = timezone != null ? timezone : UTC;
    }

    public WeplanDate(WeplanDate date) {
        this(date.millis, date.timezone);
    }

    /** Parses an ISO date or date-time such as "2021-06-05"; without an offset it is read as UTC. */
    public WeplanDate(String isoDate) {
        this(ISODateTimeFormat.dateTimeParser().withZoneUTC().parseMillis(isoDate), UTC);
    }

    public long getMillis() {
        return millis;
    }

    public String getTimezone() {
        return timezone;
    }

    /** The same instant in the device's current time zone. */
    public WeplanDate toLocalDate() {
        return new WeplanDate(millis, WeplanDateUtils.getDefaultTimeZone());
    }

    public WeplanDate withTimeAtStartOfDay() {
        return of(dateTime().withTimeAtStartOfDay());
    }

    public WeplanDate withTimeAtStartOfHour() {
        return of(dateTime().hourOfDay().roundFloorCopy());
    }

    /** Day 1 of the month, same time of day. */
    public WeplanDate withDayAtStartOfMonth() {
        return of(dateTime().dayOfMonth().withMinimumValue());
    }

    /** Last day of the month, same time of day. */
    public WeplanDate withDayAtEndOfMonth() {
        return of(dateTime().dayOfMonth().withMaximumValue());
    }

    public int dayOfMonth() {
        return dateTime().getDayOfMonth();
    }

    /** 1 = Monday ... 7 = Sunday. */
    public int dayOfWeek() {
        return dateTime().getDayOfWeek();
    }

    public int dayOfYear() {
        return dateTime().getDayOfYear();
    }

    /** 1 = January ... 12 = December. */
    public int monthOfYear() {
        return dateTime().getMonthOfYear();
    }

    public int hourOfDay() {
        return dateTime().getHourOfDay();
    }

    public int minuteOfDay() {
        return dateTime().getMinuteOfDay();
    }

    public WeplanDate plusMonths(int months) {
        return of(dateTime().plusMonths(months));
    }

    public WeplanDate minusMonths(int months) {
        return of(dateTime().minusMonths(months));
    }

    public WeplanDate plusWeeks(int weeks) {
        return of(dateTime().plusWeeks(weeks));
    }

    public WeplanDate minusWeeks(int weeks) {
        return of(dateTime().minusWeeks(weeks));
    }

    /** Calendar days: across a daylight-saving change the time of day is kept. */
    public WeplanDate plusDays(int days) {
        return of(dateTime().plusDays(days));
    }

    public WeplanDate plusDays(long days) {
        return plusDays((int) days);
    }

    public WeplanDate minusDays(int days) {
        return of(dateTime().minusDays(days));
    }

    public WeplanDate plusHours(int hours) {
        return of(dateTime().plusHours(hours));
    }

    public WeplanDate minusHours(int hours) {
        return of(dateTime().minusHours(hours));
    }

    public WeplanDate plusMinutes(int minutes) {
        return of(dateTime().plusMinutes(minutes));
    }

    public WeplanDate minusMinutes(int minutes) {
        return of(dateTime().minusMinutes(minutes));
    }

    public WeplanDate plusSeconds(int seconds) {
        return of(dateTime().plusSeconds(seconds));
    }

    public WeplanDate plusMillis(long millis) {
        return new WeplanDate(this.millis + millis, timezone);
    }

    public WeplanDate plusMillis(int millis) {
        return plusMillis((long) millis);
    }

    public WeplanDate minusMillis(long millis) {
        return new WeplanDate(this.millis - millis, timezone);
    }

    public WeplanDate minusMillis(int millis) {
        return minusMillis((long) millis);
    }

    public void addMinutes(int minutes) {
        millis = dateTime().plusMinutes(minutes).getMillis();
    }

    public void addDays(int days) {
        millis = dateTime().plusDays(days).getMillis();
    }

    public void addWeeks(int weeks) {
        millis = dateTime().plusWeeks(weeks).getMillis();
    }

    public void addMonths(int months) {
        millis = dateTime().plusMonths(months).getMillis();
    }

    public boolean isBefore(WeplanDate date) {
        return millis < date.millis;
    }

    public boolean isBeforeOrEqual(WeplanDate date) {
        return millis <= date.millis;
    }

    public boolean isAfter(WeplanDate date) {
        return millis > date.millis;
    }

    public boolean isBeforeNow() {
        return millis < WeplanDateUtils.nowMillis();
    }

    public boolean isAfterNow() {
        return millis > WeplanDateUtils.nowMillis();
    }

    public String toFormattedString() {
        return toFormattedString(DEFAULT_FORMAT);
    }

    /** The date in its own zone with a Joda-Time pattern, e.g. "HH:mm:ss". */
    public String toFormattedString(String pattern) {
        return DateTimeFormat.forPattern(pattern).print(dateTime());
    }

    @Override
    public String toString() {
        return toFormattedString() + " " + timezone;
    }

    DateTime dateTime() {
        return new DateTime(millis, DateTimeZone.forTimeZone(TimeZone.getTimeZone(timezone)));
    }

    private WeplanDate of(DateTime dateTime) {
        return new WeplanDate(dateTime.getMillis(), timezone);
    }
}
