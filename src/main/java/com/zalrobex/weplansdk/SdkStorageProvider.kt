/*
 * Hands out one SdkStorage, built from the first context given; contexts passed in later calls are
 * ignored.
 */
package com.zalrobex.weplansdk

import android.content.Context

object SdkStorageProvider {

    private var instance: SdkStorage? = null

    @Synchronized
    fun getStorage(context: Context): SdkStorage {
        return instance ?: SdkStorageImpl(context).apply {
            instance = this
        }
    }
}
