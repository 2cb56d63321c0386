/*
 * Lets any Context reach the TriggerProvider through RepositoryHolder.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal fun Context.getSdkInstance(): TriggerProvider =
    RepositoryHolder.getProvider(this)
