/*
 * Reports each permission the app requests together with its grant state, on Android versions
 * where AndroidVersion allows it, and an empty list otherwise. getPermissionList reads names and
 * grant flags from the package info. It replaces any PACKAGE_USAGE_STATS entry with one whose
 * state comes from hasUsageStatsPermission. PermissionItem wraps each result and classifies it
 * against the SDK's dangerous and special permission sets.
 */
package com.zalrobex.weplansdk

import android.Manifest
import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.zalrobex.sdk.core.permissions.PermissionRepository
import com.zalrobex.sdk.core.permissions.model.PermissionInfo

class PermissionRepositoryImpl(private val context: Context) : PermissionRepository {

    private val appOpsManager: AppOpsManager? by lazy {
        context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
    }

    @SuppressLint("NewApi")
    private fun hasUsageStatsPermission(): Boolean {
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, 0)
        val appOpsManager = appOpsManager ?: return false

        val mode = appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                applicationInfo.uid, applicationInfo.packageName
        )

        return (mode == AppOpsManager.MODE_ALLOWED)
    }

    override fun getPermissionList(): List<PermissionInfo> {
        return when {
            AndroidVersion.supportsPermissionList() -> {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
                // requestedPermissionsFlags runs parallel to requestedPermissions, so the index
                // picks the grant bit of the same permission. The usage-stats entry is appended
                // once at the end, whether or not the app requested it.
                packageInfo
                        .requestedPermissions!!
                        .mapIndexed { index, name ->
                            PermissionItem(name, (packageInfo.requestedPermissionsFlags!![index] and PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0)
                        }
                        .filter { it.name != android.Manifest.permission.PACKAGE_USAGE_STATS }
                        .toMutableList()
                        .apply {
                            add(PermissionItem(Manifest.permission.PACKAGE_USAGE_STATS, hasUsageStatsPermission()))
                        }
            }
            else -> emptyList()
        }
    }

    class PermissionItem(override val name: String, override val isGranted: Boolean) : PermissionInfo {

        /**
         * Example: android.permission.READ_PHONE_STATE becomes READ_PHONE_STATE, while names
         * without that prefix stay unchanged.
         */
        private val shortName: String by lazy { name.removePrefix("android.permission.") }
        override fun getSimpleName(): String = shortName

        private val dangerous: Boolean by lazy {
            name in PermissionRepository.sdkDangerousNeededPermission
        }
        override fun isDangerous(): Boolean = dangerous

        private val special: Boolean by lazy {
            name in PermissionRepository.sdkSpecialNeededPermission
        }
        override fun isSpecial(): Boolean = special
    }

}
