/*
 * Builds a new DeviceSnapshotSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.DeviceSnapshotSerializer

internal object DeviceSnapshotSerializerFactory : Function0<DeviceSnapshotSerializer> {
    override fun invoke() = DeviceSnapshotSerializer()
}
