package com.zalrobex.mythroughput.tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends the app's screens and events to Firebase Analytics. The default FirebaseApp is set up
 * from the google-services strings in the app's resources when nothing has set it up yet.
 */
class TrackerManager(context: Context) : Trackeable {

    private val analytics: FirebaseAnalytics

    init {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
        analytics = FirebaseAnalytics.getInstance(context)
    }

    fun sendEvent(section: String, action: String, label: String) {
        sendEvent(TrackerEvent(category = section, action = action, label = label))
    }

    override fun sendEvent(event: TrackerEvent) {
        analytics.logEvent(event.category, Bundle().apply {
            putString(TrackerConstants.Param.ACTION.value, event.action)
            putString(TrackerConstants.Param.LABEL.value, event.label)
            event.value?.let { putDouble(FirebaseAnalytics.Param.VALUE, it) }
        })
    }

    override fun sendScreen(className: String, screenName: String) {
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        })
    }

    override fun sendShareEvent(className: String, screenName: String) {
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        })
    }

    override fun sendItemEvent(item: TrackerItem) {
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, item.id)
            putString(FirebaseAnalytics.Param.ITEM_NAME, item.name)
            putString(FirebaseAnalytics.Param.ITEM_CATEGORY, item.category)
        })
    }
}
