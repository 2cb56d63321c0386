/*
 * Builds a new SecondaryNrCellSignalSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryNrCellSignalSerializer

internal object SecondaryNrCellSignalSerializerFactory : Function0<SecondaryNrCellSignalSerializer> {
    override fun invoke() = SecondaryNrCellSignalSerializer()
}
