/*
 * Pairs an SDK permission with an enabled flag; toString prints the permission value followed by
 * "enabled" or "disabled".
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.permissions.model.SdkPermission

sealed class PermissionStatus(private val permission: SdkPermission, private val enabled: Boolean) {

    override fun toString(): String = "${permission.value} ${if (enabled) "enabled" else "disabled"}"


    class UsageStatsPermissionStatus(enabled: Boolean): PermissionStatus(SdkPermission.USAGE_STATS, enabled)
}
