/*
 * Builds a new SdkNotificationSerializer on each call, as SerializerRegistry's lazy initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.SdkNotificationSerializer

internal object SdkNotificationSerializerFactory : Function0<SdkNotificationSerializer> {
    override fun invoke() = SdkNotificationSerializer()
}
