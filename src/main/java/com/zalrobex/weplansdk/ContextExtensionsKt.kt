package com.zalrobex.weplansdk

import android.content.Context

/**
 * Resolves the detector provider through EventDetectorHolder2, keyed on this context.
 */
fun Context.getDetectorProvider(): SdkRepository = EventDetectorHolder2.getProvider(this)
