package com.zalrobex.weplansdk

import android.content.Context
import android.content.Intent
import com.zalrobex.sdk.core.service.BackService

/**
 * Both members delegate to BackService; the intent comes from its createIntent.
 */
object BackServiceLauncher {
    val serviceClass: Class<*>
        get() = BackService::class.java

    fun createIntent(context: Context): Intent {
        return BackService.createIntent(context)
    }
}
