/*
 * Builds a new CpuCoreSerializer each call, for SerializerRegistry's lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.CpuCoreSerializer

internal object CpuCoreSerializerFactory : Function0<CpuCoreSerializer> {
    override fun invoke() = CpuCoreSerializer()
}
