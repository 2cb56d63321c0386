package com.zalrobex.weplansdk

/**
 * A web analysis snapshot with the host test it came from, as the host app sends it to the SDK.
 */
interface WebAnalysis : SdkSnapshot, HostTestInfo
