/*
 * Builds a new TetheringTrafficMonitor from the Context on each call and returns it as a
 * TetheringDataSource.
 */
package com.zalrobex.weplansdk

import android.content.Context

class SimDataSourceFactory {

    companion object {

        fun createTelephonyDataSource(context: Context): TetheringDataSource {
            return TetheringTrafficMonitor(context)
        }

    }
}
