/*
 * Builds a new DeviceIdleStateSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.DeviceIdleStateSerializer

internal object DeviceIdleStateSerializerFactory : Function0<DeviceIdleStateSerializer> {
    override fun invoke() = DeviceIdleStateSerializer()
}
