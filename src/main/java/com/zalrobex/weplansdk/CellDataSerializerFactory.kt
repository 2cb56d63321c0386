/*
 * Builds a new CellDataSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.CellDataSerializer

internal object CellDataSerializerFactory : Function0<CellDataSerializer> {
    override fun invoke() = CellDataSerializer()
}
