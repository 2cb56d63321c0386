/*
 * Exposes app details as AppInfo, giving an empty string where the name or package name is null.
 */
package com.zalrobex.weplansdk

import com.zalrobex.weplansdk.AppInfo.AppType

class AppInfoImpl internal constructor(private val name: String?, packageName: String?, override val uid: Int, private val installType: AppType) : AppInfo {

    override val type: AppType get() = installType
    override val appName: String get() = this.name ?: ""
    override val packageName: String = packageName ?: ""
}
