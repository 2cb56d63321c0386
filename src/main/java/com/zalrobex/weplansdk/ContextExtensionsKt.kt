package com.zalrobex.weplansdk

import android.content.Context

/**
 * Resolves the detector provider through EventDetectorHolder, keyed on this context.
 */
fun Context.getDetectorProvider(): SdkRepository = EventDetectorHolder.getProvider(this)
