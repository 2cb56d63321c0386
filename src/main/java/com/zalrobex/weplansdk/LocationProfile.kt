package com.zalrobex.weplansdk

/**
 * The intensity of a location request profile, as the profiled location provider remembers the
 * last one it applied.
 */
typealias LocationProfile = IntensityLevel
