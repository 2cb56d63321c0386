/*
 * Builds a new SecondaryWcdmaCellIdentitySerializer on each call; SerializerRegistry holds the
 * result in a lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryWcdmaCellIdentitySerializer

internal object SecondaryWcdmaCellIdentitySerializerFactory : Function0<SecondaryWcdmaCellIdentitySerializer> {
    override fun invoke() = SecondaryWcdmaCellIdentitySerializer()
}
