package com.zalrobex.weplansdk

/**
 * The mobility inferred from a motion window and the cell hints.
 */
interface InferenceResult {
    val mobility: ActivityType2
}
