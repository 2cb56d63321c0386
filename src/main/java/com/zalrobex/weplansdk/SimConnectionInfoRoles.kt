package com.zalrobex.weplansdk

import android.telephony.SubscriptionManager

/**
 * The SIM of the default data subscription (PhoneSimSubscriptionSourceApi.getPrimarySim). Before
 * Android 7 (getDefaultDataSubscriptionId needs API 24) every subscription counts, as in
 * SimSubscriptionRepository.
 */
fun SimConnectionInfo.isPrimary(): Boolean =
    AndroidVersion.isAndroidNOrAbove().not() ||
        SubscriptionManager.getDefaultDataSubscriptionId() == getSubscriptionId()

/**
 * The SIM of the default voice subscription, the one whose voice coverage the coverage
 * notification shows; without a default voice subscription the primary SIM counts, as in
 * PhoneSimSubscriptionSourceApi.getDefaultSim.
 */
fun SimConnectionInfo.isDefault(): Boolean {
    if (AndroidVersion.isAndroidNOrAbove().not()) return true
    val voiceSubscriptionId = SubscriptionManager.getDefaultVoiceSubscriptionId()
    return if (voiceSubscriptionId == SubscriptionManager.INVALID_SUBSCRIPTION_ID) {
        isPrimary()
    } else {
        voiceSubscriptionId == getSubscriptionId()
    }
}
