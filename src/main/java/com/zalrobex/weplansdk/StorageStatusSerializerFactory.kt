/*
 * Builds a new StorageStatusSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.StorageStatusSerializer

internal object StorageStatusSerializerFactory : Function0<StorageStatusSerializer> {
    override fun invoke() = StorageStatusSerializer()
}
