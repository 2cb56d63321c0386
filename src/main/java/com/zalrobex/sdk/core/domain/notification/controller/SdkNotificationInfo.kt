package com.zalrobex.sdk.core.domain.notification.controller

import com.zalrobex.sdk.core.R

/**
 * What the host chose for a custom notification: icon, title and body.
 */
data class SdkNotificationInfo(val icon: Int, val title: String, val body: String) {
    companion object {
        val Default = SdkNotificationInfo(R.drawable.ic_signal_cellular_alt, "", "")
    }
}
