/*
 * Builds a new SecondaryGsmCellIdentitySerializer on each call; SerializerRegistry holds the
 * result in a lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryGsmCellIdentitySerializer

internal object SecondaryGsmCellIdentitySerializerFactory : Function0<SecondaryGsmCellIdentitySerializer> {
    override fun invoke() = SecondaryGsmCellIdentitySerializer()
}
