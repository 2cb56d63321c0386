/*
 * Builds a new MemoryStatusSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.MemoryStatusSerializer

internal object MemoryStatusSerializerFactory : Function0<MemoryStatusSerializer> {
    override fun invoke() = MemoryStatusSerializer()
}
