package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.resources.repository.ModeSdk

/**
 * Exhaustive when, so adding a ModeSdk value breaks compilation until it is mapped here.
 */
fun ModeSdk.toAppMode(): ActionSource {
    return when (this) {
        ModeSdk.Manual -> ActionSource.AppManual
        ModeSdk.Auto -> ActionSource.AppAuto
    }
}
