/*
 * Each call creates a new PermissionRepositoryImpl for the given context and returns it as a
 * PermissionRepository.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.permissions.PermissionRepository

class PermissionRepositoryFactory {
    companion object {
        fun createPermissionRepository(context: Context): PermissionRepository {
            return PermissionRepositoryImpl(context)
        }
    }
}
