/*
 * Derives lookups and a log message from the permission list an implementation reports, and its
 * companion holds the permission names the SDK needs. Each helper calls getPermissionList again,
 * so results follow whatever the implementation currently returns.
 */
package com.zalrobex.sdk.core.permissions

import com.zalrobex.sdk.core.permissions.model.PermissionInfo
import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AndroidVersion

interface PermissionRepository {

    fun getPermissionList(): List<PermissionInfo>

    /**
     * Returns false when no entry has the name; if several entries share a name, the first one
     * decides.
     */
    fun isGranted(permissionName: String) =
        getPermissionList().firstOrNull { it.name == permissionName }?.isGranted ?: false

    fun getGrantedPermissionList() = getPermissionList().filter { it.isGranted }

    fun log(){
        val permissionList = getPermissionList()
        // Produces a count header, then one line per entry such as " - [true] name".
        var str = "Permissions (${permissionList.size}):\n"
        permissionList.forEach { str+=" - [${it.isGranted}] ${it.name}\n" }
        Logger.Log.info(str)
    }

    companion object {
        /**
         * Built once when the companion initialises, so the version check runs only then;
         * POST_NOTIFICATIONS is appended only when isAtLeastTiramisu is true, giving six names
         * instead of five.
         */
        val sdkDangerousNeededPermission: List<String> =
                mutableListOf(
                    SdkPermission.ACCESS_COARSE_LOCATION,
                    SdkPermission.ACCESS_FINE_LOCATION,
                    SdkPermission.ACCESS_BACKGROUND_LOCATION,
                    SdkPermission.READ_PHONE_STATE,
                    SdkPermission.ACTIVITY_RECOGNITION
                ).apply {
                    if (AndroidVersion.isAtLeastTiramisu()) {
                        add(SdkPermission.POST_NOTIFICATIONS)
                    }
                }.map { it.value }

        val sdkSpecialNeededPermission: List<String> =
            listOf(SdkPermission.USAGE_STATS).map { it.value }
    }
}
