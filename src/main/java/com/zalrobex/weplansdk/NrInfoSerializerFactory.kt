/*
 * Builds a new NrInfoSerializer each call, for SerializerRegistry's lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.NrInfoSerializer

internal object NrInfoSerializerFactory : Function0<NrInfoSerializer> {
    override fun invoke() = NrInfoSerializer()
}
