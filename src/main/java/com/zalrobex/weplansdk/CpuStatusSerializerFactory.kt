/*
 * Builds a new CpuStatusSerializer on each call, for SerializerRegistry's lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.CpuStatusSerializer

internal object CpuStatusSerializerFactory : Function0<CpuStatusSerializer> {
    override fun invoke() = CpuStatusSerializer()
}
