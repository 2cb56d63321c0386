/*
 * Optional hooks for snapshot strings: by default onSnapshot ignores its input and getSnapshot
 * returns an empty string.
 */
package com.zalrobex.weplansdk

import android.content.Context

interface SnapshotHandler {
    fun onSnapshot(context: Context, snapshot: String) {}
    fun getSnapshot(context: Context): String = ""
}
