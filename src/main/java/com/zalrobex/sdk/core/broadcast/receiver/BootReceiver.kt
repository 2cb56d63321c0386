/*
 * Declares a broadcast receiver whose onReceive ignores both the context and the intent it is
 * handed.
 */
package com.zalrobex.sdk.core.broadcast.receiver

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootReceiver : BroadcastReceiver() {

    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent?) {
        // No action is taken on boot
    }
}
