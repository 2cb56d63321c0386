/*
 * Builds a new NrCellSignalStrengthSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.NrCellSignalStrengthSerializer

internal object NrCellSignalStrengthSerializerFactory : Function0<NrCellSignalStrengthSerializer> {
    override fun invoke() = NrCellSignalStrengthSerializer()
}
