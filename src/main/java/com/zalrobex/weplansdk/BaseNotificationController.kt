/*
 * Base for notification controllers of one SdkNotificationKind. It keeps a listener list without
 * duplicates and passes start and stop to subclass hooks. Subclasses call notifyListeners to fire
 * every registered listener's onAction.
 */
package com.zalrobex.weplansdk

import android.app.Notification
import com.zalrobex.sdk.core.domain.notification.controller.SdkNotificationKind

abstract class BaseNotificationController(private val kind: SdkNotificationKind) : NotificationController<Notification> {

    /**
     * Every subclass reports this same fixed id, whatever its kind.
     */
    override fun getNotificationId(): Int =
        27071987

    private val listeners: MutableList<NotificationController.NotificationListener> = mutableListOf()

    override fun getNotificationKind(): SdkNotificationKind = kind

    override fun addListener(listener: NotificationController.NotificationListener) {
        // Adding a listener that is already present is ignored, so each one gets one onAction per
        // notifyListeners call.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    override fun removeListener(listener: NotificationController.NotificationListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    /**
     * start and stop run the kind's own setup and teardown.
     */
    override fun start() = onStart()

    override fun stop() = onStop()

    protected abstract fun onStart()

    protected abstract fun onStop()

    fun notifyListeners() {
        listeners.forEach {
            it.onAction()
        }
    }
}
