/*
 * Builds a new DataConnectivityInfoSerializer on each call; SerializerRegistry holds it in a lazy
 * field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.DataConnectivityInfoSerializer

internal object DataConnectivityInfoSerializerFactory : Function0<DataConnectivityInfoSerializer> {
    override fun invoke() = DataConnectivityInfoSerializer()
}
