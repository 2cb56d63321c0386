/*
 * Provides a Context extension that returns the registered TelephonyInfo provider; the !! throws
 * when ProviderRegistry returns null.
 */
package com.zalrobex.weplansdk

import android.content.Context
import v5.y_2 as TelephonyInfo

private fun createSdkAccountSource(
    context: Context
): Provider<TelephonyInfo> = ProviderRegistry.getProvider(context, TelephonyInfo::class.java)!!

fun Context.getSdkAccountSource(): Provider<*> = createSdkAccountSource(this)
