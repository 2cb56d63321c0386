package com.zalrobex.weplansdk

interface InferredMobilityListener {
    fun onEvent(inferredMobility: ActivityType2)
}
