package com.zalrobex.sdk.core.repository.sqlite

import android.content.Context
import android.os.Build
import android.os.UserManager

/**
 * The SDK database lives in credential-protected storage, so it can take data only once the user
 * has unlocked the device after boot.
 */
object SdkDatabaseAvailability {
    fun canGenerateData(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ||
            context.getSystemService(UserManager::class.java)?.isUserUnlocked ?: true
    }
}
