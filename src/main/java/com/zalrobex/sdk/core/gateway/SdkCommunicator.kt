/*
 * Contract for sending SdkAction requests, with or without a completion callback, and for
 * registering and removing listeners of SDK events.
 */
package com.zalrobex.sdk.core.gateway

interface SdkCommunicator {
    fun requestSdkAction(scale: SdkAction, intValue: Int = 0, extra: Int = 0,
                         callback: () -> Unit)

    fun requestSdkAction(scale: SdkAction, intValue: Int = 0, extra: Int = 0)

    fun addSdkEventListener(listener: SdkEventListener<Any>)
    /**
     * Init listeners pass through the generic methods as the same object, so
     * removeSdkInitEventListener finds the listener this added.
     */
    fun addSdkInitEventListener(eventListener: SdkEventListener<SdkInitEvent>) {
        addSdkEventListener(eventListener as SdkEventListener<Any>)
    }
    fun removeSdkEventListener(listener: SdkEventListener<Any>)
    fun removeSdkInitEventListener(eventListener: SdkEventListener<SdkInitEvent>) {
        removeSdkEventListener(eventListener as SdkEventListener<Any>)
    }
}
