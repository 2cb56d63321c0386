/*
 * Builds a new CellConnectionInfoSerializer on each call, as SerializerRegistry's lazy
 * initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.CellConnectionInfoSerializer

internal object CellConnectionInfoSerializerFactory : Function0<CellConnectionInfoSerializer> {
    override fun invoke() = CellConnectionInfoSerializer()
}
