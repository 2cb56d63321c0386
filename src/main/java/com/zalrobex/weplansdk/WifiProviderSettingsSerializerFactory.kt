/*
 * Builds a new WifiProviderSettingsSerializer on each call; SerializerRegistry runs it inside
 * lazy.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.core.domain.serializer.converter.WifiProviderSettingsSerializer

internal object WifiProviderSettingsSerializerFactory : Function0<WifiProviderSettingsSerializer> {
    override fun invoke() = WifiProviderSettingsSerializer()
}
