package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * App installs, removals and updates from the package broadcasts. The added/removed halves of an
 * update are skipped; the replaced broadcast reports it.
 */
internal class PackageStatusDetector(private val context: Context) : BaseEventDetector<AppStateChange>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val packageName = intent.data?.schemeSpecificPart ?: return
            val replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)
            val status = when (intent.action) {
                Intent.ACTION_PACKAGE_ADDED -> if (replacing) return else PackageStatus.Install
                Intent.ACTION_PACKAGE_REMOVED -> if (replacing) return else PackageStatus.Remove
                Intent.ACTION_PACKAGE_REPLACED -> PackageStatus.Update
                else -> PackageStatus.Unknown
            }
            notifyEvent(AppStateChange.create(status, packageName))
        }
    }

    override val source: EventType get() = EventType.AppStatus

    override fun startMonitoring() {
        context.registerReceiver(receiver, IntentFilter().apply {
            addAction(Intent.ACTION_PACKAGE_ADDED)
            addAction(Intent.ACTION_PACKAGE_REMOVED)
            addAction(Intent.ACTION_PACKAGE_REPLACED)
            addDataScheme("package")
        })
    }

    override fun stopMonitoring() {
        context.unregisterReceiver(receiver)
    }
}
