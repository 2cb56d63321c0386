/*
 * Builds a new ScanWifiSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.ScanWifiSerializer

internal object ScanWifiSerializerFactory : Function0<ScanWifiSerializer> {
    override fun invoke() = ScanWifiSerializer()
}
