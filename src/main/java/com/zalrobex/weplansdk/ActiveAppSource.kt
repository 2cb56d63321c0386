package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import com.zalrobex.sdk.core.permissions.model.SdkPermission

/**
 * The apps with a running process, as ActivityManager lists them, with whether each is a system
 * app. A process whose package the package manager does not know is left out.
 */
class ActiveAppSource(context: Context) : ActiveAppDataSource<AppInfo2> {

    private val activityManager by lazy { context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }
    private val packageManager: PackageManager by lazy { context.packageManager }

    override fun get(): List<AppInfo2> {
        val processes = activityManager.runningAppProcesses ?: return emptyList()
        return processes
            .flatMap { process -> process.pkgList?.toList() ?: emptyList() }
            .distinct()
            .mapNotNull { packageName ->
                try {
                    ActiveApp(packageManager.getApplicationInfo(packageName, 0))
                } catch (e: PackageManager.NameNotFoundException) {
                    null
                }
            }
    }

    private class ActiveApp(private val applicationInfo: ApplicationInfo) : AppInfo2 {
        override fun getPackageName(): String = applicationInfo.packageName

        override fun getUid(): Int = applicationInfo.uid

        override fun isSystemApp(): Boolean = (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
    }
}

/**
 * Whether this app holds an SDK permission.
 */
fun PermissionHelper.isGrantedV2(context: Context, permission: SdkPermission): Boolean =
    hasPermission(context, permission.value)
