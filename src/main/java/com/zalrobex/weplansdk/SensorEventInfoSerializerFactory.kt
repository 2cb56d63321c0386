/*
 * Builds a new SensorEventInfoSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SensorEventInfoSerializer

internal object SensorEventInfoSerializerFactory : Function0<SensorEventInfoSerializer> {
    override fun invoke() = SensorEventInfoSerializer()
}
