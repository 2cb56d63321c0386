/*
 * Builds a new MobilityIntervalSettingsSerializer on each call; SerializerRegistry holds the
 * result in a lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.MobilityIntervalSettingsSerializer

internal object MobilityIntervalSettingsSerializerFactory : Function0<MobilityIntervalSettingsSerializer> {
    override fun invoke() = MobilityIntervalSettingsSerializer()
}
