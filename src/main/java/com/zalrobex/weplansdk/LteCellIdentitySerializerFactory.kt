/*
 * Builds a new LteCellIdentitySerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.LteCellIdentitySerializer

internal object LteCellIdentitySerializerFactory : Function0<LteCellIdentitySerializer> {
    override fun invoke() = LteCellIdentitySerializer()
}
