/*
 * Wraps any Context in a new AppContextInfo, typed as PackageInfo2.
 */
package com.zalrobex.weplansdk

import android.content.Context

fun Context.toTrafficRepository(): PackageInfo2 = AppContextInfo(this)
