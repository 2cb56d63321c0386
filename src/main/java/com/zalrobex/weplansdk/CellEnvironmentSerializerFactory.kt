/*
 * Builds a new CellEnvironmentSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.CellEnvironmentSerializer

internal object CellEnvironmentSerializerFactory : Function0<CellEnvironmentSerializer> {
    override fun invoke() = CellEnvironmentSerializer()
}
