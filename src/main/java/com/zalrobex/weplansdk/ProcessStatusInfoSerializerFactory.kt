/*
 * Builds a new ProcessStatusInfoSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.ProcessStatusInfoSerializer

internal object ProcessStatusInfoSerializerFactory : Function0<ProcessStatusInfoSerializer> {
    override fun invoke() = ProcessStatusInfoSerializer()
}
