/*
 * Lists installed user and preinstalled apps that declare the kill-apps permission, leaving out
 * any whose uid matches a currently active system app. The permission check runs first. The
 * active-app source, the app groups and the per-package permission parser are read only when that
 * check passes, and they are read again on every get call.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.permissions.model.SdkPermission
import com.zalrobex.utils.logger.Logger
import java.util.Collections

class KillableAppProvider<ACTIVE_APP: AppInfo2>(
    private val marketShare: LocationGroupRepository2,
    private val activeAppDataSource: ActiveAppDataSource<ACTIVE_APP>,
    private val permissionsDataSource: StringListParser,
    private val hasPermission: () -> Boolean
): KillableAppSource {

    override fun get(): List<AppInfo> {
        return if (hasPermission()) {
            Logger.info("Active App List:")
            // Only active apps reporting isSystemApp are kept, and only their uids are used for
            // matching; each one is logged along the way.
            val activeList = activeAppDataSource.get().filter { it.isSystemApp() }.map {
                Logger.info("Active App: ${it.packageName}")
                it.uid
            }

            val marketShareApps = marketShare.getGroups(listOf(AppInfo.AppType.USER, AppInfo.AppType.PREINSTALLED))
                .filter { it.hasAppPermission(SdkPermission.KILL_APPS) }

            marketShareApps.filterNot { marketShareApp ->
                activeList.any {
                    it == marketShareApp.uid
                }
            }.toList()
        } else {
            // Without permission no source is read and an empty list is returned.
            Collections.emptyList()
        }
    }

    private fun AppInfo.hasAppPermission(permission: SdkPermission): Boolean {
        // Re-parses the package's permission list on every call and matches by the permission's
        // string value.
        return permissionsDataSource.parse(packageName).contains(permission.value)
    }
}
