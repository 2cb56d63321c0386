package com.zalrobex.sdk.core.permissions.model

/**
 * One permission and whether the app holds it.
 */
interface PermissionInfo {
    val name: String
    val isGranted: Boolean

    /** The name without the "android.permission." prefix. */
    fun getSimpleName(): String

    /** One of the runtime permissions the SDK needs. */
    fun isDangerous(): Boolean

    /** One of the special-access permissions the SDK needs. */
    fun isSpecial(): Boolean
}
