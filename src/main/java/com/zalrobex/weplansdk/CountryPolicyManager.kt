/*
 * Stores three init policies in the SDK preference store: a limited country ISO list, an Android 8
 * allow flag and a location allow-all flag. When nothing has been stored, each getter falls back
 * to a value from SdkPartnerProfile. The country list is kept as one comma-joined string and split
 * again on read.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.util.Log
import com.zalrobex.sdk.profile.SdkPartnerProfile
import com.zalrobex.utils.logger.Logger

class CountryPolicyManager(private val context: Context) {

    companion object {
        private const val PREF_INIT_LIMITED_COUNTRY_LIST = "LimitedCountryList"
        private const val PREF_INIT_OS_POLICY_ANDROID_8 = "InitOsPolicyAllowAndroid8"
        private const val PREF_INIT_LOCATION_POLICY_ALLOW_ALL = "InitLocationPolicyAllowAll"

        private const val PERMISSION_NOT_GRANTED_MESSAGE = "Permission to select countries not granted"
    }

    /**
     * Lazy, so the SDK repository is first reached on the first save or read, not when the manager
     * is built.
     */
    private val preferences: PreferenceStore by lazy {
        context.getSdkRepository().getPreferenceStore()
    }

    private fun joinCountries(list: List<String>): String {
        return list.joinToString(",")
    }

    private fun splitCountries(s: String): List<String> {
        // Empty pieces are dropped, so stray commas such as "ES,,FR" still give [ES, FR].
        return s.split(",").filter { it.isNotEmpty() }
    }

    fun saveLimitedCountries(countryIsoList: List<String>) {
        // Saving is refused with a warning unless the partner profile allows country lists. Reads
        // still work and return either the stored list or the profile list.
        if(!SdkPartnerProfile.isCountryIsoListEnabled) {
            Log.w("WeplanSdk", PERMISSION_NOT_GRANTED_MESSAGE)
            return
        }
        with(countryIsoList) {
            joinCountries(this)
                .also {
                    Logger.info("Saving Limited Countries: $it")
                }
                .run {
                    preferences.saveStringPreference(PREF_INIT_LIMITED_COUNTRY_LIST, this)
                }
        }
    }

    /**
     * The default string is the profile's list, joined. With nothing stored, the result is
     * therefore the profile list with empty entries removed.
     */
    fun getLimitedCountries(): List<String> = joinCountries(SdkPartnerProfile.limitedCountryIsoList)
        .run {
            preferences.getStringPreference(PREF_INIT_LIMITED_COUNTRY_LIST, this)
        }
        .run {
            splitCountries(this)
        }

    fun saveAndroid8Policy(value: Boolean) {
        Logger.info("Saving Android 8 Policy: $value")
        preferences.saveBooleanPreference(PREF_INIT_OS_POLICY_ANDROID_8, value)
    }

    fun isAndroid8PolicyAllowed(): Boolean {
        // Both boolean policies default to the profile's location-less init flag until a value is
        // saved.
        return preferences.getBooleanPreference(PREF_INIT_OS_POLICY_ANDROID_8, SdkPartnerProfile.isLocationLessInitEnabled)
    }

    fun saveLocationPolicy(value: Boolean) {
        Logger.info("Saving LocationPolicy: $value")
        preferences.saveBooleanPreference(PREF_INIT_LOCATION_POLICY_ALLOW_ALL, value)
    }

    fun isLocationPolicyAllowAll(): Boolean {
        return preferences.getBooleanPreference(PREF_INIT_LOCATION_POLICY_ALLOW_ALL, SdkPartnerProfile.isLocationLessInitEnabled)
    }
}
