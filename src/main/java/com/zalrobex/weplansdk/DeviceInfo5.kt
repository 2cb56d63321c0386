/*
 * Gathers device facts from Android build constants, system services and the file system. Build
 * strings pass through hb.m_2.j before being returned. The root check looks for a test-keys build
 * tag, a Superuser app file and an su binary, but skips the tag and su checks on devices flagged
 * as emulators.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.view.WindowManager
import java.io.File

object DeviceInfo5 {
    // ro.build.id
    val buildId: String
        get() = hb.m_2.j(Build.ID)
    // ro.build.version.incremental
    val incrementalVersion: String
        get() = hb.m_2.j(Build.VERSION.INCREMENTAL)

    // ro.build.version.sdk
    val sdkVersion: String
        get() = Build.VERSION.SDK_INT.toString()

    // ro.product.brand
    val brand: String
        get() = hb.m_2.j(Build.BRAND)

    // ro.product.manufacturer
    val manufacturer: String
        get() = hb.m_2.j(Build.MANUFACTURER)

    // ro.product.model
    val model: String
        get() = hb.m_2.j(Build.MODEL)

    fun getScreenResolution(context: Context): String {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        // Formats the display size as width x height in pixels, so a 1080 by 2280 size gives
        // "1080x2280".
        return "${size.x}x${size.y}"
    }

    fun isRooted(context: Context): Boolean {
        val isEmulator = isEmulator(context)

        // get from build info
        val buildTags = Build.TAGS
        val isTestKeyBuild = !isEmulator && buildTags != null && buildTags.contains("test-keys")
        if (isTestKeyBuild) {
            return true
        }

        // check if /system/app/Superuser.apk is present
        val root2File = File("/system/app/Superuser.apk")
        val isSuperuserApkPresent = root2File.exists()
        if (isSuperuserApkPresent) {
            return true
        }

        // check if /system/xbin/su is present
        val rootFile = File("/system/xbin/su")
        val isRootCommandExists = !isEmulator && rootFile.exists()

        return isRootCommandExists
    }

    fun isEmulator(context: Context): Boolean {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // A null ANDROID_ID is enough on its own to count as an emulator, as are the sdk and
        // google_sdk product names.
        return "sdk" == Build.PRODUCT || "google_sdk" == Build.PRODUCT || null == androidId
    }

    fun getDeviceIdPrefix(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val deviceId = tm.getDeviceIdOrTypeCode(context) ?: return ""
        // A null id or one shorter than eight characters yields an empty string, never a partial
        // prefix.
        if (deviceId.length < 8) {
            return ""
        }
        return deviceId.substring(0, 8)
    }
}
