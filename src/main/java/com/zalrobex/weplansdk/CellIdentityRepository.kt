/*
 * Stores a cell identity only when it has a known type and the last stored date plus the sample
 * time already lies in the past. The sample time is read from preferences, floored at
 * DEFAULT_SAMPLE_TIME, and cached until setSampleTime clears the cache. Reads return every stored
 * entry, invoked and cast to CellIdentity2.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger

class CellIdentityRepository(
        private val cellDataIdentityDataSource: CellIdentityStore,
        private val preferencesManager: PreferenceStore
): CellIdentityCollector {

    companion object {
        private const val CELL_IDENTITY_OPT_IN_KEY = "sample_time_opt_in"
        private const val DEFAULT_SAMPLE_TIME = 3300000L
    }

    private var cachedSampleTime: Long? = null
    private fun getSampleTime(): Long {
        return cachedSampleTime ?: run {
            // Stored values below the default are raised to it. For example, a stored 600000 ms
            // gives 3300000 ms.
            Math.max(DEFAULT_SAMPLE_TIME, preferencesManager.getLongPreference(CELL_IDENTITY_OPT_IN_KEY, DEFAULT_SAMPLE_TIME)).apply {
                cachedSampleTime = this
            }
        }
    }

    /**
     * The collector's age limit is the sample time.
     */
    override fun setMaxAge(maxAge: Long) {
        setSampleTime(maxAge)
    }

    fun setSampleTime(sampleTime: Long) {
        val easyMarginToTriggerAction = 5 * 60 * 1000L
        // Saves five minutes less than requested, so 3600000 becomes 3300000. The floor in
        // getSampleTime still applies when the value is read back.
        preferencesManager.saveLongPreference(CELL_IDENTITY_OPT_IN_KEY, sampleTime - easyMarginToTriggerAction)
        cachedSampleTime = null
    }

    private fun shouldAdd(cellIdentity: CellIdentity2): Boolean {
        return if(cellIdentity.type != CellType.UNKNOWN) {
            cellDataIdentityDataSource.getLastDate().plusMillis(getSampleTime().toInt()).isBeforeNow
        } else false
    }

    override fun add(cellIdentity: CellIdentity2) {
        if(shouldAdd(cellIdentity)) {
            Logger.Log.info("Adding cell Identity (id=${cellIdentity.cellId}, mcc=${cellIdentity.mccValue}, mnc=${cellIdentity.mncValue})")
            cellDataIdentityDataSource.add(cellIdentity)
        } else {
            Logger.Log.info("No need to add cell identity")
        }
    }

    override fun clear() {
        cellDataIdentityDataSource.clear()
    }

    override fun get(): List<CellIdentity2> {
        return cellDataIdentityDataSource.getAll().map {
            it() as CellIdentity2
        }
    }

}
