package com.zalrobex.weplansdk

import android.content.Context

/**
 * Looks up the repository provider that RepositoryHolder keeps for this context.
 */
internal fun Context.getSdkInstance(): RepositoryProvider =
    RepositoryHolder.getProvider(this)
