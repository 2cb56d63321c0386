/*
 * Builds a new SecondaryLteCellIdentitySerializer on each call; SerializerRegistry holds the
 * result in a lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryLteCellIdentitySerializer

internal object SecondaryLteCellIdentitySerializerFactory : Function0<SecondaryLteCellIdentitySerializer> {
    override fun invoke() = SecondaryLteCellIdentitySerializer()
}
