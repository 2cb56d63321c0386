package com.zalrobex.weplansdk

/**
 * A service the SDK holds and lets go of with release (ServiceHolder's factory hands them out).
 */
interface Service {
    fun release()
}
