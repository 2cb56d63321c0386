/*
 * Reports the device ringer mode as RingerMode events. startMonitoring registers a receiver for
 * ringer-mode broadcasts and emits the current mode at once. Each later broadcast re-reads
 * AudioManager and emits again. stopMonitoring unregisters that same lazily created receiver, so
 * it expects startMonitoring to have run first.
 */
package com.zalrobex.weplansdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

internal class RingerModeDataSource(
    private val context: Context
): BaseEventDetector<RingerMode>() {

    private val audioManagerLazy: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private val audioManager: AudioManager get() = audioManagerLazy

    override val source: EventType = EventType.Ringer

    private val receiverLazy: RingerModeReceiver by lazy {
        RingerModeReceiver()
    }
    private val receiver: RingerModeReceiver get() = receiverLazy

    override fun startMonitoring() {
        val filter = IntentFilter().apply {
            addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
        }
        context.registerReceiver(receiver, filter)
        // Emitting right after registering gives listeners a starting value without waiting for a
        // change.
        notifyEvent(getCurrentData())
    }

    override fun stopMonitoring() {
        context.unregisterReceiver(receiver)
    }

    /**
     * Any ringer value other than the three known constants maps to Unknown.
     */
    override fun getCurrentData(): RingerMode {
        return when (audioManager.ringerMode) {
            AudioManager.RINGER_MODE_NORMAL -> RingerMode.Normal
            AudioManager.RINGER_MODE_SILENT -> RingerMode.Silent
            AudioManager.RINGER_MODE_VIBRATE -> RingerMode.Vibrate
            else -> RingerMode.Unknown
        }
    }

    inner class RingerModeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {

            // Ignores intents that have no action or a different one. The mode is then read from
            // AudioManager, not from the intent.
            val action = intent.action ?: return
            if (action != AudioManager.RINGER_MODE_CHANGED_ACTION) return

            val ringerMode = getCurrentData()
            notifyEvent(ringerMode)
        }
    }

}
