/*
 * Builds a new SecondaryCellSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryCellSerializer

internal object SecondaryCellSerializerFactory : Function0<SecondaryCellSerializer> {
    override fun invoke() = SecondaryCellSerializer()
}
