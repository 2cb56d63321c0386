/*
 * Builds a new ServiceStateSnapshotSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.ServiceStateSnapshotSerializer

internal object ServiceStateSnapshotSerializerFactory : Function0<ServiceStateSnapshotSerializer> {
    override fun invoke() = ServiceStateSnapshotSerializer()
}
