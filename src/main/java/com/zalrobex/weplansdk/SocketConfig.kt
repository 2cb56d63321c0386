package com.zalrobex.weplansdk

/**
 * The socket options of a speed-test or ping connection (read and connect timeouts, send and
 * receive buffers) are the ones ConnectionSettings declares.
 */
typealias SocketConfig = ConnectionSettings
