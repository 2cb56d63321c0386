/*
 * Builds a new WcdmaCellIdentitySerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.WcdmaCellIdentitySerializer

internal object WcdmaCellIdentitySerializerFactory : Function0<WcdmaCellIdentitySerializer> {
    override fun invoke() = WcdmaCellIdentitySerializer()
}
