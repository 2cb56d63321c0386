/*
 * Answers SDK questions about the host app by combining OS version checks with the app's target
 * SDK, system settings and system services. These cover pending-intent flags, service
 * notifications, notification access and usage-stats permission.
 */
package com.zalrobex.sdk.core.extension

import android.app.AppOpsManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.provider.Settings

import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.sdk.core.permissions.model.UsageStatsPermission
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AndroidVersion
import com.zalrobex.weplansdk.PermissionChecker

val Context.targetSdk: Int
    get() = applicationInfo.targetSdkVersion

/**
 * True only when the device runs Oreo or above and the app also targets O or above.
 */
fun Context.shouldShowServiceNotification(): Boolean {
    return AndroidVersion.isOreoOrAbove() && targetSdk >= Build.VERSION_CODES.O
}

/**
 * The two flags are never combined: S and above gets FLAG_IMMUTABLE alone.
 */
fun Context.getPendingIntentFlag(): Int {
    return if (AndroidVersion.isAtLeastS()) {
        PendingIntent.FLAG_IMMUTABLE
    } else PendingIntent.FLAG_UPDATE_CURRENT
}

val Context.isPermissionAvailable: PermissionAvailability
    get() = PermissionAvailability(this)

/**
 * The property's getter already compiles to isPermissionAvailable(Context), so JvmName gives this
 * function form a different JVM name to avoid a clash.
 */
@JvmName("permissionAvailability") fun Context.isPermissionAvailable(): PermissionAvailability = isPermissionAvailable

val Context.isUsageStatsPermissionRequired: Boolean
    get() {
        return AndroidVersion.isAndroidPOrAbove()
    }

val Context.isNotificationPermissionRequired: Boolean
    get() {
        // True only on Oreo up to, but not including, P, and only when the app targets O or above.
        return targetSdk >= Build.VERSION_CODES.O && AndroidVersion.isOreoOrAbove() && !AndroidVersion.isAndroidPOrAbove()
    }

val Context.isNotificationPermissionGranted: Boolean
    get() {
        val name = "enabled_notification_listeners"
        val names: String? = Settings.Secure.getString(contentResolver, name)
        val packageName = packageName

        // This is a substring check of the package name in the setting, and a missing setting
        // gives false. apply logs the Boolean and returns it unchanged.
        return (names != null && names.contains(packageName)).apply {
            Logger.Log.debug("isNotificationListenerActivated? %s", this)
        }
    }

val Context.isNotificationPermissionAvailable: Boolean
    get() {
        // This checks whether the app's notifications are enabled, not notification-listener
        // access.
        return isNotificationEnabled()
    }

val Context.isUsageStatsPermissionGranted: Boolean
    get() {
        return UsageStatsPermission(this).isGranted()
    }

fun Context.hasUsageStatsPermission(): Boolean {
    return PermissionChecker.isGranted2(this, SdkPermission.USAGE_STATS)
}

private fun Context.isNotificationEnabled(): Boolean {
    val notificationManager = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // N and above asks NotificationManager directly. Older releases query AppOps through
    // reflection.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        notificationManager.areNotificationsEnabled()
    } else {
        val appOps = this.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = this.applicationInfo
        val pkg = applicationContext.packageName
        val uid = appInfo.uid

        // Hidden AppOpsManager API, so it is reached through reflection
        return try {
            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                "checkOpNoThrow", Integer.TYPE, Integer.TYPE, String::class.java
            )
            val opPostNotification = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            val value = opPostNotification.get(Int::class.java) as Int
            (checkOpNoThrowMethod.invoke(
                appOps,
                value,
                uid,
                pkg
            ) as Int) == AppOpsManager.MODE_ALLOWED

        } catch (e: Exception) {
            // Any reflection failure reports notifications as enabled.
            return true
        }
    }
}

fun Context.canUseNewDataAcquisitionController(): Boolean {

    return AndroidVersion.supportsNewDataAcquisitionController()
            && hasUsageStatsPermission()

}

fun Context.areAppKpisEnabled(): Boolean {
    // Below P, app KPIs count as enabled without the usage-stats grant.
    return if (AndroidVersion.isAndroidPOrAbove()) {
        PermissionChecker.isGranted2(this, SdkPermission.USAGE_STATS)
    } else {
        true
    }
}
