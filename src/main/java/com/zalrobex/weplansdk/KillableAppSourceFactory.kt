/*
 * Picks the source of killable apps for the running Android version: legacy versions get a source
 * that always returns an empty list.
 */
package com.zalrobex.weplansdk

import android.content.Context

import com.zalrobex.sdk.core.permissions.model.SdkPermission

import java.util.Collections

class KillableAppSourceFactory {
    companion object {
        fun create(context: Context): KillableAppSource {
            return when {
                AndroidVersion.isLegacy() -> EmptyKillableAppSource()
                else -> KillableAppProvider(
                    ManagerFactory.create(context),
                    ActiveAppSource(context),
                    PackagePermissionReader(context),
                    { PermissionHelper.isGrantedV2(context, SdkPermission.KILL_APPS) }
                )
            }
        }

        private class EmptyKillableAppSource: KillableAppSource {
            override fun get(): List<AppInfo> = Collections.emptyList()
        }
    }
}
