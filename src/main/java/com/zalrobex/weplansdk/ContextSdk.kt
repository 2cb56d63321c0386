/*
 * Gives any Context the SDK client from SdkInstanceProvider.getInstance.
 */
package com.zalrobex.weplansdk

import android.content.Context

fun Context.toSdkManager(): SdkClientContract {
    return SdkInstanceProvider.getInstance(this)
}
