/*
 * Builds a new GsmCellIdentitySerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.GsmCellIdentitySerializer

internal object GsmCellIdentitySerializerFactory : Function0<GsmCellIdentitySerializer> {
    override fun invoke() = GsmCellIdentitySerializer()
}
