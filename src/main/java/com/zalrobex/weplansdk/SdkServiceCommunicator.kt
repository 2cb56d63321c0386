/*
 * Extends SdkCommunicator with service lifecycle control: start, stop, bind, unbind and a running
 * check. The defaults object only forwards init-event listener registration and removal to the
 * communicator's own methods.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.gateway.SdkCommunicator
import com.zalrobex.sdk.core.gateway.SdkEventListener
import com.zalrobex.sdk.core.gateway.SdkInitEvent

interface SdkServiceCommunicator<SERVICE>: SdkCommunicator {
    fun unbind()
    fun startService()
    fun stopService()
    fun isRunning(): Boolean
    fun bind()

    object SdkServiceCommunicatorDefaults {
        fun <SERVICE> addInitListener(sc: SdkServiceCommunicator<SERVICE>,  listener: SdkEventListener<SdkInitEvent>) {
            sc.addSdkInitEventListener(listener)
        }

        fun <SERVICE> removeInitListener(sc: SdkServiceCommunicator<SERVICE>, listener: SdkEventListener<SdkInitEvent>) {
            sc.removeSdkInitEventListener(listener)
        }
    }
}
