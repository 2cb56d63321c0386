/*
 * Builds a new SensorInfoSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SensorInfoSerializer

internal object SensorInfoSerializerFactory : Function0<SensorInfoSerializer> {
    override fun invoke() = SensorInfoSerializer()
}
