package com.zalrobex.weplansdk

/**
 * A notification kind posted under an id of its own.
 */
interface NotificationIdKind {
    val notificationId: Int
}
