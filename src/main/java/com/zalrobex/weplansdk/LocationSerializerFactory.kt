/*
 * Builds a new LocationSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.LocationSerializer

internal object LocationSerializerFactory : Function0<LocationSerializer> {
    override fun invoke() = LocationSerializer()
}
