/*
 * Builds a new WcdmaCellSignalStrengthSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.WcdmaCellSignalStrengthSerializer

internal object WcdmaCellSignalStrengthSerializerFactory : Function0<WcdmaCellSignalStrengthSerializer> {
    override fun invoke() = WcdmaCellSignalStrengthSerializer()
}
