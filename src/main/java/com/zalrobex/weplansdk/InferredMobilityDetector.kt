package com.zalrobex.weplansdk

/**
 * Source of inferred mobility; subscribed listeners get each inferred value.
 */
interface InferredMobilityDetector {
    fun subscribe(listener: InferredMobilityListener)
    fun unsubscribe(listener: InferredMobilityListener)
}
