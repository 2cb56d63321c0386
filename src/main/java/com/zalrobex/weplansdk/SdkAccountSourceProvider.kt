package com.zalrobex.weplansdk

import android.content.Context

/**
 * Throws NullPointerException if the registry has no TelephonyInfo provider.
 */
private fun createSdkAccountSource(
    context: Context
): Provider<TelephonyInfo> = ProviderRegistry.instance.getProvider(context, TelephonyInfo::class.java)!!

fun Context.getSdkAccountSource(): Provider<*> = createSdkAccountSource(this)
