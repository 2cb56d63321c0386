/*
 * Builds a config repository from an SqlSdkConfigDataSource for the context and a Base64Codec,
 * creating new instances on every call.
 */
package com.zalrobex.weplansdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.datasource.SqlSdkConfigDataSource

class SdkConfigFactory {
    companion object {
        fun createConfigRepository(context: Context): ConfigRepository =
            SdkConfigRepository(
                SqlSdkConfigDataSource(context),
                Base64Codec())
    }
}
