/*
 * Builds a new NrCellIdentitySerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.NrCellIdentitySerializer

internal object NrCellIdentitySerializerFactory : Function0<NrCellIdentitySerializer> {
    override fun invoke() = NrCellIdentitySerializer()
}
