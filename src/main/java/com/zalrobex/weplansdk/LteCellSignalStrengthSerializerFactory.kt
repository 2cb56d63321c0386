/*
 * Builds a new LteCellSignalStrengthSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.LteCellSignalStrengthSerializer

internal object LteCellSignalStrengthSerializerFactory : Function0<LteCellSignalStrengthSerializer> {
    override fun invoke() = LteCellSignalStrengthSerializer()
}
