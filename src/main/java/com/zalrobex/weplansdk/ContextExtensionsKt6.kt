package com.zalrobex.weplansdk

import android.content.Context

/**
 * Extension to get [SdkStorage] easily
 */
fun Context.getSdkManager(): SdkStorage = SdkStorageProvider.getStorage(this)
