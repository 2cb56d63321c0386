/*
 * Models a package state change with one subclass for each PackageStatus value. create picks the
 * subclass for a status, and each subclass fixes that status in its super call, so state always
 * matches the subclass.
 */
package com.zalrobex.weplansdk

sealed class AppStateChange(
    val packageName: String,
    val state: PackageStatus
) {

    override fun toString(): String {
        return "App $packageName has been ${state.getLabel()}"
    }

    companion object AppStateChangeFactory {
        /**
         * This when is used as an expression and has no else branch, so it must cover every
         * PackageStatus value; adding a status stops compilation here until a matching subclass
         * exists.
         */
        fun create(appState: PackageStatus, packageName: String): AppStateChange {
            return when(appState) {
                PackageStatus.Unknown -> UnknownAppStateChange(packageName)
                PackageStatus.Remove -> RemovedAppStateChange(packageName)
                PackageStatus.Install -> InstalledAppStateChange(packageName)
                PackageStatus.Update -> UpdatedAppStateChange(packageName)
            }
        }
    }

    class UnknownAppStateChange(packageName: String) : AppStateChange(packageName, PackageStatus.Unknown)
    class RemovedAppStateChange(packageName: String) : AppStateChange(packageName, PackageStatus.Remove)
    class InstalledAppStateChange(packageName: String) : AppStateChange(packageName, PackageStatus.Install)
    class UpdatedAppStateChange(packageName: String) : AppStateChange(packageName, PackageStatus.Update)

}
