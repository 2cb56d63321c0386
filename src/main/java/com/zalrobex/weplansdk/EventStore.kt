package com.zalrobex.weplansdk

import android.app.ActivityManager
import android.content.Context
import com.zalrobex.utils.logger.Logger

/**
 * Where PendingSyncProcessor hands the killable apps (KillableAppSource: apps that declare
 * KILL_BACKGROUND_PROCESSES, listed only while the SDK holds that permission itself).
 */
interface EventStore {
    fun store(app: AppInfo)
}

/**
 * Stops the background processes of each app handed in, with the KILL_BACKGROUND_PROCESSES
 * permission the killable app source has checked.
 */
class EventStoreImpl(private val context: Context) : EventStore {

    private val activityManager: ActivityManager? by lazy {
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
    }

    override fun store(app: AppInfo) {
        try {
            Logger.info("Killing background processes of ${app.packageName}")
            activityManager?.killBackgroundProcesses(app.packageName)
        } catch (e: SecurityException) {
            SdkManager.logError("Error killing background processes", e)
        }
    }
}
