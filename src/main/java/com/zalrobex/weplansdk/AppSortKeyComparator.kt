/*
 * Wraps another AppInfo and replaces the name and package of the two system pseudo-app types with
 * fixed labels. Type and uid are read from the wrapped object on each access, while name and
 * package are computed on first access and then cached.
 */
package com.zalrobex.weplansdk

class AppSortKeyComparator(
    private val appMarketShare: AppInfo
) : AppInfo {

    /**
     * Example: a wrapped SYSTEM_SHELL entry reports "System Shell" whatever its own name is, and
     * any other type keeps its own, possibly null, name.
     */
    private val appNameLazy = lazy {
        when (appMarketShare.type) {
            AppInfo.AppType.SYSTEM_SHELL -> "System Shell"
            AppInfo.AppType.SYSTEM_RESERVED -> "System Reserved"
            else -> appMarketShare.appName
        }
    }

    private fun resolveAppName(): String? = appNameLazy.value

    private val packageNameLazy = lazy {
        when (appMarketShare.type) {
            AppInfo.AppType.SYSTEM_SHELL -> "system.shell"
            AppInfo.AppType.SYSTEM_RESERVED -> "system.reserved"
            else -> appMarketShare.packageName
        }
    }

    private fun resolvePackageName(): String? = packageNameLazy.value

    override val type: AppInfo.AppType
        get() = appMarketShare.type

    override val appName: String?
        get() = resolveAppName()

    override val packageName: String?
        get() = resolvePackageName()

    override val uid: Int
        get() = appMarketShare.uid
}
