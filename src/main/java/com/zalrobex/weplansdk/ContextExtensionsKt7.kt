package com.zalrobex.weplansdk

import android.content.Context

/**
 * Calls getStorage on every access; nothing is cached here.
 */
internal val Context.provider get() = StorageProvider.getStorage(this)
