/*
 * Builds a new SecondaryGsmCellSignalSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryGsmCellSignalSerializer

internal object SecondaryGsmCellSignalSerializerFactory : Function0<SecondaryGsmCellSignalSerializer> {
    override fun invoke() = SecondaryGsmCellSignalSerializer()
}
