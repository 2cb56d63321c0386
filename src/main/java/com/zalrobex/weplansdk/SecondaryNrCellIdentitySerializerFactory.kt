/*
 * Builds a new SecondaryNrCellIdentitySerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryNrCellIdentitySerializer

internal object SecondaryNrCellIdentitySerializerFactory : Function0<SecondaryNrCellIdentitySerializer> {
    override fun invoke() = SecondaryNrCellIdentitySerializer()
}
