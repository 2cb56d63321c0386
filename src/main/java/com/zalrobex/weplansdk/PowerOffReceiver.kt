/*
 * Reports PowerOff to its detector for every broadcast received, without checking the intent's
 * action.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class PowerOffReceiver(
        private val detector: PowerOffDetector
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        detector.onPowerOffEvent(PowerState2.PowerOff)
    }
}
