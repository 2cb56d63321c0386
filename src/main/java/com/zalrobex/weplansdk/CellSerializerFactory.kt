/*
 * Builds a new CellSerializer each call, for SerializerRegistry's lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.CellSerializer

internal object CellSerializerFactory : Function0<CellSerializer> {
    override fun invoke() = CellSerializer()
}
