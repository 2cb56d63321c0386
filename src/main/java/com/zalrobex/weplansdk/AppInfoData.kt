package com.zalrobex.weplansdk

/**
 * One installed application: label, package, uid and install type.
 */
data class AppInfoData(
    override val appName: String,
    override val packageName: String,
    override val uid: Int,
    override val type: AppInfo.AppType
) : AppInfo
