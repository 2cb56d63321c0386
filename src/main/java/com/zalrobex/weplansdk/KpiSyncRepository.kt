package com.zalrobex.weplansdk

import android.content.Context

/**
 * The KPI sync repository SdkComponentsProvider builds lazily. No getter hands it out and nothing
 * calls into it, so it holds only the context it is built with.
 */
internal class KpiSyncRepository(private val context: Context)
