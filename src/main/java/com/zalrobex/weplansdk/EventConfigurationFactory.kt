/*
 * Builds the trigger settings repository by wrapping the given preference store, returning a new
 * instance on every call.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.repository.controller.event.settings.EventConfigurationDataRepository

class EventConfigurationFactory {

    companion object {

        fun createRepository(preferencesManager: PreferenceStore): TriggerSettingsRepository {
            return EventConfigurationDataRepository(preferencesManager)
        }
    }
}
