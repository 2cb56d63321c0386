package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AppInfo
import com.zalrobex.weplansdk.AppNetworkSnapshot
import com.zalrobex.weplansdk.EventsSnapshot
import com.zalrobex.weplansdk.PackageStatus

/*
 * A market share payload as its serializer reads it: the installed apps, the app events and
 * whether app names may be sent.
 */
internal val EventsSnapshot.isConnected: Boolean
    get() = isConnected()

internal val EventsSnapshot.cells: List<AppInfo>
    get() = getCells()

internal val EventsSnapshot.events: List<AppNetworkSnapshot>
    get() = getEvents()

internal val PackageStatus.value: Int
    get() = getCode()
