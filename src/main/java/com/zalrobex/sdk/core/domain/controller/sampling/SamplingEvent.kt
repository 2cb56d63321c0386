/*
 * Sampling lifecycle events, each with an integer code, published by the job service.
 */
package com.zalrobex.sdk.core.domain.controller.sampling

enum class SamplingEvent(private val code: Int) {
    Unknown(0),
    Start(1),
    End(2),
    Stop(3);

    companion object
}
