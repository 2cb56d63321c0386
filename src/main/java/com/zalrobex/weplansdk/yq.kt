/*
 * Exposes a static factory that leaves SdkStorage creation to SdkStorageFactory.create.
 */
package com.zalrobex.weplansdk

import android.content.Context

class StorageProvider {

    companion object {
        fun createStorage(context: Context): SdkStorage = SdkStorageFactory.create(context)
    }
}
