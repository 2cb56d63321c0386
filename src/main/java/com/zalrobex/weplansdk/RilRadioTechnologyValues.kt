package com.zalrobex.weplansdk

/*
 * Property-style read of a radio technology's network type, as the network snapshot provider and
 * the network state detector read it; it forwards to the getter.
 */

val RilRadioTechnology.networkType: NetworkType2 get() = getNetworkType()
