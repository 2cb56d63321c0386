/*
 * Builds a new SensorAcquisitionSettingsSerializer on each call; SerializerRegistry holds the
 * result in a lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SensorAcquisitionSettingsSerializer

internal object SensorAcquisitionSettingsSerializerFactory : Function0<SensorAcquisitionSettingsSerializer> {
    override fun invoke() = SensorAcquisitionSettingsSerializer()
}
