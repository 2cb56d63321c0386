package com.zalrobex.sdk.core.permissions.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

/**
 * Seeing the other installed apps: from Android 11 it needs the install-time permission
 * QUERY_ALL_PACKAGES; before, every app is visible.
 */
class MarketSharePermission(private val context: Context) {
    fun isGranted(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.R ||
            context.checkSelfPermission(SdkPermission.APPS_USAGE.value) == PackageManager.PERMISSION_GRANTED
}
