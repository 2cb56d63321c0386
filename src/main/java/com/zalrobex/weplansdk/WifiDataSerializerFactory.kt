/*
 * Builds a new WifiDataSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.WifiDataSerializer

internal object WifiDataSerializerFactory : Function0<WifiDataSerializer> {
    override fun invoke() = WifiDataSerializer()
}
