/*
 * Persists the app's user settings in one private SharedPreferences file, exposing each as a
 * read-only property with a fallback default and a matching save method. Each property and its
 * setter must use the same constant from Key. Enum settings are stored as their integer codes and
 * turned back into enums on read. Each save uses apply, which updates the in-memory values at once
 * and writes to disk in the background.
 */
package com.zalrobex.mythroughput.commons.shared_preferences

import android.content.Context
import android.content.SharedPreferences
import com.zalrobex.mythroughput.data.enums.ConsumptionType
import com.zalrobex.mythroughput.data.enums.NetworkType
import com.zalrobex.mythroughput.data.enums.WeekDays

class SharedPreferencesManager(context: Context) {

    private val PREFERENCES_FILE = "mythroughput_preferences"

    /**
     * These strings name values already saved on the device, so renaming one makes its property
     * return the default again.
     */
    object Key {
        const val FIRST_SDK_INIT = "first_sdk_init"
        const val CONSUMPTION_TYPE_SELECTED = "consumption_type"
        const val NETWORK_TYPE_SELECTED = "network_type"
        const val DAY_START_MONTH = "day_start_month"
        const val DAY_START_WEEK = "day_start_week"
        const val ACEPT_TERMS = "acept_terms"
    }

    private val preferences: SharedPreferences =
            context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)

    val isTermsAccepted: Boolean
        get() = preferences.getBoolean(Key.ACEPT_TERMS, false)

    fun saveAceptTerms(aceptTerms: Boolean) {
        preferences.edit().putBoolean(Key.ACEPT_TERMS, aceptTerms).apply()
    }

    /**
     * -1 is returned until saveSdkFirstInit has run at least once.
     */
    val sdkFirstInitInMillis: Long
        get() = preferences.getLong(Key.FIRST_SDK_INIT, -1)

    val consumptionTypeSelected: ConsumptionType
        get() = ConsumptionType.get(preferences.getInt(Key.CONSUMPTION_TYPE_SELECTED, ConsumptionType.UPLOAD_AND_DOWNLOAD.type))

    val networkTypeSelected
        get() = NetworkType.get(preferences.getInt(Key.NETWORK_TYPE_SELECTED, NetworkType.MOBILE_AND_WIFI.type))

    fun saveSdkFirstInit(millis: Long) {
        preferences.edit().putLong(Key.FIRST_SDK_INIT, millis).apply()
    }

    val startDayMonth: Int
        get() = preferences.getInt(Key.DAY_START_MONTH, 1)

    fun saveDayStartMonth(day: Int) {
        preferences.edit().putInt(Key.DAY_START_MONTH, day).apply()
    }

    val startDayWeek: WeekDays
        get() {
            val day = preferences.getInt(Key.DAY_START_WEEK, WeekDays.Monday.day)
            // A stored code that matches no WeekDays entry falls back to Monday instead of
            // failing.
            return WeekDays.values().firstOrNull { it.day == day } ?: WeekDays.Monday
        }

    fun saveDayStartWeek(weekDay: WeekDays) {
        preferences.edit().putInt(Key.DAY_START_WEEK, weekDay.day).apply()
    }

    fun saveConsumptionTypeSelected(consumptionType: ConsumptionType) {
        preferences.edit().putInt(Key.CONSUMPTION_TYPE_SELECTED, consumptionType.type).apply()
    }

    fun saveNetworkTypeSelected(networkType: NetworkType) {
        preferences.edit().putInt(Key.NETWORK_TYPE_SELECTED, networkType.type).apply()
    }
}
