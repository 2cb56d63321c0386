/*
 * Builds a new DataConnectivityCapabilitiesSerializer on each call; SerializerRegistry holds the
 * result in a lazy field.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.DataConnectivityCapabilitiesSerializer

internal object DataConnectivityCapabilitiesSerializerFactory : Function0<DataConnectivityCapabilitiesSerializer> {
    override fun invoke() = DataConnectivityCapabilitiesSerializer()
}
