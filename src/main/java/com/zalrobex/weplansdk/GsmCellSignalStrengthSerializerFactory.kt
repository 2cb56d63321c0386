/*
 * Builds a new GsmCellSignalStrengthSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.GsmCellSignalStrengthSerializer

internal object GsmCellSignalStrengthSerializerFactory : Function0<GsmCellSignalStrengthSerializer> {
    override fun invoke() = GsmCellSignalStrengthSerializer()
}
