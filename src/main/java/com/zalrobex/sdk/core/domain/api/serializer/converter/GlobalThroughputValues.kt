package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.TrafficStats3

/**
 * The throughput direction is sent as its code.
 */
internal val TrafficStats3.TrafficDirection.value: Int
    get() = getCode()
