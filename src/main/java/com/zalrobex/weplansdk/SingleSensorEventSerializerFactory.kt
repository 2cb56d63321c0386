/*
 * Builds a new SingleSensorEventSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SingleSensorEventSerializer

internal object SingleSensorEventSerializerFactory : Function0<SingleSensorEventSerializer> {
    override fun invoke() = SingleSensorEventSerializer()
}
