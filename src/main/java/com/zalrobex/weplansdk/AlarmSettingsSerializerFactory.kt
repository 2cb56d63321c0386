/*
 * Builds a new AlarmSettingsSerializer on each call; SerializerRegistry uses it as a lazy
 * initializer.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.AlarmSettingsSerializer

internal object AlarmSettingsSerializerFactory : Function0<AlarmSettingsSerializer> {
    override fun invoke() = AlarmSettingsSerializer()
}
