/*
 * Builds a new SecondaryLteCellSignalSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SecondaryLteCellSignalSerializer

internal object SecondaryLteCellSignalSerializerFactory : Function0<SecondaryLteCellSignalSerializer> {
    override fun invoke() = SecondaryLteCellSignalSerializer()
}
