/*
 * Resolves the KPI repository provider for a context through ProviderHolder.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal fun Context.getRepository(): KpiRepositoryProvider {
    return ProviderHolder.getProvider(this)
}
