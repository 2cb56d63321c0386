/*
 * Builds a new SensorListWindowSettingsSerializer on each call; SerializerRegistry holds the
 * result in a lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SensorListWindowSettingsSerializer

internal object SensorListWindowSettingsSerializerFactory : Function0<SensorListWindowSettingsSerializer> {
    override fun invoke() = SensorListWindowSettingsSerializer()
}
