/*
 * Builds a new CdmaCellIdentitySerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.CdmaCellIdentitySerializer

internal object CdmaCellIdentitySerializerFactory : Function0<CdmaCellIdentitySerializer> {
    override fun invoke() = CdmaCellIdentitySerializer()
}
