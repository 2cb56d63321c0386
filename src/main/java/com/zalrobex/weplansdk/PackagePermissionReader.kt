/*
 * Returns the permissions that an installed package requests, as a list. The list is empty when
 * the package is not found or requests none. The PackageManager is taken lazily from the context
 * on the first parse.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.content.pm.PackageManager
import java.util.Collections

class PackagePermissionReader(context: Context): StringListParser {

    private val packageManager: PackageManager by lazy {
        context.packageManager
    }

    override fun parse(appPackage: String): List<String> {
        return try {
            packageManager
                .getPackageInfo(appPackage, PackageManager.GET_PERMISSIONS)
                .requestedPermissions
                ?.toList()
                ?: Collections.emptyList()
        } catch (e: PackageManager.NameNotFoundException) {
            Collections.emptyList<String>()
        }
    }
}
