/*
 * Lets any Context get its StatusProvider from StorageProvider2.getStorage.
 */
package com.zalrobex.weplansdk

import android.content.Context

internal fun Context.getProvider(): StatusProvider = StorageProvider2.getStorage(this)
