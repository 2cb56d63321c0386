/*
 * Keeps KPI global settings in memory on top of a persistent source. The settings load lazily, a
 * background load at construction warms the cache, and every set is stored, cached and pushed to
 * listeners.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.async.doAsync

internal class KpiGlobalSettingsRepository(
    private val dataSource: SettingsProvider<KpiSettingsProvider>
) : SettingsHolder2 {

    /**
     * Null means nothing is loaded yet; if the source also returns null, each get asks the source
     * again.
     */
    private var cachedSettings: KpiSettingsProvider? = null

    @Synchronized
    override fun setKpiGlobalSettings(kpiGlobalSettings: KpiSettingsProvider) {
        // The settings are persisted before the cache is updated and the listeners are notified.
        dataSource.setSettings(kpiGlobalSettings)
        cachedSettings = kpiGlobalSettings
        listeners.forEach {
            it.invoke(kpiGlobalSettings)
        }
    }

    @Synchronized
    override fun getKpiGlobalSettings(): KpiSettingsProvider? {
        if (cachedSettings == null) {
            cachedSettings = dataSource.getSettings()
        }
        return cachedSettings
    }

    private val listeners: MutableList<(KpiSettingsProvider) -> Unit> = mutableListOf()

    init {
        // This background load shares the lock with getKpiGlobalSettings, so an early caller waits
        // for it instead of loading twice.
        doAsync {
            getKpiGlobalSettings()
        }
    }
}
