/*
 * Builds a new CdmaCellSignalStrengthSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.CdmaCellSignalStrengthSerializer

internal object CdmaCellSignalStrengthSerializerFactory : Function0<CdmaCellSignalStrengthSerializer> {
    override fun invoke() = CdmaCellSignalStrengthSerializer()
}
