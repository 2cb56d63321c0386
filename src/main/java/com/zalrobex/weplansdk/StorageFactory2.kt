/*
 * Each call creates a new FileStorage for the given context, with nothing cached.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal class StorageFactory2 {

    companion object StorageFactoryHelper {

        fun storageRepository(context: Context): StorageRepository {
            return FileStorage(context)
        }
        
    }
}
