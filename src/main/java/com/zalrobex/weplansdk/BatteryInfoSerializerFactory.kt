/*
 * Builds a new BatteryInfoSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.BatteryInfoSerializer

internal object BatteryInfoSerializerFactory : Function0<BatteryInfoSerializer> {
    override fun invoke() = BatteryInfoSerializer()
}
