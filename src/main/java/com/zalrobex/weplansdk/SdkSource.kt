package com.zalrobex.weplansdk

/**
 * The SDK side of a KPI row: the SDK version, subscription, date and network it was taken with.
 */
interface SdkSource : SdkInfo
