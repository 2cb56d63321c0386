/*
 * Builds the status KpiListener as a CredentialsSyncSettings from a context and a preference
 * store.
 */
package com.zalrobex.weplansdk

import android.content.Context

class SnapshotSourceFactory {

    companion object {
        fun createStatusSource(context: Context, preferences: PreferenceStore): KpiListener = CredentialsSyncSettings(context, preferences)
    }

}
