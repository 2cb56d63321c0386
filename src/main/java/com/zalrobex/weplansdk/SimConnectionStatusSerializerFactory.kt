/*
 * Builds a new SimConnectionStatusSerializer on each call; SerializerRegistry runs it inside lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SimConnectionStatusSerializer

internal object SimConnectionStatusSerializerFactory : Function0<SimConnectionStatusSerializer> {
    override fun invoke() = SimConnectionStatusSerializer()
}
