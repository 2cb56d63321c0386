package com.zalrobex.weplansdk

/**
 * A null name or package name is reported as an empty string.
 */
class AppInfoImpl internal constructor(private val name: String?, private val packageName: String?, private val uid: Int, private val installType: AppType) : AppInfo {

    override fun getType(): AppType = installType
    override fun getAppName(): String = this.name ?: ""
    override fun getPackageName(): String = this.packageName ?: ""
    override fun getUid(): Int = uid
}
