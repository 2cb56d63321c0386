/*
 * Builds a new PowerInfoSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.PowerInfoSerializer

internal object PowerInfoSerializerFactory : Function0<PowerInfoSerializer> {
    override fun invoke() = PowerInfoSerializer()
}
