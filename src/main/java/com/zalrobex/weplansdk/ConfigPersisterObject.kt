package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.server.datasource.api.response.LoginResponse

/**
 * The object form its callers use (registration and login) for ConfigPersister.kt's
 * saveSdkConfigAsync: stores the settings the server sent off the main thread, then runs callback
 * on the UI thread.
 */
object ConfigPersister {
    fun saveSdkConfigAsync(settings: SdkSettings, context: Context, callback: () -> Unit) {
        settings.saveSdkConfigAsync(context, callback)
    }

    /** A login answer's settings bundle (toSdkSettings). */
    fun saveSdkConfigAsync(response: LoginResponse, context: Context, callback: () -> Unit) {
        saveSdkConfigAsync(response.toSdkSettings(), context, callback)
    }
}
