/*
 * Builds a new SecondaryWcdmaCellSignalSerializer on each call; SerializerRegistry holds the
 * result in a lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryWcdmaCellSignalSerializer

internal object SecondaryWcdmaCellSignalSerializerFactory : Function0<SecondaryWcdmaCellSignalSerializer> {
    override fun invoke() = SecondaryWcdmaCellSignalSerializer()
}
